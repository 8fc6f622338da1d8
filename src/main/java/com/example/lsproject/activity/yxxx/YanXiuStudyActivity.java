/*
 * Shows a study screen with four fragment tabs in a pager and two dropdown filters, LB and FL,
 * that narrow what the fragments list. onCreate binds the views, builds the tabs through initData,
 * then getLB requests the LB list; a successful reply builds the LB popup. Picking an LB item
 * stores its id in lb, clears the FL choice, calls getFL for that item's FL list and refreshes
 * every fragment. Picking an FL item then refreshes them with lb plus its id. Tab highlighting
 * stays in step because tab clicks and page changes both reset all tabs with restartBotton before
 * marking one.
 */
package com.example.lsproject.activity.yxxx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.MainAdapter;
import com.example.lsproject.adapter.MySelectYXFLAdapter;
import com.example.lsproject.adapter.MySelectYXLBAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.YXFLBean;
import com.example.lsproject.bean.YXLBBean;
import com.example.lsproject.fragment.AllYXFragment;
import com.example.lsproject.fragment.JSYXFragment;
import com.example.lsproject.fragment.JXYXFragment;
import com.example.lsproject.fragment.KSYXFragment;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.tools.NoScrollViewPager;
import com.example.lsproject.tools.SpinerPopYXFLWindow;
import com.example.lsproject.tools.SpinerPopYXLBWindow;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/*
研修学习页面
 */
