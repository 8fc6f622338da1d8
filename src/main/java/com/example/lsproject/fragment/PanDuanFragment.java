/*
 * Shows one multiple-choice question from a ZxKaoShiBean, with its number, title and four choice
 * texts, and reports the picked letter to a SetPanDuan listener. setData must run before the view
 * is created, because onCreateView fills the texts once through setZhi. A tap on any of the four
 * rows resets all radio icons, marks the tapped one and calls setPanDuanRes with the letter and
 * the question index, so a listener must be set before the user taps. ButterKnife binds the views
 * after inflation, and onDestroyView unbinds them.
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

public class PanDuanFragment extends Fragment {

    @BindView(R.id.tv_danxuan_title)
    TextView tvDanxuanTitle;
    @BindView(R.id.tv_danxun_num)
    TextView tvDanxunNum;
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
    private ZxKaoShiBean zxKaoShiBean;
    /**
     * Zero-based index into getListC; it is shown as i + 1, so i = 2 is displayed as "3、" followed
     * by the title.
     */
    private int i;

    public PanDuanFragment() {
    }

    private View mView;
    private Unbinder unbind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_panduan, container, false);
        // Binding must follow inflation; the returned Unbinder is kept so onDestroyView can
        // release the views.
        unbind = ButterKnife.bind(this, mView);
        setZhi();
        return mView;
    }

    // Receives the chosen answer letter and the question index
    public interface SetPanDuan {
        void setPanDuanRes(String data, int i);
    }
    public SetPanDuan getSetPanDuan() {
        return setPanDuan;
    }

    public void setSetPanDuan(SetPanDuan setPanDuan) {
        this.setPanDuan = setPanDuan;
    }

    /**
     * Null until setSetPanDuan is called; onViewClicked calls it without a check.
     */
    public SetPanDuan setPanDuan;

    /**
     * Reads question i and its first four choices by position, so each question needs at least
     * four entries in its choice set.
     */
    private void setZhi() {
        tvDanxunNum.setText((i + 1)+"、"+zxKaoShiBean.getData().getListC().get(i).getTitle());
        tvA.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(0).getTitle());
        tvB.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(1).getTitle());
        tvC.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(2).getTitle());
        tvD.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(3).getTitle());
    }

    /**
     * Only stores the values; the texts are not refreshed, so calling this after the view exists
     * has no visible effect until the view is recreated.
     */
    public void setData(ZxKaoShiBean zxKaoShiBean, int i) {
        this.zxKaoShiBean = zxKaoShiBean;
        this.i = i;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and row listeners after the view hierarchy is torn down.
        unbind.unbind();
    }

    @OnClick({R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_a:
                rest();
                ivA.setBackgroundResource(R.mipmap.radio_active);
                setPanDuan.setPanDuanRes("A", i);
                break;
            case R.id.ll_b:
                rest();
                ivB.setBackgroundResource(R.mipmap.radio_active);
                setPanDuan.setPanDuanRes("B", i);
                break;
            case R.id.ll_c:
                rest();
                ivC.setBackgroundResource(R.mipmap.radio_active);
                setPanDuan.setPanDuanRes("C", i);
                break;
            case R.id.ll_d:
                rest();
                ivD.setBackgroundResource(R.mipmap.radio_active);
                setPanDuan.setPanDuanRes("D", i);
                break;
        }
    }

    /**
     * Sets all four radio icons back to the unselected image; also public, so a caller can clear
     * the selection.
     */
    public void rest() {
        ivA.setBackgroundResource(R.mipmap.radio);
        ivB.setBackgroundResource(R.mipmap.radio);
        ivC.setBackgroundResource(R.mipmap.radio);
        ivD.setBackgroundResource(R.mipmap.radio);
    }

}
