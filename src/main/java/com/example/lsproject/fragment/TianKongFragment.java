/*
 * Shows one four-option question and reports the chosen letter. setData stores a ZxKaoShiBean and
 * an index, and onCreateView binds the views with ButterKnife and fills in the question and
 * options A to D from getListC() at that index. Tapping an option resets all four radio images,
 * marks the tapped one as active, and passes the letter and the index to the SetTianKong callback.
 * setData must be called before the view is created, and setSetTianKong before any tap, because
 * both fields are used without null checks.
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

public class TianKongFragment extends Fragment {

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
    private View mView;
    private ZxKaoShiBean zxKaoShiBean;

    private Unbinder unbind;
    /**
     * Position of this question in getListC(); it is also returned with each answer so the
     * callback knows which question was answered.
     */
    private int i;

    public SetTianKong getSetTianKong() {
        return setTianKong;
    }

    public void setSetTianKong(SetTianKong setTianKong) {
        this.setTianKong = setTianKong;
    }

    /**
     * Receives each selection; onViewClicked calls it directly, so it must be set before the user
     * can tap.
     */
    public SetTianKong setTianKong;


    public interface SetTianKong {
        /**
         * res is one of "A", "B", "C" or "D", and n is the question index passed to setData.
         */
        void setTianKongRes(String res, int n);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tiankong, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbind = ButterKnife.bind(this, mView);
        setZhi();
        return mView;
    }

    private void setZhi() {

        // The index is shown 1-based, e.g. i = 0 gives "1、" followed by the question title.
        tvDanxunNum.setText((i + 1) + "、" + zxKaoShiBean.getData().getListC().get(i).getTitle());
        // The choice set must have at least four entries, because get(3) below throws
        // IndexOutOfBoundsException otherwise.
        tvA.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(0).getTitle());
        tvB.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(1).getTitle());
        tvC.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(2).getTitle());
        tvD.setText(zxKaoShiBean.getData().getListC().get(i).getChoiceSet().get(3).getTitle());


    }

    /**
     * Stores the question source and index that setZhi reads; it does not refresh a view that
     * already exists.
     */
    public void setData(ZxKaoShiBean zxKaoShiBean, int n) {
        this.zxKaoShiBean = zxKaoShiBean;
        this.i = n;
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
                // All four images are reset before the tapped one is marked, so only one option
                // ever shows as active.
                rest();
                ivA.setBackgroundResource(R.mipmap.radio_active);
                setTianKong.setTianKongRes("A", i);
                break;
            case R.id.ll_b:
                rest();
                ivB.setBackgroundResource(R.mipmap.radio_active);
                setTianKong.setTianKongRes("B", i);

                break;
            case R.id.ll_c:
                rest();
                ivC.setBackgroundResource(R.mipmap.radio_active);
                setTianKong.setTianKongRes("C", i);

                break;
            case R.id.ll_d:
                rest();
                ivD.setBackgroundResource(R.mipmap.radio_active);
                setTianKong.setTianKongRes("D", i);

                break;
        }
    }

    /**
     * Puts all four option images back to the inactive radio image.
     */
    public void rest() {
        ivA.setBackgroundResource(R.mipmap.radio);
        ivB.setBackgroundResource(R.mipmap.radio);
        ivC.setBackgroundResource(R.mipmap.radio);
        ivD.setBackgroundResource(R.mipmap.radio);
    }
}