public class YanXiuStudyActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, MySelectYXFLAdapter.onItemFLClick,MySelectYXLBAdapter.onItemLBClick{

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_lb)
    ImageView ivLb;
    @BindView(R.id.ll_lb)
    LinearLayout llLb;
    @BindView(R.id.iv_fl)
    ImageView ivFl;
    @BindView(R.id.ll_fl)
    LinearLayout llFl;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.v_all)
    View vAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_jx)
    TextView tvJx;
    @BindView(R.id.v_jx)
    View vJx;
    @BindView(R.id.ll_jx)
    LinearLayout llJx;
    @BindView(R.id.tv_ks)
    TextView tvKs;
    @BindView(R.id.v_ks)
    View vKs;
    @BindView(R.id.ll_ks)
    LinearLayout llKs;
    @BindView(R.id.tv_js)
    TextView tvJs;
    @BindView(R.id.v_js)
    View vJs;
    @BindView(R.id.ll_js)
    LinearLayout llJs;
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    private List<Fragment> mainFragmentList;
    private AllYXFragment allYXFragment;
    private JXYXFragment jxyxFragment;
    private KSYXFragment ksyxFragment;
    private JSYXFragment jsyxFragment;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_lb)
    TextView tvLb;
    @BindView(R.id.tv_fl)
    TextView tvFl;

    private SpinerPopYXFLWindow spinerPopYXFLWindow;
    private MySelectYXFLAdapter mySelectYXFLAdapter;
    private YXFLBean yxflBean;
    private SpinerPopYXLBWindow spinerPopYXLBWindow;
    private MySelectYXLBAdapter mySelectYXLBAdapter;
    private YXLBBean yxlbBean;
    private String lb = "";
    private String fl = "";

    /*
    创建
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanxiu_study);
        // Binding must run before initData, which touches bound views such as tvTitle and vpMain.
        ButterKnife.bind(this);
        initData();
        // Only the LB list is fetched at start because getFL needs an LB index; until this reply
        // arrives, clicks on ll_lb do nothing.
        getLB();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests from getLB and getFL, which are tagged with this activity,
        // before the activity goes away.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    /**
     * Posts a JSON body holding only the stored token (an empty string if none is saved) to the LB
     * endpoint. On code 0 with non-empty data it parses the reply into yxlbBean and, if the list
     * has entries, builds the LB adapter and popup with this activity as the item listener.
     */
    private void getLB() {
        final String token = (String) SPTools.INSTANCE.get(this,"token","");
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        Gson gson = new Gson();
        String jsonHead = gson.toJson(map);
        OkGo.<String>post(new Urls().yanxiuLB).tag(this).upString(jsonHead, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    Integer code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // Code 99 ends the session: every activity tracked in MyApp.activities is
                    // finished, all saved SPTools values including the token are cleared, and the
                    // login screen is opened.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YanXiuStudyActivity.this);
                        Intent intent = new Intent(YanXiuStudyActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        // The body is parsed again, this time into the typed bean; yxlbBean is
                        // stored even when its list is empty, which is why onClick checks size as
                        // well as null.
                        yxlbBean = GsonUtil.parseJsonWithGson(response.body().toString(), YXLBBean.class);
                        if (yxlbBean.getCode() == 0) {
                            if (yxlbBean.getData() != null && yxlbBean.getData().size() > 0) {
                                mySelectYXLBAdapter = new MySelectYXLBAdapter(YanXiuStudyActivity.this, yxlbBean.getData());
                                spinerPopYXLBWindow = new SpinerPopYXLBWindow(YanXiuStudyActivity.this);
                                spinerPopYXLBWindow.setAdatper(mySelectYXLBAdapter);
                                spinerPopYXLBWindow.setItemListener(YanXiuStudyActivity.this);
                            }
                        }
                    } else {
                        // Any other code, or code 0 with missing or empty data, shows the server's
                        // msg text.
                        String meg = jsonObject.getString("msg");
                        Toaster.show(meg);
                    }
                }
            }

            // Failures are ignored here; yxlbBean and the popup keep whatever they held before.
            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    /**
     * Fixes the tab index order used by onPageSelected and onClick: 0 allYXFragment/tv_all, 1
     * jxyxFragment/tv_jx, 2 ksyxFragment/tv_ks, 3 jsyxFragment/tv_js.
     */
    private void initData() {
        tvTitle.setText("研修学习");
        allYXFragment = new AllYXFragment();
        jxyxFragment = new JXYXFragment();
        ksyxFragment = new KSYXFragment();
        jsyxFragment = new JSYXFragment();
        mainFragmentList = new ArrayList<>();
        mainFragmentList.add(allYXFragment);
        mainFragmentList.add(jxyxFragment);
        mainFragmentList.add(ksyxFragment);
        mainFragmentList.add(jsyxFragment);
        vpMain.setOnPageChangeListener(this);
        // Resets all tabs, then marks tab 0 by hand, because selecting the page that is already at
        // index 0 need not fire onPageSelected.
        restartBotton();
        vpMain.setAdapter(new MainAdapter(getSupportFragmentManager(), mainFragmentList));
        vAll.setVisibility(View.VISIBLE);
        tvAll.setTextColor(Color.parseColor("#1E91EC"));
        vpMain.setCurrentItem(0);
        // A limit of 4 with four pages keeps every page alive instead of recreating those away
        // from the current one.
        vpMain.setOffscreenPageLimit(4);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Runs when the pager settles on a new page, whether by setCurrentItem from a tab click or
     * otherwise. It clears every tab and highlights only index i, so exactly one tab is marked for
     * indexes 0 to 3.
     */
    @Override
    public void onPageSelected(int i) {
        restartBotton();
        switch (i) {
            case 0:
                vAll.setVisibility(View.VISIBLE);
                tvAll.setTextColor(Color.parseColor("#1E91EC"));
                break;
            case 1:
                vJx.setVisibility(View.VISIBLE);
                tvJx.setTextColor(Color.parseColor("#1E91EC"));
                break;
            case 2:
                vKs.setVisibility(View.VISIBLE);
                tvKs.setTextColor(Color.parseColor("#1E91EC"));
                break;
            case 3:
                vJs.setVisibility(View.VISIBLE);
                tvJs.setTextColor(Color.parseColor("#1E91EC"));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    @OnClick({R.id.ll_back,R.id.ll_lb,R.id.ll_fl,R.id.ll_all,R.id.ll_jx,R.id.ll_ks,R.id.ll_js})
    public void onClick(View v) {
        // Tab clicks highlight the tab directly and then move the pager; when the page changes,
        // onPageSelected applies the same highlight again.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_lb:
                // The LB popup exists only after getLB received a non-empty list, so both checks
                // keep a null window from being shown.
                if (yxlbBean != null){
                    if (yxlbBean.getData() != null && yxlbBean.getData().size()>0) {
                        showLbSpinWindow();
                    }
                }
                break;
            case R.id.ll_fl:
                // yxflBean is null until getFL succeeds and is set back to null on each LB pick,
                // so this does nothing until an LB item has been chosen and its FL list has
                // loaded.
                if (yxflBean != null) {
                    if (yxflBean.getData().size() > 0) {
                        showFLSpinWindow();
                    }
                }
                break;
            case R.id.ll_all:
                restartBotton();
                vAll.setVisibility(View.VISIBLE);
                tvAll.setTextColor(Color.parseColor("#1E91EC"));
                vpMain.setCurrentItem(0);
                break;
            case R.id.ll_jx:
                restartBotton();
                vJx.setVisibility(View.VISIBLE);
                tvJx.setTextColor(Color.parseColor("#1E91EC"));
                vpMain.setCurrentItem(1);
                break;
            case R.id.ll_ks:
                restartBotton();
                vKs.setVisibility(View.VISIBLE);
                tvKs.setTextColor(Color.parseColor("#1E91EC"));
                vpMain.setCurrentItem(2);
                break;
            case R.id.ll_js:
                restartBotton();
                vJs.setVisibility(View.VISIBLE);
                tvJs.setTextColor(Color.parseColor("#1E91EC"));
                vpMain.setCurrentItem(3);
                break;
        }
    }
    /**
     * Each popup is sized to llTop's current width and dropped down beneath it, so it spans the
     * same width as llTop.
     */
    private void showLbSpinWindow() {
        spinerPopYXLBWindow.setWidth(llTop.getWidth());
        spinerPopYXLBWindow.showAsDropDown(llTop);

    }
    private void showFLSpinWindow() {
        spinerPopYXFLWindow.setWidth(llTop.getWidth());
        spinerPopYXFLWindow.showAsDropDown(llTop);

    }

    /**
     * Returns all four tabs to the unselected state, with the indicator gone and text #656565;
     * callers then mark one tab with #1E91EC and a visible indicator.
     */
    private void restartBotton() {
        vJx.setVisibility(View.GONE);
        vAll.setVisibility(View.GONE);
        vKs.setVisibility(View.GONE);
        vJs.setVisibility(View.GONE);
        tvJs.setTextColor(Color.parseColor("#656565"));
        tvKs.setTextColor(Color.parseColor("#656565"));
        tvJx.setTextColor(Color.parseColor("#656565"));
        tvAll.setTextColor(Color.parseColor("#656565"));

    }

    /*
    获取课程类别分类
     */
    private void getFL(int pos) {
        // pos indexes yxlbBean's list, so this runs only after getLB has filled it; the chosen
        // item's id is sent as typeCode along with the token. For example, picking LB index 1
        // whose id is "k" posts a body with the token and typeCode "k".
        final String token = (String) SPTools.INSTANCE.get(this,"token","");
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("typeCode",yxlbBean.getData().get(pos).getId());
        Gson gson = new Gson();
        String jsonHead = gson.toJson(map);
        OkGo.<String>post(new Urls().yanxiuFL).tag(this).upString(jsonHead, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    Integer code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YanXiuStudyActivity.this);
                        Intent intent = new Intent(YanXiuStudyActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        JLog.i("ASAS", response.body().toString() + "asaas");
                        // The reply replaces yxflBean, and a new FL adapter and popup are built
                        // only if the list is non-empty. An empty list leaves yxflBean set without
                        // a new popup, and the size check in onClick then blocks the old one.
                        yxflBean = GsonUtil.parseJsonWithGson(response.body().toString(), YXFLBean.class);
                        if (yxflBean.getCode() == 0) {
                            if (yxflBean.getData() != null && yxflBean.getData().size() > 0) {
                                mySelectYXFLAdapter = new MySelectYXFLAdapter(YanXiuStudyActivity.this, yxflBean.getData());
                                spinerPopYXFLWindow = new SpinerPopYXFLWindow(YanXiuStudyActivity.this);
                                spinerPopYXFLWindow.setAdatper(mySelectYXFLAdapter);
                                spinerPopYXFLWindow.setItemListener(YanXiuStudyActivity.this);
                            }
                        }
                    } else {
                        String meg = jsonObject.getString("msg");
                        Toaster.show(meg);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures only log; yxflBean stays null from onItemLBClick, so the FL dropdown
                // stays disabled until a later LB pick loads successfully.
                JLog.i("ASAS", "@@@@");
            }
        });
    }


    /**
     * Called by the FL popup with the index of the picked row. It labels tvFl and refreshes all
     * four fragments with the LB id held in lb and the picked FL id. lb is set at this point
     * because an FL list only exists after an LB pick.
     */
    @Override
    public void onItemFLClick(int pos) {
        Log.d("YanXiuStudyActivity", "pos:"+pos);
        tvFl.setText(yxflBean.getData().get(pos).getName());
        if (yxlbBean != null){
            if (yxlbBean.getData() != null && yxlbBean.getData().size()>0) {
                allYXFragment.refresh(lb,yxflBean.getData().get(pos).getId());
                jxyxFragment.refresh(lb,yxflBean.getData().get(pos).getId());
                ksyxFragment.refresh(lb,yxflBean.getData().get(pos).getId());
                jsyxFragment.refresh(lb,yxflBean.getData().get(pos).getId());
            }
        }
    }

    /**
     * Stores the picked LB id in lb, resets tvFl to its placeholder text and drops yxflBean so the
     * previous FL list cannot be shown. It then starts loading the new FL list and refreshes every
     * fragment with lb and an empty FL id. For example, picking index 2 with id "7" calls getFL(2)
     * and then refresh("7", "") on each fragment.
     */
    @Override
    public void onItemLBClick(int pos) {
        Log.d("YanXiuStudyActivity", "pos:"+pos);
        tvLb.setText(yxlbBean.getData().get(pos).getName());
        lb = yxlbBean.getData().get(pos).getId();
        tvFl.setText("分类");
        yxflBean = null;
        // getFL is asynchronous, so the refreshes below run right away rather than after its
        // reply.
        getFL(pos);
        if (yxlbBean != null){
            if (yxlbBean.getData() != null && yxlbBean.getData().size()>0) {
                allYXFragment.refresh(lb,"");
                jxyxFragment.refresh(lb,"");
                ksyxFragment.refresh(lb,"");
                jsyxFragment.refresh(lb,"");
            }
        }
    }
}
