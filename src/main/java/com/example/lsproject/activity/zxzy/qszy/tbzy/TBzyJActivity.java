/*
 * Shows a resource screen with one fragment page, subject tabs loaded from the server, a search
 * box and a two-level filter panel. Each network call goes through okGo_Post, whose flag decides
 * whether the reply fills the subject tabs, the mu1 list or the mu2 list. Picks in the filter
 * panel are held in pathtype1/pathtype2 and the static arg fields while the panel is open. They
 * are copied to path1/path2 only when the commit button is pressed. A subject tab tap or a commit
 * sends the same refresh intent, carrying path1, path2 and xk, both locally and as a normal
 * broadcast.
 */
package com.example.lsproject.activity.zxzy.qszy.tbzy;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.TBzyJXDAdapter;
import com.example.lsproject.adapter.TBzyNJAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.BdzyXDBean;
import com.example.lsproject.bean.YkzyHlistBean;
import com.example.lsproject.fragment.TBzyJFragment;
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

/**
 * Also acts as the click callback for both list adapters (itemClick for mu1, itemNJClick for mu2)
 * and for its own views.
 */
public class TBzyJActivity extends BaseActivity implements TBzyJXDAdapter.OnClick, TBzyNJAdapter.OnClick,View.OnClickListener {
    private ClearEditText et_search;
    private LinearLayout ll_sx,ll_sxfl;
    private ListView mu1,mu2;
    private Button bt_commit;
    private List<YkzyHlistBean.DataBean> listxk;
    /**
     * listxd caches the mu1 items after the first load, so reopening the panel does not ask the
     * server again; listnj is refilled on every mu1 pick.
     */
    private List<BdzyXDBean.DataBean> listxd,listnj;
    private TBzyJXDAdapter adapterXD;
    private TBzyNJAdapter adapterNJ;
    private LinearLayout ll_back;
    private BdzyXDBean bdzyXDBean,bdzyNJBean;
    private YkzyHlistBean ykzyHlistBean;
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    private List<Fragment> list = new ArrayList<>();
    private ViewPagerAdapter adapter;
    private String[] arr = {"热门资源"};
    private TabLayout tab_layout;
    /**
     * path1/path2 are the committed filter values sent with every refresh intent, while
     * pathtype1/pathtype2 below are the uncommitted picks.
     */
    private String title="";
    private String path1="";
    private String path2="";
    /**
     * Starts as "全部", the same name the tag-0 tab carries, so the first refresh matches the
     * default tab.
     */
    private String xk="全部";
    private String pathtype1="";
    private String  pathtype2="";
    /**
     * Selection markers as 1-based positions, with 0 meaning nothing picked; argxd and argnj are
     * reset whenever the filter panel is toggled.
     */
    public static int argxk=1;
    public static int argxd=0;
    public static int argnj=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_yxsfk);
        title = getIntent().getStringExtra("title");
        setTextTitle(title);
        initView();
    }
    /**
     * Resets argxk because the static value outlives any one instance of this activity.
     */
    private void initView() {
        argxk=1;
        tab_layout = (TabLayout) findViewById(R.id.article_tablayout);
        listxk=new ArrayList<>();
        // The request is asynchronous and its reply is handled on the main thread after initView
        // returns, so the tab listener below is already registered when the subject tabs are
        // added.
        net_xkData();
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
        adapterXD = new TBzyJXDAdapter(this);
        adapterNJ = new TBzyNJAdapter(this);
        adapterXD.setInterface(this);
        adapterNJ.setInterface(this);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        bt_commit.setOnClickListener(this);

        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // This later call overrides the scrollable mode set just above, so the tab bar ends up
        // fixed.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText(arr[0]));
        TBzyJFragment articleFragment = new TBzyJFragment();
        // The single page starts with empty paths and the "全部" subject, the same state the default
        // tab sends.
        articleFragment.initData("0",path1,path2,"0",title,xk);
        list.add(articleFragment);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), TBzyJActivity.this, list, arr);
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
        // ViewPager raises a limit below 1 to 1, so this value does not turn preloading off.
        viewPager.setOffscreenPageLimit(0);//预加载
        getData();

        tab_layout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags are set when the tabs are built: 0 for "全部" and i+1 for subject i, so a tab
                // tagged 2 reads subject index 1 from ykzyHlistBean.
                int pos  = (int) tab.getTag();
                xk = pos == 0 ? "全部" : ykzyHlistBean.getData().get(pos - 1).getName();
                if(pos==0){
                    Intent intent = new Intent("android.intent.action.tbzy.CART_BROADCAST");
                    intent.putExtra("data", "refresh");
                    intent.putExtra("path1",path1);
                    intent.putExtra("path2",path2);
                    intent.putExtra("xk","全部");
                    LocalBroadcastManager.getInstance(TBzyJActivity.this).sendBroadcast(intent);
                    // The same intent goes out twice, once through LocalBroadcastManager and once
                    // as a normal broadcast, so receivers of either kind get it.
                    sendBroadcast(intent);
                }else{
                    Intent intent = new Intent("android.intent.action.tbzy.CART_BROADCAST");
                    intent.putExtra("data", "refresh");
                    intent.putExtra("path1",path1);
                    intent.putExtra("path2",path2);
                    intent.putExtra("xk",ykzyHlistBean.getData().get(pos-1).getName());
                    LocalBroadcastManager.getInstance(TBzyJActivity.this).sendBroadcast(intent);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("=2Tag==pos===",(int) tab.getTag()+tab.getTag().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("=3Tag==pos===",(int) tab.getTag()+tab.getTag().toString());
            }
        });

    }
    /**
     * Sends only the stored token, which defaults to an empty string if none is saved; the flag 1
     * reply builds the subject tabs.
     */
    private void net_xkData() {
        final Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        final String json = new Gson().toJson(map);
        okGo_Post(json, new Urls().tbzy_listTBXK,1);
    }


    /**
     * Only installs the search-key handler; the query itself is run by TBSearchjActivity.
     */
    private void getData() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int arg, KeyEvent event) {
                // Returning true for the search action consumes it, and any other editor action is
                // left to the default handling.
                if(arg == EditorInfo.IME_ACTION_SEARCH){
                    String st_search = v.getText().toString().trim();
                    // Input that is blank after trimming is rejected with a toast and no screen is
                    // opened.
                    if(st_search.equals("")){
                        Toast.makeText(TBzyJActivity.this,"请输入搜索内容",Toast.LENGTH_LONG).show();
                    }else {
                        ll_sxfl.setVisibility(View.GONE);
                        mu2.setVisibility(View.GONE);
                        Intent intent =new Intent(TBzyJActivity.this, TBSearchjActivity.class);
                        intent.putExtra("st_search",st_search);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Handles back, toggling the filter panel, closing the panel by tapping ll_sxfl, and
     * committing the filter.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.ll_back:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                finish();
                break;
            case R.id.ll_sx:
                hideSoftInput();
                // Toggling in either direction clears argxd/argnj. Only opening also clears the
                // pending pathtype values, so an earlier commit stays in path1/path2 until the
                // next commit.
                if(ll_sxfl.getVisibility()==View.VISIBLE){
                    argxd=0;argnj=0;
                    ll_sxfl.setVisibility(View.GONE);
                    mu2.setVisibility(View.GONE);
                }else{
                    argxd=0;argnj=0;
                    pathtype1="";pathtype2="";
                    ll_sxfl.setVisibility(View.VISIBLE);//瀑布流菜单
                    // The mu1 list is fetched from the server only while the cache is empty; later
                    // openings reuse listxd.
                    if(listxd.size()>0){
                        adapterXD.setList(listxd);
                        mu1.setAdapter(adapterXD);
                    }else{
                        net_sxdata();
                    }
                }
                break;
            case R.id.ll_sxfl:
                hideSoftInput();
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                break;
            case R.id.bt_commit:{
                //隐藏菜单
                ll_sxfl.setVisibility(View.GONE);
                mu2.setVisibility(View.GONE);
                //发送筛选信息给资源列表Fragment
                path1=pathtype1;
                path2=pathtype2;
                Intent intent = new Intent("android.intent.action.tbzy.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                intent.putExtra("path1",path1);
                intent.putExtra("path2",path2);
                intent.putExtra("xk",xk);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                sendBroadcast(intent);
                break;
            }
            default:
                break;
        }
    }
    /**
     * Requests the mu1 items with flag 2; the reply fills listxd and attaches adapterXD to mu1.
     */
    private void net_sxdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));

        final String json = new Gson().toJson(map);
        okGo_Post(json, new Urls().tbzy_listTBXD,2);
    }
    @Override
    public void itemClick(int position, BdzyXDBean.DataBean baen) {
        argxd=position+1;
        net_njdata(baen.getName());//弹出年级
        pathtype1 = baen.getName();pathtype2="";

        //刷新学段
        adapterXD.notifyDataSetChanged();
        // The mu2 marker is cleared because the mu2 list is about to be replaced with the new
        // item's children.
        argnj=0;
        adapterNJ.notifyDataSetChanged();
    }
    @Override
    public void itemNJClick(int position, BdzyXDBean.DataBean baen) {
        argnj=position+1;
        pathtype1="";pathtype2 = baen.getName();
        //刷新年级
        adapterNJ.notifyDataSetChanged();
    }
    /**
     * Requests the mu2 items for one mu1 name with flag 3; the reply shows or hides mu2 depending
     * on whether any items come back.
     */
    private void net_njdata(String  xdname) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("xdName", ""+xdname);

        final String json = new Gson().toJson(map);
        okGo_Post(json, new Urls().tbzy_listTBNJ,3);
    }
    /**
     * Serves fragments from the list it is given, without copying it. getPageTitle indexes the
     * titles array, so it needs at least as many titles as fragments; here there is one of each.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;
        private List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
            super(fm);
            tabTitles = titles;
            fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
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
     * Posts the JSON body to url. flg picks the handler: 1 builds the subject tabs, 2 fills mu1, 3
     * fills or hides mu2.
     */
    private void okGo_Post(String json, String url,final int flg) {

        // Tagging the request with this activity groups it under that tag in OkGo.
        final PostRequest<String> tag = OkGo.<String>post(url).tag(this);
        tag.upString(json, MediaType.parse("application/json"));
        tag.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {

                    // The body is read once as a generic JSON object to check code and data, and
                    // parsed again below into the bean type matching flg.
                    JSONObject resultobj = JSON.parseObject(response.body());
                    int code = resultobj.getInteger("code");
                    Object data = resultobj.get("data");


                    // Code 99 finishes every activity in MyApp.activities, clears everything
                    // stored through SPTools and opens LoginActivity, whatever flg was.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(TBzyJActivity.this);
                        Intent intent = new Intent(TBzyJActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Only code 0 with a non-null data value that is not an empty string
                        // reaches the per-flag handlers; anything else shows the server's msg.
                        if(code==0&&data!=null&& !data.equals("")) {
                            switch (flg){
                                case 1: //学科
                                    ykzyHlistBean=GsonUtil.parseJsonWithGson(response.body().toString(),YkzyHlistBean.class);
                                    if(ykzyHlistBean.getCode()==0&&ykzyHlistBean.getData()!=null&&ykzyHlistBean.getData().size()>0){
                                        if(ykzyHlistBean.getData().size()>0){
                                            listxk.clear();
                                            // A synthetic "全部" entry is put first in listxk and as
                                            // tab 0, so the server's subjects sit at positions
                                            // 1..n. For example, three subjects give tags 0 to 3.
                                            YkzyHlistBean.DataBean people =new YkzyHlistBean.DataBean();
                                            people.setName("全部");
                                            // Adding the first tab to an empty TabLayout selects
                                            // it, so onTabSelected runs and sends a refresh with
                                            // "全部".
                                            tab_layout.addTab(tab_layout.newTab().setText("全部").setTag(0));
                                            listxk.add(people);
                                            for (int i = 0; i < ykzyHlistBean.getData().size(); i++) {
                                                listxk.add(ykzyHlistBean.getData().get(i));
                                                tab_layout.addTab(tab_layout.newTab().setText(ykzyHlistBean.getData().get(i).getName()).setTag(i+1));
                                            }
                                        }
                                        tab_layout.setVisibility(View.VISIBLE);
                                    }else {
                                        Toaster.show(""+ykzyHlistBean.getMsg());
                                    }
                                    break;
                                case 2: //学段
                                    bdzyXDBean=GsonUtil.parseJsonWithGson(response.body().toString(),BdzyXDBean.class);
                                    if(bdzyXDBean.getCode()==0&&bdzyXDBean.getData()!=null&&bdzyXDBean.getData().size()>0){
                                        if(bdzyXDBean.getData().size()>0){
                                            listxd.clear();
                                            for (int i = 0; i < bdzyXDBean.getData().size(); i++) {
                                                listxd.add(bdzyXDBean.getData().get(i));
                                            }
                                            // The adapter is attached to mu1 only after it has its
                                            // list, so the first display already shows the loaded
                                            // items.
                                            adapterXD.setList(listxd);
                                        }else {
                                            adapterXD.setList(new ArrayList<>());
                                        }
                                        mu1.setAdapter(adapterXD);
                                    }else {
                                        Toaster.show(""+bdzyXDBean.getMsg());
                                    }
                                    break;
                                case 3: //年级
                                    bdzyNJBean=GsonUtil.parseJsonWithGson(response.body().toString(),BdzyXDBean.class);
                                    if(bdzyNJBean.getCode()==0&&bdzyNJBean.getData()!=null&&bdzyNJBean.getData().size()>0){
                                        if(bdzyNJBean.getData().size()>0){
                                            listnj.clear();
                                            for (int i = 0; i < bdzyNJBean.getData().size(); i++) {
                                                listnj.add(bdzyNJBean.getData().get(i));
                                            }
                                            adapterNJ.setList(listnj);
                                            // mu2 becomes visible only when the reply has items;
                                            // an empty or failed reply keeps it hidden.
                                            mu2.setVisibility(View.VISIBLE);
                                        }else {
                                            mu2.setVisibility(View.GONE);
                                            adapterNJ.setList(new ArrayList<>());
                                        }
                                        mu2.setAdapter(adapterNJ);
                                    }else {
                                        mu2.setVisibility(View.GONE);
                                        Toaster.show(""+bdzyNJBean.getMsg());
                                    }
                                    break;

                            }


                        }else {
                            // For flag 3, a bad reply hides mu2 so the list from a previous mu1
                            // pick does not stay on screen.
                            if(flg==3) mu2.setVisibility(View.GONE);
                            Toaster.show(resultobj.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure hides mu2 only for flag 3; failures of the other requests just
                // show the retry toast.
                if(flg==3) mu2.setVisibility(View.GONE);
                Toaster.show("网络请求失败，请稍后重试");
            }

        });
    }
}
