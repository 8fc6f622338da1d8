/*
 * Hosts three tabbed BdzyFragment pages in a ViewPager, together with a search box and a two-level
 * filter panel. Searching opens SearchjActivity with the typed text. The first filter list (mu1)
 * is loaded from the listXD endpoint, and tapping one of its rows loads the second list (mu2) from
 * listNJ using that row's id. The tapped row's path is held in pathtype until the commit button
 * copies it to path and broadcasts a refresh intent carrying it. A server code of 99 on either
 * request finishes every activity in MyApp.activities, clears SPTools storage and opens
 * LoginActivity.
 */
package com.example.lsproject.activity.zxzy.bdzy;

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
import com.example.lsproject.adapter.BDzyNJAdapter;
import com.example.lsproject.adapter.BDzyXDAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.BdzyXDBean;
import com.example.lsproject.fragment.BdzyFragment;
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

public class BdzyActivity extends BaseActivity implements BDzyXDAdapter.OnClick, BDzyNJAdapter.OnClick, View.OnClickListener {
    private LinearLayout ll_back,ll_sxfl,ll_sx;
    private Button bt_commit;
    private ClearEditText et_search;
    private ListView mu1, mu2;
    private BDzyXDAdapter adapterXD;
    private BDzyNJAdapter adapterNJ;
    private BdzyXDBean bdzyXDBean,bdzyNJBean;
    /**
     * Static, so these values are shared by every instance and outlive the activity. They hold
     * 1-based selected row positions, with 0 meaning no selection; tapping the third row sets 3.
     */
    public static int argxd = 0,argnj=0;
    private List<Fragment> list = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;

