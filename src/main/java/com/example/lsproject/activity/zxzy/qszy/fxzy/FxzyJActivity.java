/*
 * Shows a resource list in a one-tab pager, with a two-level filter panel and a search box.
 * onCreate reads the "title" extra, and initView wires the views, builds one FxzyFragment and
 * installs the search listener. Opening the panel fills mu1 through net_sxdata, caching the rows
 * in listxd. Picking a row there calls net_njdata to fill mu2, and each pick stores the row's path
 * in pathtype. bt_commit copies pathtype into path and broadcasts it with "refresh", while argxd
 * and argnj hold the current picks as one-based positions.
 */
package com.example.lsproject.activity.zxzy.qszy.fxzy;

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
import com.example.lsproject.fragment.FxzyFragment;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.ClearEditText;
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
 * Acts as the click callback for both filter adapters and for its own views, so all selection
 * state lives in this activity.
 */
public class FxzyJActivity extends BaseActivity implements YxsfkXDAdapter.OnClick, YxsfkNJAdapter.OnClick, View.OnClickListener {
    private ClearEditText et_search;
    private LinearLayout ll_back, ll_sxfl;
    private LinearLayout ll_sx;
    private Button bt_commit;
    private List<BdzyXDBean.DataBean> listxd, listnj;
    private BdzyXDBean bdzyXDBean, bdzyNJBean;
    private ListView mu1, mu2;
    private YxsfkXDAdapter adapterXD;
    private YxsfkNJAdapter adapterNJ;
    /**
     * One-based position of the picked row in mu1 (argxd) and mu2 (argnj), where 0 means nothing
     * picked. Being public static, they are shared across instances and keep their value after the
     * activity finishes, until reset here.
     */
    public static int argxd = 0, argnj = 0;

    private String title = "";
    /**
     * Stays empty until bt_commit copies pathtype into it, so the fragment created in initView
     * always receives an empty path.
     */
    private String path = "";//查询路径
    private String xk = "";
    /**
     * Path of the most recently tapped row in either list. Opening the panel clears it, and
     * bt_commit publishes it.
     */
    private String pathtype = "";

