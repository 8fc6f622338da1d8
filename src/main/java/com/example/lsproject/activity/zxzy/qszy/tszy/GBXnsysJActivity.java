/*
 * Shows a filterable resource screen made of a hidden single-tab ViewPager hosting one
 * TSzyJFragment, a search box that hands a term to TSSearchjActivity, and a filter panel with two
 * lists filled by server calls. Opening the panel (ll_sx) runs pdid() to set flId and a default
 * pathtype from the selected tab, then net_sxdata() fills mu1. Tapping an mu1 row calls
 * net_njdata() to fill mu2, and taps in either list update pathtype. The commit button copies
 * pathtype into path and broadcasts it with a type derived from flId. flId, pathtype, argxd and
 * argnj are shared between the click handlers and the network callbacks.
 */
package com.example.lsproject.activity.zxzy.qszy.tszy;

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
import com.example.lsproject.adapter.XNsysNJAdapter;
import com.example.lsproject.adapter.XNsysXDAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.BdzyXDBean;
import com.example.lsproject.fragment.TSzyJFragment;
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

public class GBXnsysJActivity extends BaseActivity implements XNsysXDAdapter.OnClick, XNsysNJAdapter.OnClick,View.OnClickListener {

    private ListView mu1, mu2;
    private XNsysXDAdapter adapterXD;
    private XNsysNJAdapter adapterNJ;
    private List<BdzyXDBean.DataBean> listxd;
    private List<BdzyXDBean.DataBean> listnj;
    private BdzyXDBean bdzyXDBean;
    private BdzyXDBean bdzyNJBean;

    private Button bt_commit;