    /**
     * Tab titles, indexed in the same order as the fragments in list.
     */
    private String[] arr = new String[]{"最新资源", "课件", "影音"};
    /**
     * path starts empty, so each fragment is created with an empty path. pathtype holds the filter
     * choice that has not yet been committed.
     */
    private String title="",path="",pathtype="";
 /**
  * listxd is cached so that reopening the panel reuses it without a new request. listnj is
  * refilled on each first-level tap.
  */
 private List<BdzyXDBean.DataBean> listxd, listnj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdzy);
        title = getIntent().getStringExtra("title");
        setTextTitle(title);
        initView();
    }

    private void initView() {
        et_search = (ClearEditText) findViewById(R.id.et_search);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_sx = (LinearLayout) findViewById(R.id.ll_sx);
        ll_sx.setOnClickListener(this);
        ll_sxfl = (LinearLayout) findViewById(R.id.ll_sxfl);
        ll_sxfl.setOnClickListener(this);
        mu1 = (ListView) findViewById(R.id.mu1);
        mu2 = (ListView) findViewById(R.id.mu2);
        listxd=new ArrayList<>();
        listnj=new ArrayList<>();
        adapterXD = new BDzyXDAdapter(this);
        adapterNJ = new BDzyNJAdapter(this);
        adapterXD.setInterface(this);
        adapterNJ.setInterface(this);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        // Tabs end up fixed, because the later MODE_FIXED call replaces this scrollable mode.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below removes these tabs and rebuilds them from the adapter's
        // getPageTitle, which returns the same arr titles.
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[2]));
          // Each fragment gets its tab index as both the first and third argument, plus the
          // still-empty path and the activity title.
          Fragment mFragment1 = new BdzyFragment();
        ((BdzyFragment) mFragment1).initData("0", path,"0",title);
        Fragment mFragment2 = new BdzyFragment();
        ((BdzyFragment) mFragment2).initData("1", path,"1",title);
        Fragment mFragment3 = new BdzyFragment();
        ((BdzyFragment) mFragment3).initData("2", path,"2",title);
        list.add(mFragment1);
        list.add(mFragment2);
        list.add(mFragment3);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), BdzyActivity.this, list, arr);
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager); // 此方法就是让tablayout和ViewPager联动
        // With three pages, a limit of 2 keeps all three fragments alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(2);
        getData();

    }
    /**
     * Only registers the search-key handler; no data is fetched here.
     */
    private void getData() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed by returning true. Other
                // actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
                    String st = v.getText().toString().trim();
                    // Blank or whitespace-only input shows a toast and does not navigate.
                    if(st.equals("")){
                        Toast.makeText(BdzyActivity.this,"请输入搜索内容",Toast.LENGTH_LONG).show();
                    }else{
                        ll_sxfl.setVisibility(View.GONE);
                        mu2.setVisibility(View.GONE);
                        Intent intent=new Intent( BdzyActivity.this, SearchjActivity.class);
                        intent.putExtra("st_search",st);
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
                // Back closes the filter panel and second list before finishing.
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                finish();
                break;
            case R.id.ll_sxfl:
                // Tapping the panel area closes it without applying a filter; path is left
                // unchanged.
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                break;
            case R.id.ll_sx:
                hideSoftInput();
                // Closing the panel zeroes both selections but keeps pathtype. Opening it zeroes
                // them and also clears pathtype, so a commit with no tap since opening sends an
                // empty path.
                if(ll_sxfl.getVisibility()==View.VISIBLE){
                    argxd = 0;
                    argnj=0;
                    ll_sxfl.setVisibility(View.GONE);
                    mu2.setVisibility(View.GONE);
                }else{
                    argxd = 0;
                    argnj=0;
                    pathtype="";
                    ll_sxfl.setVisibility(View.VISIBLE);
                    // An empty listxd, either on first open or after a failed load, triggers the
                    // listXD request instead of reusing the cache.
                    if (listxd.size() > 0) {
                        adapterXD.setList(listxd);
                        mu1.setAdapter(adapterXD);
                    } else {
                        net_sxdata();
                    }
                }

                break;
            case R.id.bt_commit:
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                // Commits the pending choice. A second-level tap overrides a first-level one
                // because both write pathtype.
                path=pathtype;
                //发送广播
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                intent.putExtra("path", path);
                // The same intent is sent through LocalBroadcastManager and also as a global
                // broadcast, so receivers registered either way get it.
                LocalBroadcastManager.getInstance(BdzyActivity.this).sendBroadcast(intent);
                sendBroadcast(intent);

                break;
        }
    }

    /**
     * 数据
     */
    private void net_sxdata() {
        // The body is the stored token, or an empty string if none is stored, serialized by Gson
        // as a JSON object.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Gson gson2 = new Gson();
        String json2 = gson2.toJson(params);

        // The request is tagged with this activity so it can be looked up or cancelled by tag.
        OkGo.<String>post(new Urls().listXD)//
                .tag(this)//
                .upString(json2, MediaType.parse("application/json"))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if(response!=null) {
                            // fastjson reads code and data before any bean parsing, so code 99 is
                            // checked whatever the data holds.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object obj=jsonObject.get("data");
                            // Code 99 forces a logout: all tracked activities are finished, stored
                            // preferences are cleared and the login screen is started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(BdzyActivity.this);
                                Intent intent1 = new Intent(BdzyActivity.this, LoginActivity.class);
                                startActivity(intent1);
                            } else {
                                // The list is only parsed when code is 0 and data is present and
                                // not an empty string; otherwise the server's msg is shown.
                                if(code==0&&obj!= null&&!obj.equals("")) {
                                    // The body is parsed a second time with Gson into the typed
                                    // bean.
                                    bdzyXDBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                                    if (bdzyXDBean.getCode() == 0 && bdzyXDBean.getData() != null && bdzyXDBean.getData().size() > 0) {
                                        if (bdzyXDBean.getData().size() > 0) {
                                            // Clearing before copying keeps repeated loads from
                                            // duplicating rows.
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
                                }else{
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Toaster.show("网络请求失败，请稍后重试");
                    }
                });
    }

    /**
     * fragment viewpager 适配器
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles and fragments are indexed in parallel; both hold three entries here.
         */
        private String[] tabTitles;
        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, String[] tabTitles) {
            // FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is
            // only called for pages not already held there.
            super(fm);
            this.tabTitles = tabTitles;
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


    /**
     * Tapping the first row sets argxd to 1, requests the second level with the row's id, and
     * makes this row's path the pending choice. It also resets the second-level selection, while
     * the old mu2 rows stay shown until the response replaces them.
     */
    @Override
    public void itemClick(int position, BdzyXDBean.DataBean bean) {
        argxd = position + 1;
        net_njdata(bean.getId());
        pathtype=bean.getPath();
        adapterXD.notifyDataSetChanged();
        argnj = 0;
        adapterNJ.notifyDataSetChanged();
    }

    @Override
    public void itemNJClick(int position, BdzyXDBean.DataBean bean) {
        // A second-level tap replaces the pending path with the tapped row's path; the first-level
        // selection is left as it was.
        argnj = position + 1;
        pathtype=bean.getPath();
        adapterNJ.notifyDataSetChanged();
    }

    /**
     * 数据
     */
    private void net_njdata(int xdId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // The id is sent as a string, since the parameter map holds only strings.
        params.put("xdId", xdId + "");
        Gson gson2 = new Gson();
        String json2 = gson2.toJson(params);
        OkGo.<String>post(new Urls().listNJ)//
                .tag(this)//
                .upString(json2, MediaType.parse("application/json"))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if(response!=null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object obj=jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(BdzyActivity.this);
                                Intent intent1 = new Intent(BdzyActivity.this, LoginActivity.class);
                                startActivity(intent1);
                            } else {
                                if(code==0&&obj!= null&&!obj.equals("")) {
                                    // The second-level response has the same shape as the first,
                                    // so it is parsed into BdzyXDBean as well.
                                    bdzyNJBean = GsonUtil.parseJsonWithGson(response.body().toString(), BdzyXDBean.class);
                                    if (bdzyNJBean.getCode() == 0 && bdzyNJBean.getData() != null && bdzyNJBean.getData().size() > 0) {
                                        if (bdzyNJBean.getData().size() > 0) {
                                            // Rows from the previous first-level choice are
                                            // discarded before the new ones are added.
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
                                    } else {
                                        // Each failure branch hides mu2, so rows belonging to an
                                        // earlier first-level choice are not left on screen.
                                        mu2.setVisibility(View.GONE);
                                        Toaster.show(bdzyNJBean.getMsg() + "");
                                    }
                                }else{
                                    mu2.setVisibility(View.GONE);
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A network failure also hides the second list and shows a generic retry
                        // message.
                        mu2.setVisibility(View.GONE);
                        Toaster.show("网络请求失败，请稍后重试");
                    }
                });
    }
}
