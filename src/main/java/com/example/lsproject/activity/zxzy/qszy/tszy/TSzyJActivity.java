/*
 * Shows three tabbed resource lists, each a TSzyJFragment given a page index, a path prefix and a
 * type, along with a two-level filter panel. Opening the panel runs pdid to map the selected tab
 * to a category id and path, then posts a JSON request that fills the first-level list mu1.
 * Tapping a first-level item records its path and, except in category "2", loads second-level
 * items into mu2. The commit button broadcasts the chosen path and a tab type so that listeners
 * can refresh. A search action from the keyboard opens TSSearchjActivity instead. Both item clicks
 * and the panel toggle write the static selection indexes, and the matching adapter is refreshed
 * after each change.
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
import com.example.lsproject.adapter.TSzyNJAdapter;
import com.example.lsproject.adapter.TSzyXDAdapter;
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

public class TSzyJActivity extends BaseActivity implements TSzyXDAdapter.OnClick, TSzyNJAdapter.OnClick, View.OnClickListener {
    /**
     * Selected first-level row as a 1-based index, where 0 means nothing is selected. Because it
     * is static, it is shared by every instance and can be read without a reference to this
     * activity. It is reset to 0 each time the filter panel is toggled.
     */
    public static int argxd=0;
    /**
     * Selected second-level row as a 1-based index, where 0 means none. It is also cleared
     * whenever a different first-level row is chosen.
     */
    public static int argnj=0;
    private LinearLayout ll_back, ll_sx, ll_sxfl;
    private ClearEditText et_search;    private TabLayout mTabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * The order here must match arr, because ViewPagerAdapter takes the title for position n from
     * arr[n].
     */
    private List<Fragment> list = new ArrayList<>();    //存放添加的fragment
    private String[] arr = {"微课", "动画字库", "幼儿资源"};    //存放tab的标题
    private Button bt_commit;
    private String title = "";
    private String path = "";

    /**
     * Both beans are parsed from the same BdzyXDBean shape: the first holds first-level results
     * and the second holds second-level results.
     */
    private BdzyXDBean bdzyXDBean,bdzyNJBean;
    private ListView mu1, mu2;
    private TSzyXDAdapter adapterXD;
    private TSzyNJAdapter adapterNJ;
    private List<BdzyXDBean.DataBean> listxd;
    private List<BdzyXDBean.DataBean> listnj;
    /**
     * Category id sent with the first-level request. pdid sets it to "20000", "2" or "1000"
     * according to the selected tab, and itemClick and the commit type mapping branch on it.
     */
    private String flId = "20000";   //默认是第一个tab（微课）
    /**
     * Path of the most recent selection: the tab default from pdid, or the path of a tapped item.
     * On commit it becomes the broadcast path.
     */
    private String pathtype = "";

    /**
     * The progress dialog is shown and dismissed around the synchronous initView call, so it
     * covers only view setup. It does not cover any network request, because those start later
     * from clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_ykzy);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        setTextTitle(title);
        showProgressDialog("加载中...");
        initView();
        dismissProgressDialog();
    }

    private void initView() {
        et_search = (ClearEditText) findViewById(R.id.et_search);
        et_search.setHint("搜索课程");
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
        adapterXD = new TSzyXDAdapter(this);
        adapterNJ = new TSzyNJAdapter(this);
        adapterXD.setInterface(this);
        adapterNJ.setInterface(this);


        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        //初始化tablayout和viewpager
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // The scrollable mode set here is replaced by the fixed mode set a few lines below; the
        // later call is the one that takes effect.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        //设置TabLayout标签的显示方式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        //添加Tab选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[2]));

        // Each page gets (index, path prefix, type, title). The prefixes match what pdid assigns
        // for the same tab position, for example position 1 gets "1/2/" with type "1".
        TSzyJFragment fragmentJ = new TSzyJFragment();
        fragmentJ.initData("0", "1/20000/", "0", title);
        TSzyJFragment fragment = new TSzyJFragment();
        fragment.initData("1", "1/2/", "1", title);
        TSzyJFragment fragmentUp = new TSzyJFragment();
        fragmentUp.initData("2", "1/1000/", "2", title);

        list.add(fragmentJ);
        list.add(fragment);
        list.add(fragmentUp);


        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, arr);
        viewPager.setAdapter(adapter);
        //将TabLayout与ViewPager绑定在一起
        mTabLayout.setupWithViewPager(viewPager);

        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // recreate the fragments.
        viewPager.setOffscreenPageLimit(2);

        getData();
    }

    /**
     * Only registers the keyboard search listener; no data is loaded here, despite the method's
     * name.
     */
    private void getData() {
        //软键盘监听回车和搜索方法
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Text that is empty after trimming triggers a
                // toast instead of a search. Returning true consumes the action in both cases,
                // while any other action returns false so that default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String st_search = v.getText().toString().trim();
                    if (st_search.equals("")) {
                        Toast.makeText(TSzyJActivity.this, "请输入搜索内容", 1).show();

                    } else {
                        // The filter panel and the second-level list are hidden before the search
                        // screen opens, so the panel is closed when the user comes back.
                        ll_sxfl.setVisibility(View.GONE);
                        mu2.setVisibility(View.GONE);
                        Intent intent = new Intent(TSzyJActivity.this, TSSearchjActivity.class);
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
            case R.id.ll_back:
                //返回
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                finish();
                break;
            case R.id.ll_sx:
                //展开或收起筛选目录，展开时加载当前分类的一级目录
                hideSoftInput();
                // Acts as a toggle: closing clears both selection indexes, and opening clears them
                // and reloads the first level for the current tab.
                if (ll_sxfl.getVisibility() == View.VISIBLE) {
                    argxd=0;
                    argnj=0;
                    ll_sxfl.setVisibility(View.GONE);
                    mu2.setVisibility(View.GONE);
                } else {
                    // Must run before net_sxdata so that the request carries the flId of the tab
                    // that is selected now, not the tab from the previous opening.
                    pdid();
                    argxd=0;
                    argnj=0;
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
                // The path is captured before the pdid call below, because pdid overwrites
                // pathtype with the tab default. The tapped item's path therefore survives into
                // this broadcast. pdid here only refreshes flId for the type mapping.
                path = pathtype;
                Intent intent = new Intent("android.intent.action.tszy.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                intent.putExtra("path", path);
                pdid();
                // Maps the category back to the fragment type given in initView: "20000" gives "0"
                // and "2" gives "1". Every other value, including "1000", gives "2".
                if (flId.equals("20000")) {
                    intent.putExtra("type", "0");
                } else if (flId.equals("2")) {
                    intent.putExtra("type", "1");
                } else {
                    intent.putExtra("type", "2");
                }
                // The same intent is sent both through LocalBroadcastManager and as a system-wide
                // broadcast, so a receiver registered either way gets the refresh.
                LocalBroadcastManager.getInstance(TSzyJActivity.this).sendBroadcast(intent);
                sendBroadcast(intent);
                break;
        }
    }

    private void pdid() {
        //根据当前选中的tab确定分类
        if (mTabLayout.getSelectedTabPosition() == 1) {
            // Tab positions map to category id and path: 0 gives "20000" and "1/20000/", 1 gives
            // "2" and "1/2/", 2 gives "1000" and "1/1000/".
            flId = "2";
            pathtype = "1/2/";  //动画字库
        } else if (mTabLayout.getSelectedTabPosition() == 0) {
            flId = "20000";
            pathtype = "1/20000/";  //微课
        } else if (mTabLayout.getSelectedTabPosition() == 2) {
            flId = "1000";
            pathtype = "1/1000/";  //幼儿资源
        } else {
            // Any other position, such as -1 when no tab is selected, falls back to the first
            // tab's values.
            flId = "20000";
            pathtype = "1/20000/";
        }
    }

    /**
     * 获取当前分类的一级目录
     */
    private void net_sxdata() {
        // Posts the token from preferences and flId as a JSON body. tag(this) marks the request
        // with this activity, so requests can be cancelled by that tag.
        Map map = new HashMap();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("flId", flId);
        String json = new Gson().toJson(map);
        String url = new Urls().tszy_listTSXD;
        PostRequest<String> requestTupu = OkGo.<String>post(url).tag(this);
        requestTupu.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // Code 99 forces a logout. Every activity in MyApp.activities is finished,
                    // stored preferences are cleared, and the login screen is started. The same
                    // steps are repeated in net_njdata.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(TSzyJActivity.this);
                        //在转到登录页面
                        Intent intent = new Intent(TSzyJActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        bdzyXDBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                        if (bdzyXDBean.getCode() == 0 && bdzyXDBean.getData() != null && bdzyXDBean.getData().size() > 0) {
                            if (bdzyXDBean.getData().size() > 0) {
                                // listxd is cleared and refilled rather than replaced, so the
                                // adapter keeps the same list instance across reloads.
                                listxd.clear();
                                for (int i = 0; i < bdzyXDBean.getData().size(); i++) {
                                    listxd.add(bdzyXDBean.getData().get(i));
                                }
                                adapterXD.setList(listxd);
                            } else {
                                adapterXD.setList(new ArrayList());
                            }
                            // mu1 is re-bound to the adapter after every response, including empty
                            // and error results, so an earlier list never stays visible after a
                            // failed reload.
                            mu1.setAdapter(adapterXD);
                        } else {
                            adapterXD.setList(new ArrayList());
                            mu1.setAdapter(adapterXD);
                            Toaster.show("" + bdzyXDBean.getMsg());
                        }
                    } else {
                        adapterXD.setList(new ArrayList());
                        mu1.setAdapter(adapterXD);
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure empties the first-level list, so stale entries from another
                // category are not left showing.
                adapterXD.setList(new ArrayList());
                mu1.setAdapter(adapterXD);
                Toaster.show("加载失败");
            }
        });

    }

    /**
     * Stores the tapped row as 1-based, so tapping the first row sets argxd to 1. Category "2"
     * stops at one level. Every other category requests a second level for the item's id.
     */
    @Override
    public void itemClick(int i, BdzyXDBean.DataBean dataBean) {
        argxd=i+1;
        if (flId.equals("2")) {
            //动画字库不加载下一级目录
        } else {
            if (flId.equals("20000")) {
                net_njdata(dataBean.getId());
            } else if (flId.equals("1000")) {
                net_njdata(dataBean.getId());
            } else {
                net_njdata(dataBean.getId());
            }

        }
        // The item's path is taken at once, so committing without picking a second-level row sends
        // the first-level path.
        pathtype = dataBean.getPath();
        adapterXD.notifyDataSetChanged();
        // Clears the second-level selection, because the list below now belongs to a different
        // parent.
        argnj=0;
        adapterNJ.notifyDataSetChanged();
    }

    /**
     * Records the 1-based second-level row and replaces pathtype with that row's more specific
     * path.
     */
    @Override
    public void itemNJClick(int i, BdzyXDBean.DataBean dataBean) {
        argnj=i+1;
        pathtype = dataBean.getPath();
        adapterNJ.notifyDataSetChanged();
    }

    /**
     * Sends the token and the parent id as xdId. The endpoint depends on flId: "20000" posts to
     * tszy_listTSXK and every other category posts to tszy_listTSKC.
     */
    private void net_njdata(int id) {
        Map map = new HashMap();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("xdId", "" + id);
        String json = new Gson().toJson(map);
        String url = new Urls().tszy_listTSXK;
        PostRequest<String> requestTupu = OkGo.<String>post(flId.equals("20000") ? new Urls().tszy_listTSXK : new Urls().tszy_listTSKC).tag(this);
        requestTupu.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(TSzyJActivity.this);
                        //在转到登录页面
                        Intent intent = new Intent(TSzyJActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        bdzyNJBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                        if (bdzyNJBean.getCode() == 0 && bdzyNJBean.getData() != null && bdzyNJBean.getData().size() > 0) {
                            if (bdzyNJBean.getData().size() > 0) {
                                listnj.clear();
                                for (int i = 0; i < bdzyNJBean.getData().size(); i++) {
                                    listnj.add(bdzyNJBean.getData().get(i));
                                }
                                adapterNJ.setList(listnj);
                                // mu2 becomes visible only when the response holds at least one
                                // item.
                                mu2.setVisibility(View.VISIBLE);
                            } else {
                                mu2.setVisibility(View.GONE);
                                adapterNJ.setList(new ArrayList());
                            }
                            mu2.setAdapter(adapterNJ);
                        } else {
                            // A bad code, empty data or a network error hides mu2 and leaves its
                            // previous adapter contents untouched.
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
     * A plain pager adapter over the fragment list built in initView. The page count comes from
     * fragmentList, so tabTitles must have at least as many entries as there are fragments.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String[] tabTitles;

        public ViewPagerAdapter(FragmentManager fm, Context mContext, List<Fragment> fragmentList, String[] tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragmentList = fragmentList;

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built fragment instance for this position instead of creating a new
            // one, so the data passed to initData stays with each page.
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