    private LinearLayout ll_back, ll_sx, ll_sxfl;
    private ClearEditText et_search;
    /**
     * argxd and argnj hold the 1-based position of the selected row in mu1 and mu2, with 0 meaning
     * nothing selected; both are reset to 0 whenever the filter panel is toggled, and argnj also
     * whenever a new mu1 row is chosen.
     */
    public static int argxd = 0;
    public static int argnj = 0;
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    private List<Fragment> list = new ArrayList<>();
    /**
     * Titles for the tabs; getPageTitle indexes this array by page, so it needs at least one entry
     * per fragment in list.
     */
    private String[] arr = new String[]{"虚拟实验室"};
    /**
     * Taken from the launching Intent's "title" extra; it sets the screen title and is also handed
     * to the fragment.
     */
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_ykzy);
        title = getIntent().getStringExtra("title");
        setTextTitle(title);
        // The dialog can be dismissed right after initView() because initView() only builds views
        // and registers listeners; no request runs until the filter panel is opened.
        showProgressDialog("加载中...");
        initView();
        dismissProgressDialog();
    }

    private void initView() {
        et_search = findViewById(R.id.et_search);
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
        adapterXD = new XNsysXDAdapter(this);
        adapterNJ = new XNsysNJAdapter(this);
        adapterXD.setInterface(this);
        adapterNJ.setInterface(this);
        bt_commit = findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);

        // The tab strip is hidden and holds a single tab, so getSelectedTabPosition() is 0 and
        // pdid() resolves to flId "31" with pathtype "1/31/".
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mTabLayout.setVisibility(View.GONE);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // This second setTabMode call replaces the MODE_SCROLLABLE set above, so the strip ends in
        // fixed mode.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[0]));
        TSzyJFragment fragment = new TSzyJFragment();
        // The path "1/31/" passed here is the same default that pdid() produces for tab 0.
        fragment.initData("0", "1/31/", "0", title);
        list.add(fragment);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, arr);
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(0);
        // getData() only installs the search-key listener; it sends no request.
        getData();
    }

    private void getData() {
        // Only the keyboard's search action is handled and consumed by returning true; any other
        // action returns false so the field keeps its default behaviour, and a blank trimmed term
        // shows a toast instead of opening the search screen.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str_search = v.getText().toString().trim();
                    if (str_search.equals("")) {
                        Toast.makeText(GBXnsysJActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                    } else {
                        // The filter panel and second list are closed before leaving, so they are
                        // not still open on return.
                        ll_sxfl.setVisibility(View.GONE);
                        mu2.setVisibility(View.GONE);
                        Intent it = new Intent(GBXnsysJActivity.this, TSSearchjActivity.class);
                        it.putExtra("st_search", str_search);
                        startActivity(it);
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
            case R.id.ll_back:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                finish();
                break;
            case R.id.ll_sx:
                hideSoftInput();
                // ll_sx toggles the panel: closing clears both selections, while opening first
                // reloads flId and pathtype from the tab, then clears the selections and fetches
                // the first list for that flId.
                if (ll_sxfl.getVisibility() == View.VISIBLE) {
                    argxd = 0;
                    argnj = 0;
                    ll_sxfl.setVisibility(View.GONE);
                    mu2.setVisibility(View.GONE);
                } else {
                    pdid();
                    argxd = 0;
                    argnj = 0;
                    ll_sxfl.setVisibility(View.VISIBLE);
                    net_sxdata();
                }
                break;
            case R.id.ll_sxfl:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                break;
            case R.id.bt_commit:
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                // path must be copied before pdid() runs, because pdid() overwrites pathtype with
                // the tab default; in the other order the path picked in the lists would be lost.
                // Example: after tapping an mu2 row with path P, path is P while pathtype goes
                // back to "1/31/".
                path = pathtype;
                Intent intent = new Intent("android.intent.action.tszy.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                intent.putExtra("path", path);
                pdid();
                // type is mapped from flId: "31" gives "0", "2" gives "1", and any other value,
                // such as "1000", gives "2".
                if (flId.equals("31")) {
                    intent.putExtra("type", "0");
                } else if (flId.equals("2")) {
                    intent.putExtra("type", "1");
                } else {
                    intent.putExtra("type", "2");
                }
                // The same Intent goes out through LocalBroadcastManager and as a system-wide
                // broadcast, so receivers registered either way get it.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                sendBroadcast(intent);
                break;
        }
    }

    /**
     * flId selects the endpoint and request body of the list calls; pathtype is the working path
     * set by pdid() and row taps; path is the value last broadcast by the commit button.
     */
    private String flId = "31", pathtype = "", path = "";

    /**
     * Maps the selected tab position to flId and a matching default pathtype: 1 gives "2", 0 gives
     * "31", 2 gives "1000", and any other position, including -1 when nothing is selected, falls
     * back to "31".
     */
    private void pdid() {
        if (mTabLayout.getSelectedTabPosition() == 1) {
            flId = "2";
            pathtype = "1/2/";
        } else if (mTabLayout.getSelectedTabPosition() == 0) {
            flId = "31";
            pathtype = "1/31/";
        } else if (mTabLayout.getSelectedTabPosition() == 2) {
            flId = "1000";
            pathtype = "1/1000/";
        } else {
            flId = "31";
            pathtype = "1/31/";
        }
    }

    /**
     * Posts token and flId as a JSON body to listXNSYSXD and, on code 0 with non-empty data,
     * copies the parsed rows into listxd and binds adapterXD to mu1.
     */
    private void net_sxdata() {
        //获取数据
        Map<String, String> map = new HashMap();
        // The token is read from SPTools storage with an empty-string default, so a request is
        // still sent when no token is stored.
        String token = (String) SPTools.INSTANCE.get(GBXnsysJActivity.this, "token", "");
        map.put("token", token);
        map.put("flId", flId);
        String paramsJson = new Gson().toJson(map);
        Urls url = new Urls();
        final PostRequest post = OkGo.<String>post(url.listXNSYSXD).tag(this);
        MediaType mediaTypeVideo = MediaType.parse("application/json");
        post.upString(paramsJson, mediaTypeVideo).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        if (null != response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 means the account signed in elsewhere: every activity
                            // tracked in MyApp.activities is finished, stored SPTools data is
                            // cleared and LoginActivity is started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBXnsysJActivity.this);
                                Intent t = new Intent(GBXnsysJActivity.this, LoginActivity.class);
                                startActivity(t);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                bdzyXDBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                                if (bdzyXDBean.getCode() == 0 && bdzyXDBean.getData() != null && bdzyXDBean.getData().size() > 0) {
                                    if (bdzyXDBean.getData().size() > 0) {
                                        // listxd is cleared before refilling, so opening the panel
                                        // again replaces the rows rather than appending.
                                        listxd.clear();
                                        for (int i = 0; i < bdzyXDBean.getData().size(); i++) {
                                            listxd.add(bdzyXDBean.getData().get(i));
                                        }
                                        adapterXD.setList(listxd);
                                    } else {
                                        adapterXD.setList(new ArrayList<BdzyXDBean.DataBean>());
                                    }
                                    mu1.setAdapter(adapterXD);
                                } else {
                                    Toaster.show("" + bdzyXDBean.getMsg());
                                }
                            } else {
                                // Any other code shows the server's msg field.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toaster.show("加载失败");
                    }
                });
    }

    @Override
    public void itemClick(int position, BdzyXDBean.DataBean data) {
        argxd = position + 1;
        // For flId "2" no second list is requested, so mu2 keeps whatever it last showed; every
        // other flId calls net_njdata with the row id.
        if (!flId.equals("2")) {
            if (flId.equals("31")) {
                net_njdata(data.getId());
            } else if (flId.equals("1000")) {
                net_njdata(data.getId());
            } else {
                net_njdata(data.getId());
            }
        }
        pathtype = data.getPath();
        adapterXD.notifyDataSetChanged();
        argnj = 0;
        adapterNJ.notifyDataSetChanged();
    }

    @Override
    public void itemNJClick(int position, BdzyXDBean.DataBean data) {
        argnj = position + 1;
        pathtype = data.getPath();
        adapterNJ.notifyDataSetChanged();
    }

    /**
     * 选择科目
     */
    private void net_njdata(int xdId) {
        //获取数据
        Map<String, String> map = new HashMap();
        String token = (String) SPTools.INSTANCE.get(GBXnsysJActivity.this, "token", "");
        map.put("token", token);
        map.put("xdId", "" + xdId);
        String paramsJson = new Gson().toJson(map);
        Urls url = new Urls();
        String code = url.tszy_listTSXK;
        PostRequest post;
        // flId "31" uses the listXNSYSXK endpoint and any other flId uses tszy_listTSKC; the body
        // is token plus xdId in both cases.
        if (flId.equals("31")) {
            post = OkGo.<String>post(new Urls().listXNSYSXK).tag(this);
        } else {
            post = OkGo.<String>post(new Urls().tszy_listTSKC).tag(this);
        }
        MediaType mediaTypeVideo = MediaType.parse("application/json");
        post.upString(paramsJson, mediaTypeVideo).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        if (null != response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBXnsysJActivity.this);
                                Intent t = new Intent(GBXnsysJActivity.this, LoginActivity.class);
                                startActivity(t);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                // Second-list results parse into the same BdzyXDBean type as the
                                // first list.
                                bdzyNJBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                                if (bdzyNJBean.getCode() == 0 && bdzyNJBean.getData() != null && bdzyNJBean.getData().size() > 0) {
                                    if (bdzyNJBean.getData().size() > 0) {
                                        // listnj is cleared first, so picking another mu1 row
                                        // replaces the old rows.
                                        listnj.clear();
                                        for (int i = 0; i < bdzyNJBean.getData().size(); i++) {
                                            listnj.add(bdzyNJBean.getData().get(i));
                                        }
                                        adapterNJ.setList(listnj);
                                        // mu2 becomes visible only when rows arrive; each failure
                                        // branch below, including onError, hides it.
                                        mu2.setVisibility(View.VISIBLE);
                                    } else {
                                        mu2.setVisibility(View.GONE);
                                        adapterNJ.setList(new ArrayList<BdzyXDBean.DataBean>());
                                    }
                                    mu2.setAdapter(adapterNJ);
                                } else {
                                    mu2.setVisibility(View.GONE);
                                    Toaster.show("" + bdzyNJBean.getMsg());
                                }
                            } else {
                                mu2.setVisibility(View.GONE);
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        mu2.setVisibility(View.GONE);
                        Toaster.show("加载失败");
                    }
                });
    }

    /**
     * ViewPager适配器
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * tabTitles and fragmentList hold the caller's array and list by reference, so later
         * changes to them show through; getPageTitle needs tabTitles to be at least as long as
         * fragmentList, since getCount follows the list.
         */
        private String[] tabTitles;
        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, String[] arr) {
            super(fm);
            this.tabTitles = arr;
            this.fragmentList = fragmentList;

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
