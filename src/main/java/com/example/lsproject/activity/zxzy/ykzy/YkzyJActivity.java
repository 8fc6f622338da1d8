/*
 * Resource-browsing screen: two fragment pages ("热门资源" and "最新资源") in a ViewPager, a second tab
 * row of subjects loaded from the server, a filter panel with two cascading lists, and a search
 * box that opens YkSearchjActivity. The subject tabs come from net_xkData. The first filter list
 * comes from net_sxdata, and picking a row there loads the second list through net_njdata for that
 * row's id. Picking a row stores its path in pathtype, which becomes path only when bt_commit is
 * pressed. Choosing a subject tab or committing the filter sends a
 * "android.intent.action.ykzy.CART_BROADCAST" intent carrying path and xk, both locally and
 * system-wide. All three requests handle code 99 the same way: they finish every activity, clear
 * stored preferences and open LoginActivity.
 */
package com.example.lsproject.activity.zxzy.ykzy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.YkzyNJAdapter;
import com.example.lsproject.adapter.YkzyXDAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.BdzyXDBean;
import com.example.lsproject.bean.YkzyHlistBean;
import com.example.lsproject.fragment.YkzyJFragment;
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

public class YkzyJActivity extends BaseActivity implements YkzyXDAdapter.OnClick, YkzyNJAdapter.OnClick, View.OnClickListener {
    private LinearLayout ll_back, ll_sx, ll_sxfl;
    private ClearEditText et_search;
    private YkzyXDAdapter adapterXD;
    private BdzyXDBean bdzyXDBean, bdzyNJBean;
    private ListView mu1, mu2;
    private YkzyNJAdapter adapterNJ;
    /**
     * 1-based position of the selected row in the first (mu1) and second (mu2) filter list, with 0
     * meaning nothing is selected; itemClick and itemNJClick set them, and opening or closing the
     * panel resets both to 0.
     */
    public static int argxd, argnj;
    private List<BdzyXDBean.DataBean> listxd, listnj;
    private Button bt_commit;
    private ViewPager viewPager;
    private TabLayout tab_layout;
    private ViewPagerAdapter adapter;
    private TabLayout mTabLayout;
    private List<Fragment> list = new ArrayList<Fragment>();
    /**
     * Page titles for the ViewPager; index 0 and 1 match the two fragments built in initView and
     * are returned by getPageTitle.
     */
    private String[] arr = {"热门资源", "最新资源"};
    /**
     * path is the last committed filter path put into every broadcast; pathtype is the pending
     * choice in the open panel; xk is the current subject name, "全部" for the all-subjects tab.
     */
    private String title = "", path = "", xk = "", pathtype = "";
    /**
     * Mirrors tab_layout's tabs in order: the synthetic "全部" entry first, then each subject from
     * the server.
     */
    private List<YkzyHlistBean.DataBean> listxk;
    private YkzyHlistBean ykzyHlistBean;
    /**
     * Static, so it outlives any one instance; initView sets it back to 1 each time the screen is
     * built.
     */
    public static int argxk = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_ykzy);
        // The same title is also handed to both fragments through initData.
        title = getIntent().getStringExtra("title");
        setTextTitle(title);
        initView();
    }

    private void initView() {
        argxk = 1;
        tab_layout = findViewById(R.id.article_tablayout);
        getWindowManager().getDefaultDisplay().getWidth();
        listxk = new ArrayList<>();
        // The request is asynchronous and its callback runs later, so tab_layout has no tabs yet;
        // the selection listener registered further down is already in place when the subject tabs
        // are added.
        net_xkData();
        et_search = findViewById(R.id.et_search);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_sx = (LinearLayout) findViewById(R.id.ll_sx);
        ll_sx.setOnClickListener(this);
        ll_sxfl = (LinearLayout) findViewById(R.id.ll_sxfl);
        ll_sxfl.setOnClickListener(this);
        mu1 = (ListView) findViewById(R.id.mu1);
        mu2 = (ListView) findViewById(R.id.mu2);
        listxd = new ArrayList<>();
        listnj = new ArrayList<>();
        adapterXD = new YkzyXDAdapter(this);
        adapterNJ = new YkzyNJAdapter(this);
        adapterXD.setInterface(this);
        adapterNJ.setInterface(this);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);

        // The later setTabMode(MODE_FIXED) call overrides this scrollable mode.
        this.mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        this.mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);

        this.mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[1]));
        YkzyJFragment articleListFragment1 = new YkzyJFragment();
        // path and xk are still "" here; after this the fragments learn of new values only through
        // the refresh broadcast.
        articleListFragment1.initData("0", path, "0", title, xk);
        YkzyJFragment articleListFragment2 = new YkzyJFragment();
        articleListFragment2.initData("1", path, "1", title, xk);
        list.add(articleListFragment1);
        list.add(articleListFragment2);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, arr);
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds mTabLayout's tabs from the adapter, so their labels come
        // from arr through getPageTitle.
        mTabLayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 1 keeps both fragments alive while either page is shown.
        viewPager.setOffscreenPageLimit(1);
        // tag 0 is the "all" tab, tag n is subject n-1 of ykzyHlistBean
        tab_layout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab in tab_layout gets an Integer tag in net_xkData, so this cast is valid
                // for them.
                int pos = (int) tab.getTag();
                // Tag n maps to subject n-1, because "全部" takes tag 0; with subjects [A, B], tag 2
                // reads getData().get(1), which is B.
                xk = pos == 0 ? "全部" : ykzyHlistBean.getData().get(pos - 1).getName();
                if (pos == 0) {
                    // The broadcast carries the committed path, not the pending pathtype, so an
                    // uncommitted panel choice is not applied by a tab switch.
                    Intent start = new Intent("android.intent.action.ykzy.CART_BROADCAST");
                    start.putExtra("data", "refresh");
                    start.putExtra("path", path);
                    start.putExtra("xk", "全部");
                    LocalBroadcastManager.getInstance(YkzyJActivity.this).sendBroadcast(start);
                    sendBroadcast(start);
                } else {
                    Log.d("=1Tag==pos===", pos + ykzyHlistBean.getData().get(pos - 1).getName());
                    Intent start = new Intent("android.intent.action.ykzy.CART_BROADCAST");
                    start.putExtra("data", "refresh");
                    start.putExtra("path", path);
                    start.putExtra("xk", ykzyHlistBean.getData().get(pos - 1).getName());
                    LocalBroadcastManager.getInstance(YkzyJActivity.this).sendBroadcast(start);
                    sendBroadcast(start);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselect and reselect only log; reselecting the current tab sends no new
                // broadcast.
                Log.d("=2Tag==pos===", (int) tab.getTag() + tab.getTag().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("=3Tag==pos===", (int) tab.getTag() + tab.getTag().toString());
            }
        });

        getData();
    }

    /**
     * Posts the stored token as JSON to yk_listXK; on success it fills listxk and adds one
     * tab_layout tab per entry, then reveals tab_layout.
     */
    private void net_xkData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(YkzyJActivity.this, "token", ""));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest request = OkGo.<String>post(new Urls().yk_listXK).tag(this);
        request.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSONObject.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    // Code 99 means the account was logged in elsewhere: every activity in
                    // MyApp.activities is finished, the stored preferences (token included) are
                    // cleared, and LoginActivity is started.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YkzyJActivity.this);
                        Intent intent1 = new Intent(YkzyJActivity.this, LoginActivity.class);
                        startActivity(intent1);
                    } else if (code == 0) {
                        // The body already parsed into jsonObject for the code check is parsed
                        // again with Gson into the typed bean.
                        ykzyHlistBean = GsonUtil.parseJsonWithGson(response.body().toString(), YkzyHlistBean.class);
                        if (ykzyHlistBean.getCode() == 0 && ykzyHlistBean.getData() != null && ykzyHlistBean.getData().size() > 0) {
                            if (ykzyHlistBean.getData().size() > 0) {
                                listxk.clear();
                                // The "全部" entry has no server counterpart; giving it tag 0 and
                                // placing it first keeps tag i+1 aligned with getData().get(i).
                                YkzyHlistBean.DataBean dataBean = new YkzyHlistBean.DataBean();
                                dataBean.setName("全部");
                                TabLayout.Tab tab = tab_layout.newTab().setText("全部").setTag(0);
                                tab_layout.addTab(tab);
                                listxk.add(dataBean);
                                for (int i = 0; i < ykzyHlistBean.getData().size(); i++) {
                                    listxk.add(ykzyHlistBean.getData().get(i));
                                    TabLayout.Tab tab1 = tab_layout.newTab().setText(ykzyHlistBean.getData().get(i).getName()).setTag(i + 1);
                                    tab_layout.addTab(tab1);
                                }
                            }
                            // tab_layout becomes visible only on a successful, non-empty response.
                            tab_layout.setVisibility(View.VISIBLE);
                        } else {
                            Toaster.show(ykzyHlistBean.getMsg() + "");
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Closes the dialog on every response path, including after the code 99 branch,
                // which already called it once.
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("网络请求失败，请稍后重试");
                cDialog();
            }
        });
    }

    /**
     * Only installs the search-key handler on et_search; no request is made here.
     */
    private void getData() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is handled. Returning true consumes it; other actions
                // return false so the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String st_search = v.getText().toString().trim();
                    // A blank or whitespace-only query shows a toast and stays on this screen.
                    if (st_search.equals("")) {
                        Toast.makeText(YkzyJActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                    } else {
                        // The filter panel and second list are hidden before the search screen
                        // opens, so they are closed on return.
                        ll_sxfl.setVisibility(View.GONE);
                        mu2.setVisibility(View.GONE);
                        Intent intent = new Intent(YkzyJActivity.this, YkSearchjActivity.class);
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
    public void onClick(View view) {
        Intent start;
        switch (view.getId()) {
            case R.id.ll_sx:
                hideSoftInput();
                // Toggles the panel. Both branches clear the selections. Opening also clears
                // pathtype, so committing without picking a row sets path to "".
                if (ll_sxfl.getVisibility() == View.VISIBLE) {
                    argxd = 0;
                    argnj = 0;
                    ll_sxfl.setVisibility(View.GONE);
                    mu2.setVisibility(View.GONE);
                } else {
                    argxd = 0;
                    argnj = 0;
                    pathtype = "";
                    ll_sxfl.setVisibility(View.VISIBLE);
                    // The first list is fetched only once and reused afterwards; the second list
                    // is refetched for each first-level pick.
                    if (listxd.size() > 0) {
                        adapterXD.setList(listxd);
                        mu1.setAdapter(adapterXD);
                    } else {
                        net_sxdata();
                    }
                }
                break;
            case R.id.ll_sxfl:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                break;
            case R.id.ll_back:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                finish();
                break;
            case R.id.bt_commit:
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                // Applies the pending choice. xk keeps the currently selected subject, so the
                // broadcast combines the chosen path with the subject tab.
                path = pathtype;
                start = new Intent("android.intent.action.ykzy.CART_BROADCAST");
                start.putExtra("data", "refresh");
                start.putExtra("path", path);
                start.putExtra("xk", xk);
                LocalBroadcastManager.getInstance(YkzyJActivity.this).sendBroadcast(start);
                sendBroadcast(start);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the token to yk_listXD and fills listxd and the mu1 list; a code 0 with missing or
     * empty "data" falls to the message toast.
     */
    private void net_sxdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(YkzyJActivity.this, "token", ""));
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest request = OkGo.<String>post(new Urls().yk_listXD).tag(this);
        request.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSONObject.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data1 = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YkzyJActivity.this);
                        Intent intent1 = new Intent(YkzyJActivity.this, LoginActivity.class);
                        startActivity(intent1);
                    } else if (code == 0 && data1 != null && !data1.equals("")) {
                        bdzyXDBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                        if (bdzyXDBean.getCode() == 0 && bdzyXDBean.getData() != null && bdzyXDBean.getData().size() > 0) {
                            if (bdzyXDBean.getData().size() > 0) {
                                // listxd is the same list instance the adapter holds, cleared and
                                // refilled in place.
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
                            Toaster.show(bdzyXDBean.getMsg() + "");
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("网络请求失败，请稍后重试");
                cDialog();
            }
        });
    }

    /**
     * Called by YkzyXDAdapter with a 0-based position; row 2 gives argxd = 3. It loads the second
     * list for this row's id and resets argnj, so no second-level row stays marked from a previous
     * pick.
     */
    @Override
    public void itemClick(int position, BdzyXDBean.DataBean dataBean) {
        argxd = position + 1;
        net_njdata(dataBean.getId());
        // Storing this row's path means committing without a second-level pick still filters by
        // the first-level choice.
        pathtype = dataBean.getPath();
        adapterXD.notifyDataSetChanged();
        argnj = 0;
        adapterNJ.notifyDataSetChanged();
    }

    @Override
    public void itemNJClick(int position, BdzyXDBean.DataBean dataBean) {
        argnj = position + 1;
        pathtype = dataBean.getPath();
        adapterNJ.notifyDataSetChanged();
    }

    /**
     * Posts the token and xdId (the first-level id as a string) to yk_listNJ and fills the mu2
     * list.
     */
    private void net_njdata(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(YkzyJActivity.this, "token", ""));
        map.put("xdId", id + "");
        Gson gson = new Gson();
        String json = gson.toJson(map);
        PostRequest request = OkGo.<String>post(new Urls().yk_listNJ).tag(this);
        request.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSONObject.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data1 = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YkzyJActivity.this);
                        Intent intent1 = new Intent(YkzyJActivity.this, LoginActivity.class);
                        startActivity(intent1);
                    } else if (code == 0 && data1 != null && !data1.equals("")) {
                        bdzyNJBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                        if (bdzyNJBean.getCode() == 0 && bdzyNJBean.getData() != null && bdzyNJBean.getData().size() > 0) {
                            if (bdzyNJBean.getData().size() > 0) {
                                listnj.clear();
                                for (int i = 0; i < bdzyNJBean.getData().size(); i++) {
                                    listnj.add(bdzyNJBean.getData().get(i));
                                }
                                adapterNJ.setList(listnj);
                                // mu2 is shown only when rows arrive; every error or empty path
                                // below hides it instead.
                                mu2.setVisibility(View.VISIBLE);
                            } else {
                                mu2.setVisibility(View.GONE);
                                adapterNJ.setList(new ArrayList<BdzyXDBean.DataBean>());
                            }
                            mu2.setAdapter(adapterNJ);
                        } else {
                            mu2.setVisibility(View.GONE);
                            Toaster.show(bdzyNJBean.getMsg() + "");
                        }
                    } else {
                        mu2.setVisibility(View.GONE);
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request also hides mu2, so a stale second list from an earlier pick is
                // not left visible.
                mu2.setVisibility(View.GONE);
                Toaster.show("网络请求失败，请稍后重试");
                cDialog();
            }
        });
    }

    /**ViewPager 的适配器*/
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private String tabTitles[];

        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, String[] tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when that page's fragment is not already
            // in the FragmentManager, and this returns the instance built in initView.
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
