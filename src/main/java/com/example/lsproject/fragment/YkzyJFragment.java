/*
 * Shows a paged list of materials fetched by POSTing a JSON body, with SmartRefreshLayout driving
 * pull-to-refresh (restart at page 1) and load-more (next page). Every fetch goes through
 * net_getData, which snapshots the page it asks for so its callbacks can tell whether the reply
 * still matches the live page counter. Query values stored by initData are read at request time,
 * so they shape the first request only if set before onCreateView runs initView. A local broadcast
 * carrying data "refresh" replaces path and xk and reloads page 1; it is registered in
 * onActivityCreated and removed in onDestroyView. A server code of 99 sends the user back to
 * LoginActivity.
 */
package com.example.lsproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyDetailActivity;
import com.example.lsproject.adapter.YKzyjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.BDzyBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class YkzyJFragment extends BaseFragment implements YKzyjAdapter.OnClick {
    ListView swipeTarget;
    EditText contentEdit;
    LinearLayout llNoData;
    Button bt_search;
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Rows accumulated across pages: a first-page reply clears and refills it, later pages append
     * to it, and the same list object is handed to the adapter.
     */
    private List<BDzyBean.DataBean.QueryListBean> list;
    private YKzyjAdapter adapter;
    /**
     * Typed form of the latest successful reply, overwritten by each fetch that passes the code
     * and data checks.
     */
    private BDzyBean pxjhBean;
    private String index = "";//查询条件
    private String type = "";//查询条件
    private String path = "";//目录code
    private String title = "";//标题
    private String xk = "";//学科
    String data = "";
    /**
     * 1-based page number sent as currentPage; refresh and the broadcast reset it to 1, load-more
     * increments it, and a failed load-more can roll it back.
     */
    private int page = 1;
    private String token = "";
    /**
     * Held so onDestroyView can unregister the exact instance registered in onActivityCreated.
     */
    private BroadcastReceiver receiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // Read once from SPTools storage, defaulting to an empty string, and sent with every
        // request this fragment makes.
        token = (String) SPTools.INSTANCE.get(getActivity(),"token","");
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        //下拉刷新
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //上拉加载
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // A refresh restarts at page 1, so its reply replaces the rows instead of appending.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                net_getData();
            }
        });
        //刷新加载
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the request asks for a page > 1 and
                // its response is appended.
                page = page + 1;
                net_getData();
            }
        });
        // The adapter starts empty and gets rows only through setList in the response handlers.
        list = new ArrayList<>();
        adapter = new YKzyjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // Only the initial load and broadcast reloads open this dialog; gesture loads rely on the
        // refresh indicators, and cDialog in both callbacks closes it either way.
        sDialog(getContext(), "");
        net_getData();
    }
    /**
     * Stores query values without fetching; they take effect on the next net_getData call.
     */
    public void initData(String index, String path, String type, String title, String xk) {
        this.index = index;
        this.path = path;
        this.type = type;
        this.title = title;
        this.xk = xk;
    }

    /**
     * 分页加载列表数据
     */
    private void net_getData() {
        // xk is URL-encoded before going into the JSON body; if encoding throws, the unencoded
        // value is sent instead.
        String xk1 = xk;
        try {
            xk1 = URLEncoder.encode(xk, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap();
        map.put("token", token);
        map.put("path", path);
        map.put("xk", xk1);
        map.put("currentPage", page + "");
        // Snapshot of the requested page, e.g. load-more sends page 2, the user then refreshes
        // (page = 1), and when the page-2 reply arrives page != reqPage so it is not appended.
        final int reqPage = page;
        // Page size is fixed at 10 rows, sent as a string like every other value in the map.
        map.put("maxRows", "10");
        String book = new Gson().toJson(map);
        // Any type other than "0", including the default empty string, selects the time-ordered
        // endpoint.
        String url;
        //(0:浏览量、1:最近更新时间)
        if(type.equals("0")){
            url = new Urls().yk_browseAreaMaterialCheckByVisit;
        }else{
            url = new Urls().yk_browseAreaMaterialCheckByTime;
        }
        // The request is tagged with the host activity, and the map is posted as a raw JSON body
        // rather than as form fields.
        OkGo.<String>post(url)//
                .tag(getActivity())//
                .upString(book, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is parsed twice: fastjson checks code and data first, and
                            // Gson builds the typed bean only when code is 0 and data is present
                            // and not an empty string.
                            com.alibaba.fastjson.JSONObject data = JSON.parseObject(response.body());
                            int code = data.getInteger("code");
                            Object dataobj = data.get("data");
                            // Code 99 means the account signed in on another device: every
                            // activity in MyApp.activities is finished, SPTools storage is cleared
                            // and LoginActivity is started, leaving the list untouched.
                            if(code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }else{
                                // A non-zero code or missing or empty data only shows the server
                                // msg; the list is not changed.
                                if(code!=0||dataobj==null||dataobj.equals("")){
                                    Toaster.show(data.getString("msg"));
                                }else {
                                    //解析
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), BDzyBean.class);
                                    // An empty or missing queryList on page 1 shows the no-data
                                    // view and gives the adapter a fresh empty list, leaving the
                                    // list field itself as it was; on later pages only the message
                                    // is shown.
                                    if (pxjhBean.getCode()!=0||pxjhBean.getData().getQueryList()==null||pxjhBean.getData().getQueryList().size()<=0) {
                                        if (reqPage == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            Toaster.show(pxjhBean.getMsg()+"");
                                        }
                                    } else {
                                        // A first-page reply is applied even when a newer request
                                        // is pending, replacing all accumulated rows.
                                        if (reqPage == 1) {
                                            if (pxjhBean.getData().getQueryList().size() > 0) {
                                                list.clear();
                                                for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                    list.add(pxjhBean.getData().getQueryList().get(i));
                                                }
                                                llNoData.setVisibility(View.GONE);
                                                adapter.setList(list);
                                            } else {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<>());
                                            }
                                        } else if (page == reqPage) {
                                            if (pxjhBean.getData().getQueryList().size() > 0) {
                                                llNoData.setVisibility(View.GONE);
                                                for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                    list.add(pxjhBean.getData().getQueryList().get(i));
                                                }
                                                adapter.setList(list);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Both indicators are finished whichever gesture started the request; this
                        // runs for every reply that reaches onSuccess, code 99 included.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override public void onError(Response<String> response) {
                        // A failed first page shows the no-data view; a failed current later page
                        // steps page back, e.g. load-more to page 3 fails, page returns to 2, and
                        // the next load-more asks for 3 again.
                        if (reqPage==1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
                        } else if (page == reqPage) {
                            page = page - 1;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });

    }

    @Override
    public void del(String id) {
    }

    @Override
    public void itemClick(int pos,BDzyBean.DataBean.QueryListBean queryListBean) {
        // The detail screen receives the row id as a string extra named "id".
        Intent i = new Intent(getActivity(), YkzyDetailActivity.class);
        i.putExtra("id", queryListBean.getId()+"");
        getActivity().startActivity(i);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the app-local broadcast manager, so only broadcasts sent inside this
        // process for this action reach it.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ykzy.CART_BROADCAST");
        localBroadcastManager.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any data value other than "refresh" is ignored; type and the other query values
                // keep what initData set.
                String re = intent.getStringExtra("data");
                if ("refresh".equals(re)){
                    page = 1;
                    path = intent.getStringExtra("path");
                    xk = intent.getStringExtra("xk");
                    sDialog(getContext(), "");
                    net_getData();
                }
            }
        }, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated; nulling the field stops a repeated
        // call from unregistering twice.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }
}
