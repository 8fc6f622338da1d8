/*
 * Shows one question from a ZxKaoShiBean with four choices, A to D, and reports the chosen letter
 * to a listener. setData must run before the view is created, because onCreateView calls setZhi,
 * which reads the bean and the index i to fill in the texts. A click on one of the four rows
 * resets every radio image, marks that row's image as active, and passes its letter and i to
 * setJianDa, so only one choice looks selected at a time.
 */
package com.example.lsproject.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.lsproject.R;
import com.example.lsproject.bean.ZxKaoShiBean;

public class JIanDaFragment extends Fragment {


    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.ll_d)
    LinearLayout llD;
    @BindView(R.id.tv_danxun_num)
    TextView tvDanxunNum;
    @BindView(R.id.tv_danxuan_title)
    TextView tvDanxuanTitle;
    @BindView(R.id.iv_a)
    ImageView ivA;
    @BindView(R.id.iv_b)
    ImageView ivB;
    @BindView(R.id.iv_c)
    ImageView ivC;
    @BindView(R.id.iv_d)
    ImageView ivD;
    private Unbinder unbind;
    private View mView;

    private ZxKaoShiBean zxKaoShiBean;
    /**
     * Zero-based position of the question in getData().getListC(); it is also sent back with each
     * answer so the listener knows which question the answer belongs to.
     */
    private int i;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_jianda, container, false);
        // Binding has to happen before setZhi, because binding fills the view fields that setZhi
        // writes to; the returned Unbinder is released in onDestroyView.
        unbind = ButterKnife.bind(this, mView);
        setZhi();
        return mView;
    }

    public SetJianDa getSetJianDa() {
        return setJianDa;
    }

    public void setSetJianDa(SetJianDa setJianDa) {
        this.setJianDa = setJianDa;
    }

    public SetJianDa setJianDa;

    /**
     * Receives the chosen letter, "A" to "D", and the question index; onViewClicked calls it on
     * every click, so setSetJianDa must be called first.
     */
    public interface SetJianDa {
        void setJianDaRes(String res, int i);
    }

    private void setZhi() {
        // The number shown is one-based, so i = 0 gives "1、" followed by the title; the next lines
        // need a choice set with at least four entries.
        tvDanxunNum.setText((i + 1) + "、" + zxKaoShiBean.getData().getListC().get(i).getTitle());
        tvA.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(0).getTitle());
        tvB.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(1).getTitle());
        tvC.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(2).getTitle());
        tvD.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(3).getTitle());

    }


    public void setData(ZxKaoShiBean zxKaoShiBean, int i) {
        this.zxKaoShiBean = zxKaoShiBean;
        this.i = i;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
    }


    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                // rest clears all four images before the clicked one is set, so picking B after A
                // leaves only B marked.
                rest();
                ivA.setBackgroundResource(R.mipmap.radio_active);
                setJianDa.setJianDaRes("A", i);
                break;
            case R.id.ll_b:
                rest();
                ivB.setBackgroundResource(R.mipmap.radio_active);
                setJianDa.setJianDaRes("B", i);
                break;
            case R.id.ll_c:
                rest();
                ivC.setBackgroundResource(R.mipmap.radio_active);
                setJianDa.setJianDaRes("C", i);
                break;
            case R.id.ll_d:
                rest();
                ivD.setBackgroundResource(R.mipmap.radio_active);
                setJianDa.setJianDaRes("D", i);
                break;
        }
    }

    public void rest() {
        ivA.setBackgroundResource(R.mipmap.radio);
        ivB.setBackgroundResource(R.mipmap.radio);
        ivC.setBackgroundResource(R.mipmap.radio);
        ivD.setBackgroundResource(R.mipmap.radio);
    }

}
