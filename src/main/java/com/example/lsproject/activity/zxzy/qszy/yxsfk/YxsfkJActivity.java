/*
 * Shows a screen with one resource tab and a two-level filter panel, and hands keyword searches to
 * YxsfkSearchjActivity. Tapping ll_sx opens the panel and fills the first list from the network,
 * or from the entries already kept in listxd. Choosing an entry there fetches its children into
 * the second list, and each tap in either list records a path in pathtype. Pressing bt_commit
 * copies pathtype into path and broadcasts it so listening code can reload. The selection indexes
 * argxd and argnj are static and are reset whenever ll_sx opens or closes the panel.
 */
package com.example.lsproject.activity.zxzy.qszy.yxsfk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.YxsfkNJAdapter;
import com.example.lsproject.adapter.YxsfkXDAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.BdzyXDBean;
import com.example.lsproject.fragment.YxsfkFragment;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.ClearEditText;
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

public class YxsfkJActivity extends BaseActivity implements YxsfkXDAdapter.OnClick, YxsfkNJAdapter.OnClick, View.OnClickListener {
    private Button bt_commit;
    private LinearLayout ll_back,ll_sx,ll_sxfl;
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    ClearEditText et_search;//搜索
    private ListView mu1, mu2;//专业
    YxsfkXDAdapter adapterXD;
    YxsfkNJAdapter adapterNJ;
    /**
     * Cached first-level entries; once this list is non-empty, reopening the panel rebinds it
     * instead of sending the request again.
     */
    private List<BdzyXDBean.DataBean> listxd;
    /**
     * Second-level entries for the last chosen first-level item; cleared and refilled on each
     * usable reply in net_njdata.
     */
    private List<BdzyXDBean.DataBean> listnj;
    private List<Fragment> list = new ArrayList<Fragment>();//fragment的集合
    /**
     * Tab titles; getPageTitle indexes this array by page position, so it needs an entry for every
     * fragment in list.
     */
    private String[] arr = new String[]{"热门资源"};
    private BdzyXDBean bdzyXDBean,bdzyNJBean;
    private String title = "";
    /**
     * Filter path applied to the page; empty until bt_commit copies pathtype into it, so the
     * fragment is first created with an empty path.
     */
    private String path = "", xk = "";
    /**
     * Chosen row in the first list plus one, so 0 means nothing is chosen; being public static, it
     * outlives a single instance of this activity and other classes can read it.
     */
    public static int argxd = 0;//系的位置
    public static int argnj = 0;
    /**
     * Path of the latest tap in either list, pending until bt_commit; a second-level tap
     * overwrites the first-level path.
     */
    private String pathtype="";//掉接口用到的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_yxsfk);
        // getStringExtra returns null when the extra is absent, so title can be null from here on
        // and is passed on to the fragment that way.
        title = getIntent().getStringExtra("title");
        setTextTitle(title);
        initView();
    }

    private void initView() {
        et_search = findViewById(R.id.et_search);//搜索
        et_search.setHint("搜索课程");
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_sx = findViewById(R.id.ll_sx);
        ll_sx.setOnClickListener(this);
        ll_sxfl = findViewById(R.id.ll_sxfl);
        ll_sxfl.setOnClickListener(this);
        mu1 = findViewById(R.id.mu1);
        mu2 = findViewById(R.id.mu2);
        listxd = new ArrayList<>();
        listnj = new ArrayList<>();
        adapterXD = new YxsfkXDAdapter(this);
        adapterNJ = new YxsfkNJAdapter(this);
        adapterXD.setInterface(this);
        adapterNJ.setInterface(this);

        bt_commit = findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);

        mTabLayout = findViewById(R.id.sliding_tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = findViewById(R.id.viewpager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[0]));
        // The single page receives the still-empty path and the screen title; the adapter returns
        // this same instance for position 0.
        YxsfkFragment myzx = new YxsfkFragment();
        myzx.initData("0",path,"0",title);
        list.add(myzx);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), YxsfkJActivity.this, list, arr);
        viewPager.setAdapter(adapter);
        // Binding the TabLayout to the pager rebuilds its tabs from getPageTitle, so the tab added
        // above is replaced by one with the same title.
        mTabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);

        getData();
    }

    private void getData() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled and consumed by returning true; other
                // actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String st_search = v.getText().toString().trim();
                    // Empty or whitespace-only input only shows a toast; otherwise the filter
                    // panel is hidden and the search screen opens with the trimmed text as the
                    // st_search extra.
                    if (st_search.equals("")) {
                        Toast.makeText(YxsfkJActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                    } else {
                        ll_sxfl.setVisibility(View.GONE);
                        mu2.setVisibility(View.GONE);
                        Intent intent = new Intent(YxsfkJActivity.this, YxsfkSearchjActivity.class);
                        intent.putExtra("st_search", st_search);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击隐藏信息平台侧边专业栏
            case R.id.ll_sxfl:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                break;
            case R.id.ll_sx:
                hideSoftInput();
                // ll_sx toggles the panel. Both directions clear the selection indexes, and
                // opening also drops any pending pathtype, so a commit without new taps sends an
                // empty path.
                if (ll_sxfl.getVisibility() == View.VISIBLE) {
                    argxd = 0;
                    argnj = 0;
                    ll_sxfl.setVisibility(View.GONE);
                    mu2.setVisibility(View.GONE);
                } else {
                    argxd = 0;
                    argnj = 0;
                    pathtype="";
                    ll_sxfl.setVisibility(View.VISIBLE);
                    // Reuses first-level entries from an earlier request if there are any;
                    // otherwise it requests them, and the list stays unbound until the reply
                    // arrives.
                    if (listxd.size() > 0) {
                        adapterXD.setList(listxd);
                        mu1.setAdapter(adapterXD);
                    } else {
                        net_sxdata();
                    }
                }
                break;
            case R.id.bt_commit:
                //筛选完成
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                // The path is sent both through LocalBroadcastManager and as a system-wide
                // broadcast, with data set to refresh, so receivers registered either way get it.
                path = pathtype;
                Intent intent = new Intent("android.intent.action.yxsfk.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                intent.putExtra("path", path);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                sendBroadcast(intent);
                break;
            case R.id.ll_back:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                finish();
                break;
        }
    }


    /**
     * Posts the stored token as a JSON body and fills the first list from the reply; the request
     * is tagged with this activity so OkGo can cancel it by tag. Code 99 means the account is
     * logged in elsewhere: every activity in MyApp.activities is finished, stored preferences are
     * cleared and the login screen opens. Code 0 with a non-empty data field is parsed again with
     * Gson into BdzyXDBean; any other reply shows the server message.
     */
    private void net_sxdata() {
        Map<String, Object> hashMap = new HashMap<>();
        String sttoken = (String)SPTools.INSTANCE.get(YxsfkJActivity.this, "token","");
        hashMap.put("token",sttoken);

        String jsonjhm = new Gson().toJson(hashMap);
        PostRequest<String> request = OkGo.<String>post(new Urls().yxsfk_listMSXD)
                .tag(this)
                .upString(jsonjhm, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsjson = JSON.parseObject(response.body());
                    int code = jsjson.getInteger("code");
                    Object object = jsjson.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YxsfkJActivity.this);
                        Intent intent = new Intent(YxsfkJActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && object != null && !object.equals("")) {
                        bdzyXDBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                        // Only a non-empty data list replaces listxd; a reply with code 0 but an
                        // empty list shows its msg and leaves earlier entries in place.
                        if(bdzyXDBean.getCode() ==0 && bdzyXDBean.getData() != null && bdzyXDBean.getData().size() >0){
                            if (bdzyXDBean.getData().size() > 0) {
                                listxd.clear();
                                for (int i = 0; i < bdzyXDBean.getData().size(); i++) {
                                    listxd.add(bdzyXDBean.getData().get(i));
                                }
                                adapterXD.setList(listxd);
                            } else {
                                adapterXD.setList(new ArrayList<BdzyXDBean.DataBean>());
                            }
                            mu1.setAdapter(adapterXD);
                        }else{
                            Toaster.show(""+bdzyXDBean.getMsg());
                        }
                    } else {
                        Toaster.show(jsjson.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("网络请求失败，请稍后重试");
            }
        });
    }

    @Override
    public void itemClick(int position, BdzyXDBean.DataBean mo) {//系
        // Stores position plus one, e.g. the third row gives 3, keeping 0 for no choice. The
        // second-level request uses this entry's id, and argnj is zeroed so no earlier
        // second-level choice stays recorded under the new parent.
        argxd = position + 1;
        net_njdata(mo.getId());
        pathtype = mo.getPath();
        adapterXD.notifyDataSetChanged();
        argnj=0;
        adapterNJ.notifyDataSetChanged();
    }

    @Override
    public void itemNJClick(int position, BdzyXDBean.DataBean mo) {//专业
        // Overwrites the parent's path with this entry's, so a commit after a second-level tap
        // sends the more specific path.
        argnj = position + 1;
        pathtype = mo.getPath();
        adapterNJ.notifyDataSetChanged();
    }


    /**
     * Same request flow as net_sxdata, with the chosen first-level id sent as a string under xdId.
     * A usable reply replaces listnj and shows the second list; the error branches other than code
     * 99, network failure included, hide it instead.
     */
    private void net_njdata(int index) {
        Map<String, Object> hashMap = new HashMap<>();
        String sttoken = (String)SPTools.INSTANCE.get(YxsfkJActivity.this, "token","");
        hashMap.put("token",sttoken);
        hashMap.put("xdId",""+index);

        String jsonjhm = new Gson().toJson(hashMap);
        PostRequest<String> request = OkGo.<String>post(new Urls().yxsfk_listMSJCC)
                .tag(this)
                .upString(jsonjhm, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsjson = JSON.parseObject(response.body());
                    int code = jsjson.getInteger("code");
                    Object object = jsjson.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YxsfkJActivity.this);
                        Intent intent = new Intent(YxsfkJActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && object != null && !object.equals("")) {
                        bdzyNJBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                        if(bdzyNJBean.getCode() ==0 && bdzyNJBean.getData() != null && bdzyNJBean.getData().size() >0){
                            if (bdzyNJBean.getData().size() > 0) {
                                listnj.clear();
                                for (int i = 0; i < bdzyNJBean.getData().size(); i++) {
                                    listnj.add(bdzyNJBean.getData().get(i));
                                }
                                adapterNJ.setList(listnj);
                                mu2.setVisibility(View.VISIBLE);
                            } else {
                                mu2.setVisibility(View.GONE);
                                adapterNJ.setList(new ArrayList<BdzyXDBean.DataBean>());
                            }
                            mu2.setAdapter(adapterNJ);
                        }else{
                            mu2.setVisibility(View.GONE);
                            Toaster.show(""+bdzyNJBean.getMsg());
                        }
                    } else {
                        mu2.setVisibility(View.GONE);
                        Toaster.show(jsjson.getString("msg"));
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                mu2.setVisibility(View.GONE);
                Toaster.show("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Serves fragments from the given list by position and takes tab titles from the parallel
     * array; the list is kept by reference, not copied.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private String tabTitles[];
        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, Context mContext, List<Fragment> ffragmentList, String[] atabTitles) {
            super(fm);
            tabTitles = atabTitles;
            fragmentList = ffragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
