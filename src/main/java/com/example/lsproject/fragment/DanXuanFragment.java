/*
 * Shows one single-choice question with four options, A to D, taken from a ZxKaoShiBean, and
 * reports the user's pick to a SetDanXuan listener. The host must call setData before the view is
 * created, because onCreateView calls setZhi, which reads the bean and index at once.
 * setSetDanXuan must be set before any option is tapped. ButterKnife binds the views in
 * onCreateView, and onDestroyView releases them. Tapping an option resets all four radio icons,
 * marks the chosen one and passes its letter and the question index to the listener.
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

public class DanXuanFragment extends Fragment {
    @BindView(R.id.iv_a)
    ImageView ivA;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.iv_b)
    ImageView ivB;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.iv_c)
    ImageView ivC;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.iv_d)
    ImageView ivD;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.ll_d)
    LinearLayout llD;
    @BindView(R.id.tv_danxuan_title)
    TextView tvDanxuanTitle;
    @BindView(R.id.tv_danxun_num)
    TextView tvDanxunNum;
    private View mView;
    private Unbinder unbind;
    private ZxKaoShiBean zxKaoShiBean;
    /**
     * Zero-based position of the question in getListC(). It is shown plus one as the question
     * number and passed back with every answer.
     */
    private int i;
    public SetDanXuan setDanXuan;

    public SetDanXuan getSetDanXuan() {
        return setDanXuan;
    }

    public void setSetDanXuan(SetDanXuan setDanXuan) {
        this.setDanXuan = setDanXuan;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_danxuan,container,false);
        // The returned Unbinder is kept so onDestroyView can release these bindings.
        unbind = ButterKnife.bind(this, mView);
        setZhi();
        return mView;
    }

    /**
     * Fills the number line and the four option texts. For example, with i = 2 the number view
     * reads "3、" followed by the third question's title.
     */
    private void setZhi() {
        tvDanxunNum.setText((i+1)+"、"+zxKaoShiBean.getData().getListC().get(i).getTitle());

        // Exactly four entries of getChoiceSet() are read, so the question needs at least four
        // choices or get(3) throws IndexOutOfBoundsException.
        tvA.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(0).getTitle());
        tvB.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(1).getTitle());
        tvC.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(2).getTitle());
        tvD.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(3).getTitle());

    }

    public void setData(ZxKaoShiBean zxKaoShiBean,int i) {
        this.zxKaoShiBean=zxKaoShiBean;
        this.i=i;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbind.unbind();
    }

    /**
     * Each branch first calls rest so only one option shows the active icon, then reports the
     * letter. Tapping the same option again reports it again.
     */
    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                rest();
                    ivA.setBackgroundResource(R.mipmap.radio_active);
                    setDanXuan.setDanXunRes("A",i);
                break;
            case R.id.ll_b:
                rest();
                    ivB.setBackgroundResource(R.mipmap.radio_active);
                    setDanXuan.setDanXunRes("B",i);
                break;
            case R.id.ll_c:
                rest();
                    ivC.setBackgroundResource(R.mipmap.radio_active);
                    setDanXuan.setDanXunRes("C",i);
                break;
            case R.id.ll_d:
                rest();
                    ivD.setBackgroundResource(R.mipmap.radio_active);
                    setDanXuan.setDanXunRes("D",i);
                break;
        }
    }

    /**
     * Puts all four option icons back to the inactive radio image.
     */
    public void rest()
    {
        ivA.setBackgroundResource(R.mipmap.radio);
        ivB.setBackgroundResource(R.mipmap.radio);
        ivC.setBackgroundResource(R.mipmap.radio);
        ivD.setBackgroundResource(R.mipmap.radio);
    }

    /**
     * Receives the chosen letter, "A" to "D", with the question index given in setData.
     */
    public interface SetDanXuan{
        void setDanXunRes(String res,int i);
    }
}
