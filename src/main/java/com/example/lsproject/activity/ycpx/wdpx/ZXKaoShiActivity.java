/*
 * Runs an online training exam. It reads a homework id from the launching intent and posts it,
 * together with the stored token, as JSON. From the reply it builds one question fragment per item
 * and shows them in a ViewPager. Items come in four groups: single-choice, short-answer, fill-in
 * and true/false. Each fragment reports its answer through a callback carrying its index within
 * its own question type, and the activity stores it in a per-type list pre-filled with empty
 * strings. Previous and next buttons step through the pages, and a reply code of 99 logs the user
 * out.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.MainAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.ZxKaoShiBean;
import com.example.lsproject.fragment.DanXuanFragment;
import com.example.lsproject.fragment.JIanDaFragment;
import com.example.lsproject.fragment.PanDuanFragment;
import com.example.lsproject.fragment.TianKongFragment;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Acts as the answer sink for all four fragment kinds, so each fragment is given this activity
 * through its own setter before being added to the pager.
 */
public class ZXKaoShiActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        DanXuanFragment.SetDanXuan, JIanDaFragment.SetJianDa, PanDuanFragment.SetPanDuan, TianKongFragment.SetTianKong {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_zx)
    ViewPager vpZx;
    @BindView(R.id.tv_shang)
    TextView tvShang;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_xia)
    TextView tvXia;
    /**
     * Holds pages in a fixed group order: all single-choice, then short-answer, fill-in and
     * true/false, so a pager position is not the same as a per-type index.
     */
    private List<Fragment> mainFragmentList;

    private DanXuanFragment danXuanFeagment;
    private JIanDaFragment jIanDaFragment;
    private TianKongFragment tianKongFragment;
    private PanDuanFragment panDuanFragment;
    private ZxKaoShiBean zxKaoShiBean;

    /**
     * Each answer list is grown with one empty string per question of its type before the fragment
     * exists, so the set calls in the callbacks always have a slot at that index.
     */
    private List<String> dXAnswerList; // 用户单选的答案
    private List<String> JDAnswerList; // 简答用户的答案
    private List<String> TKAnswerList; // 填空用户的答案
    private List<String> PDAnswerList; // 判断用户的答案

    /**
     * Stays empty when the intent carries no usable hwId, in which case the title is left
     * unchanged and the request is sent with an empty homeworkId.
     */
    private String strHwId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodepx_zx_kaoshi);
        ButterKnife.bind(this);
        mainFragmentList = new ArrayList<>();
        dXAnswerList = new ArrayList<>();
        JDAnswerList = new ArrayList<>();
        TKAnswerList = new ArrayList<>();
        PDAnswerList = new ArrayList<>();

        // initData must run first because getData reads strHwId when building the request body.
        initData();
        getData();
    }

    private void initData() {
        if (StringUtils.isHasZhi(getIntent().getStringExtra("hwId"))) {
            this.strHwId = getIntent().getStringExtra("hwId");
            tvTitle.setText("网络培训");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any request tagged with this activity, matching the tag set in getData, so its
        // callback does not touch views after destruction.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 得到作业题目
     */
    private void getData() {
        // Clearing first keeps pages from piling up if the questions are loaded again.
        mainFragmentList.clear();
        Map<String, String> mMap = new HashMap();
        // The token comes from shared storage and falls back to an empty string when none is
        // saved.
        mMap.put("token", (String) SPTools.INSTANCE.get(ZXKaoShiActivity.this, "token", ""));
        mMap.put("homeworkId", this.strHwId);
        Gson gson = new Gson();
        // Produces a body such as {"token":"…","homeworkId":"…"} that is uploaded as
        // application/json.
        String strRegister = gson.toJson(mMap);
        OkGo.<String>post(new Urls().wodePXKaoShi).tag(this)
                .upString(strRegister, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            // Code 99 finishes every activity registered in MyApp.activities,
                            // wipes stored preferences and opens the login screen.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                //结束所有公共的Activity
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(ZXKaoShiActivity.this);
                                Intent intent = new Intent(ZXKaoShiActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                // The body is read twice: fastjson for the code check above, Gson
                                // here for the typed bean.
                                zxKaoShiBean = GsonUtil.parseJsonWithGson(response.body().toString(), ZxKaoShiBean.class);

                                if (zxKaoShiBean.getCode() == 0 && zxKaoShiBean.getData() != null) {
                                    // Example: lenC 2, lenS 1, tian 0, pan 1 gives four pages.
                                    // Pages 0 and 1 are single-choice indices 0 and 1, page 2 is
                                    // short-answer 0, and page 3 is true/false 0. The fill-in
                                    // block is skipped.
                                    if (zxKaoShiBean.getData().getLenC() > 0) { // 单选题集合个数
                                        dXAnswerList.clear();
                                        for (int i = 0; i < zxKaoShiBean.getData().getLenC(); i++) {
                                            dXAnswerList.add("");
                                            danXuanFeagment = new DanXuanFragment();
                                            danXuanFeagment.setSetDanXuan(ZXKaoShiActivity.this);
                                            danXuanFeagment.setData(zxKaoShiBean, i);
                                            mainFragmentList.add(danXuanFeagment);
                                        }
                                    }
                                    if (zxKaoShiBean.getData().getLenS() > 0) { // 简答题集合个数
                                        JDAnswerList.clear();
                                        for (int i = 0; i < zxKaoShiBean.getData().getLenS(); i++) {
                                            JDAnswerList.add("");
                                            jIanDaFragment = new JIanDaFragment();
                                            jIanDaFragment.setSetJianDa(ZXKaoShiActivity.this);
                                            jIanDaFragment.setData(zxKaoShiBean, i);
                                            mainFragmentList.add(jIanDaFragment);
                                        }
                                    }
                                    if (zxKaoShiBean.getData().getTian() > 0) { // 填空题集合个数
                                        TKAnswerList.clear();
                                        for (int i = 0; i < zxKaoShiBean.getData().getTian(); i++) {
                                            TKAnswerList.add("");
                                            tianKongFragment = new TianKongFragment();
                                            tianKongFragment.setSetTianKong(ZXKaoShiActivity.this);
                                            tianKongFragment.setData(zxKaoShiBean, i);
                                            mainFragmentList.add(tianKongFragment);
                                        }
                                    }
                                    if (zxKaoShiBean.getData().getPan() > 0) { // 判断题集合个数
                                        PDAnswerList.clear();
                                        for (int i = 0; i < zxKaoShiBean.getData().getPan(); i++) {
                                            PDAnswerList.add("");
                                            panDuanFragment = new PanDuanFragment();
                                            panDuanFragment.setSetPanDuan(ZXKaoShiActivity.this);
                                            panDuanFragment.setData(zxKaoShiBean, i);
                                            mainFragmentList.add(panDuanFragment);
                                        }
                                    }
                                }
                            } else {
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        // Runs for every reply, but the adapter is only attached when at least one
                        // question page was built.
                        if (mainFragmentList.size() > 0) {
                            vpZx.setOnPageChangeListener(ZXKaoShiActivity.this);
                            vpZx.setOffscreenPageLimit(2);
                            vpZx.setAdapter(new MainAdapter(getSupportFragmentManager(), mainFragmentList));
                            vpZx.setCurrentItem(0);
                            // Raising the limit to the page count keeps every question fragment
                            // alive off screen, so none is torn down while the user moves between
                            // pages.
                            vpZx.setOffscreenPageLimit(mainFragmentList.size());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    @OnClick({2131231408, 2131232221, 2131232193, 2131232206, 2131232321})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_shang:
                // Stays put on the first page instead of moving to position -1.
                if (vpZx.getCurrentItem() != 0) {
                    vpZx.setCurrentItem(vpZx.getCurrentItem() - 1);
                }
                break;
            case R.id.tv_sub:
                // Submitting currently writes each single-choice answer to the log and nothing
                // else.
                for (int i = 0; i < dXAnswerList.size(); i++) {
                    JLog.i("sdasd", dXAnswerList.get(i));
                }
                break;
            case R.id.tv_xia:
                // Stops at the last page, whose position is the fragment count minus one.
                if (vpZx.getCurrentItem() != mainFragmentList.size() - 1) {
                    vpZx.setCurrentItem(vpZx.getCurrentItem() + 1);
                }
                break;
        }
    }

    /**
     * These three methods are required by the page-change listener interface and leave paging
     * behaviour unchanged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * anInt is the question's index within the single-choice group, not its pager position, and
     * replaces that slot's previous answer.
     */
    @Override
    public void setDanXunRes(String edSt, int anInt) {
        dXAnswerList.set(anInt, edSt);
    }

    /**
     * Stores the short-answer text at its index within the short-answer group.
     */
    @Override
    public void setJianDaRes(String edSt, int anInt) {
        JDAnswerList.set(anInt, edSt);
    }

    /**
     * Stores the true/false choice at its index within the true/false group.
     */
    @Override
    public void setPanDuanRes(String rgSt, int anInt) {
        PDAnswerList.set(anInt, rgSt);
    }

    /**
     * Stores the fill-in text at its index within the fill-in group.
     */
    @Override
    public void setTianKongRes(String eidSt, int anInt) {
        TKAnswerList.set(anInt, eidSt);
    }
}