    private TabLayout mTabLayout;//声明TabLayout
    private ViewPager viewPager;
    private List<Fragment> list = new ArrayList<>();
    /**
     * The adapter indexes both this array and list by the same position, so they must stay the
     * same length.
     */
    private String[] arr = {"热门资源"};
    private ViewPagerAdapter adapter;//声明FragmentPagerAdapter


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_yxsfk);
        Intent intent = getIntent();
        // getStringExtra returns null when the caller sent no "title", and that null then reaches
        // both setTextTitle and the fragment.
        title = intent.getStringExtra("title");
        setTextTitle(title);
        initView();
    }

    private void initView() {

        et_search = (ClearEditText) findViewById(R.id.et_search);
        et_search.setHint("搜索课程");
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_sx = (LinearLayout) findViewById(R.id.ll_sx);
        ll_sx.setOnClickListener(this);
        // INVISIBLE hides the filter toggle but still reserves its space in the layout.
        ll_sx.setVisibility(View.INVISIBLE);
        ll_sxfl = (LinearLayout) findViewById(R.id.ll_sxfl);
        ll_sxfl.setOnClickListener(this);
        mu1 = (ListView) findViewById(R.id.mu1);
        mu2 = (ListView) findViewById(R.id.mu2);
        listxd = new ArrayList<>();
        listnj = new ArrayList<>();
        adapterXD = new YxsfkXDAdapter(this);
        adapterNJ = new YxsfkNJAdapter(this);
        // Registers this activity as the adapters' callback, so row taps arrive in itemClick and
        // itemNJClick.
        adapterXD.setInterface(this);
        adapterNJ.setInterface(this);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        //设置TabLayout标签的显示方式:如果TabLayout内容超出手机屏幕,则用户可以左右滑动
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        //实例化viewpager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Replaces the scrollable mode set just above, so the single tab is laid out in fixed
        // mode.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[0]));
        FxzyFragment fragment = new FxzyFragment();
        // The fragment is configured before it is added to the pager, and it receives the current
        // empty path.
        fragment.initData("0", path, "0", title);
        list.add(fragment);
        //配置适配器
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), this, list, arr);
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        // ViewPager treats a limit below 1 as 1, so neighbouring pages are still kept.
        viewPager.setOffscreenPageLimit(0);
        // Despite its name, getData only installs the keyboard search listener and sends no
        // request.
        getData();
    }

    private void getData() {
        //EditText监听
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true. Any
                // other action returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String st_search = v.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // opens nothing.
                    if (st_search.equals("")) {
                        Toast.makeText(FxzyJActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                    } else {
                        ll_sxfl.setVisibility(View.GONE);
                        mu2.setVisibility(View.GONE);
                        // The query travels under "st_search", which is the key
                        // FxzySearchjActivity reads in onCreate.
                        Intent intent = new Intent(FxzyJActivity.this, FxzySearchjActivity.class);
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
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                finish();
                break;
            case R.id.ll_sx:
                hideSoftInput();
                // Acts as a toggle, and both branches reset the picks to 0. Opening also clears
                // pathtype, so committing without a new pick sends an empty path.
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
                    // Reuses the cached first-level rows, so the network is asked again only while
                    // listxd is still empty.
                    if (listxd.size() > 0) {
                        adapterXD.setList(listxd);
                        mu1.setAdapter(adapterXD);
                    } else {
                        net_sxdata();
                    }
                }
                break;
            // A tap on the panel container closes it without committing the selection.
            case R.id.ll_sxfl:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                break;
            case R.id.bt_commit:
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                // If the user picked a row in mu1 but none in mu2, the first-level row's path is
                // committed.
                path = pathtype;
                Intent intent = new Intent("android.intent.action.fszy.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                intent.putExtra("path", path);
                // The same intent is sent twice, through the local broadcast manager and through
                // the normal system broadcast, so a receiver registered either way gets it.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                sendBroadcast(intent);
                break;
        }
    }

    /**
     * Posts the stored token as a JSON body and fills mu1 with the result. Code 99 means the
     * account is in use elsewhere: every tracked activity is finished, preferences are cleared and
     * the login screen is started. Code 0 with non-empty data fills listxd, and any other code
     * shows the server's msg.
     */
    private void net_sxdata() {
        Map map = new HashMap();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().yxsfk_listMSXD)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsObj = JSON.parseObject(response.body());
                            int code = jsObj.getInteger("code");
                            Object obj = jsObj.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                // This loop finishes every activity in MyApp.activities, including
                                // this one, before the login screen starts.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(FxzyJActivity.this);//清除sp本地数据
                                Intent loginIntent = new Intent(FxzyJActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                            } else if (code == 0 && obj != null && !obj.equals("")) {
                                // The same body is parsed a second time with Gson into the typed
                                // bean that the adapter needs.
                                bdzyXDBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                                if (bdzyXDBean.getCode() == 0 && bdzyXDBean.getData() != null && bdzyXDBean.getData().size() > 0) {
                                    if (bdzyXDBean.getData().size() > 0) {
                                        // The list is cleared first, so a reload replaces the rows
                                        // instead of appending to them.
                                        listxd.clear();
                                        for (int i = 0; i < bdzyXDBean.getData().size(); i++) {
                                            listxd.add(bdzyXDBean.getData().get(i));
                                        }
                                        adapterXD.setList(listxd);
                                    } else {
                                        List<BdzyXDBean.DataBean> list = new ArrayList<>();
                                        adapterXD.setList(list);
                                    }
                                    mu1.setAdapter(adapterXD);
                                } else {
                                    // String concatenation turns a null msg into the text "null"
                                    // rather than throwing.
                                    Toaster.show(bdzyXDBean.getMsg() + "");
                                }
                            } else {
                                Toaster.show(jsObj.getString("msg"));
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
    public void itemClick(int position, BdzyXDBean.DataBean listbean) {
        // Adding one keeps 0 free to mean "none": tapping the third row (position 2) sets argxd to
        // 3. The row's path becomes pathtype at once, so committing without a second-level pick
        // still sends this level's path.
        argxd = position + 1;
        net_njdata(listbean.getId());
        pathtype = listbean.getPath();
        adapterXD.notifyDataSetChanged();
        // A new first-level pick clears the second-level pick, and both lists redraw to show the
        // new argxd and argnj.
        argnj = 0;
        adapterNJ.notifyDataSetChanged();
    }

    @Override
    public void itemNJClick(int position, BdzyXDBean.DataBean listbean) {
        argnj = position + 1;
        // A second-level pick overwrites the first-level path with this row's path.
        pathtype = listbean.getPath();
        adapterNJ.notifyDataSetChanged();
    }

    /**
     * Posts the token and the picked row's id as the string "xdId" and fills mu2 from the result.
     * mu2 becomes visible only when rows arrive, and every failure path hides it again. Code 99
     * runs the same logout path as net_sxdata.
     */
    private void net_njdata(int argxueduan) {
        Map map = new HashMap();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("xdId", argxueduan + "");
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().yxsfk_listMSJCC)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsObj = JSON.parseObject(response.body());
                            int code = jsObj.getInteger("code");
                            Object obj = jsObj.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(FxzyJActivity.this);//清除sp本地数据
                                Intent loginIntent = new Intent(FxzyJActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                            } else if (code == 0 && obj != null && !obj.equals("")) {
                                bdzyNJBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                                if (bdzyNJBean.getCode() == 0 && bdzyNJBean.getData() != null && bdzyNJBean.getData().size() > 0) {
                                    if (bdzyNJBean.getData().size() > 0) {
                                        // Clearing first stops rows from the previously picked
                                        // first-level entry from mixing with the new ones.
                                        listnj.clear();
                                        for (int j = 0; j < bdzyNJBean.getData().size(); j++) {
                                            listnj.add(bdzyNJBean.getData().get(j));
                                        }
                                        adapterNJ.setList(listnj);
                                        // This is the only place that shows the second list, so
                                        // mu2 stays hidden until rows for the current pick have
                                        // loaded.
                                        mu2.setVisibility(View.VISIBLE);
                                    } else {
                                        mu2.setVisibility(View.GONE);
                                        List<BdzyXDBean.DataBean> list = new ArrayList<>();
                                        adapterNJ.setList(list);
                                    }
                                    mu2.setAdapter(adapterNJ);
                                } else {
                                    mu2.setVisibility(View.GONE);
                                    Toaster.show(bdzyNJBean.getMsg() + "");
                                }
                            } else {
                                mu2.setVisibility(View.GONE);
                                Toaster.show(jsObj.getString("msg"));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure hides mu2, so rows from an earlier pick are not left
                        // on screen.
                        mu2.setVisibility(View.GONE);
                        Toaster.show("网络请求失败，请稍后重试");
                    }

                });
    }

    /**
     * Serves the fragments and tab titles by position. getPageTitle reads tabTitles with the same
     * index, so the array needs at least getCount() entries or it throws.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private String tabTitles[];
        //构造函数,传入FragmentManager和fragments
        public ViewPagerAdapter(FragmentManager fm, Context content, List<Fragment> fragmentList, String tabTitles[]) {
            super(fm);
            this.tabTitles = tabTitles;
            this.fragmentList = fragmentList;
        }
        //每个Fragment对应的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
        @Override
        //得到每个item
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        @Override
        //fragments数组中的个数
        public int getCount() {
            return fragmentList.size();
        }
    }
}
