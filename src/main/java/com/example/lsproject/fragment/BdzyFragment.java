/*
 * Shows a paged list fetched by posting a JSON body to the otherMaterial address, 10 rows per
 * page, for the path and type given through initData. initView looks up the views, sets up
 * pull-to-refresh and load-more and starts the first load, so initData has to run before
 * onCreateView. Each response runs through net_getData's callback, which replaces or extends the
 * shared list and passes it to the adapter. A local broadcast with the extra "refresh" swaps in a
 * new path and reloads from page 1.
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
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyDetailActivity;
import com.example.lsproject.adapter.BDzyjAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * mView, sDialog and cDialog come from BaseFragment.
 */
public class BdzyFragment extends BaseFragment implements BDzyjAdapter.OnClick {

    /**
     * These three views are looked up with findViewById in initView.
     */
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    private BDzyjAdapter adapter;
    /**
     * Rows gathered across pages: page 1 clears and refills it, later pages append, and the same
     * object goes to adapter.setList.
     */
    private List<BDzyBean.DataBean.QueryListBean> list;
    private BDzyBean pxjhBean;
    /**
     * Set by initData; path and type go into each request, and the broadcast can replace path.
     */
    private String index = "", type = "", path = "", title = "";
    EditText contentEdit;
    Button bt_search;
    String data = "";
    /**
     * 1-based index of the page most recently requested: refresh sets it to 1, load-more adds 1,
     * and a failed later page moves it back.
     */
    private int page = 1;
    private String token = "";
    /**
     * Kept so onDestroyView can unregister the instance registered in onActivityCreated.
     */
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so the root's layout parameters apply when
        // the fragment is added.
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();

        return mView;
    }

    private void initView() {
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        // The views must be found before listeners and the adapter are attached below.
        swipeTarget = mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //刷新加载
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page 1 with the same path and type.
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, for example 2 becomes 3.
                page = page + 1;
                net_getData();

            }
        });

        // Created before the first request, because the callbacks clear and add to this list.
        list = new ArrayList<>();
        adapter = new BDzyjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // The first load starts here, so path and type must already be set through initData.
        sDialog(getContext(), "");
        net_getData();
    }


    /**
     * Stores the values used by later requests; only path and type are sent by net_getData.
     */
    public void initData(String counts, String path, String type, String title) {
        this.index = counts;
        this.path = path;
        this.type = type;
        this.title = title;

    }

    /**
     * Posts token, path, type and the paging values as one JSON object.
     */
    private void net_getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("path", path);
        map.put("type", type);
        map.put("currentPage", "" + page);
        // Captures the page this request asks for, since refresh or load-more can change page
        // before the response arrives.
        final int reqPage = page;
        map.put("maxRows", "10");
        String json = new Gson().toJson(map);
        // Tagged with the host activity, so cancelling by tag has to use that activity.
        OkGo.<String>post(new Urls().otherMaterial)
                .tag(getActivity())
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            String jsonString = response.body();
                            JSONObject jsObject = JSON.parseObject(jsonString);
                            int code = jsObject.getInteger("code");
                            String msg = jsObject.getString("msg");
                            Object data = jsObject.get("data");
                            // Code 99 finishes every activity in MyApp.activities, clears the
                            // stored values and opens LoginActivity.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), BDzyBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {

                                    // A page-1 response replaces the list with the new rows.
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
                                            adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                                        }
                                    } else if (page == reqPage) {
                                        // Reached only while page still equals reqPage. Example:
                                        // load-more requests page 3, then a pull-to-refresh sets
                                        // page to 1; the page-3 response is then dropped instead
                                        // of being appended after the reloaded page 1.
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                } else {
                                    // An empty page 1 shows the no-data view and an empty list.
                                    if (reqPage == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                                    } else {
                                        // An empty later page keeps the loaded rows and only shows
                                        // the server message.
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }

                                }
                            } else {
                                Toaster.show(msg);
                            }

                        }

                        // Runs after every success path, even with a null response, so both
                        // indicators stop and the dialog closes.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }


                    @Override
                    public void onError(Response<String> response) {
                        // A failed page 1 empties the list and shows the no-data view.
                        if (reqPage == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());

                        } else if (page == reqPage) {
                            // Same as reqPage - 1 because of the check above; the next load-more
                            // asks for the failed page again.
                            page = page - 1;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });

    }

    /**
     * No-op; present only because BDzyjAdapter.OnClick requires it.
     */
    @Override
    public void del(String typeCode) {

    }

    @Override
    public void itemClick(int type, BDzyBean.DataBean.QueryListBean yanXiuAllBean) {
        Intent intent = new Intent(getActivity(), BdzyDetailActivity.class);
        // The id is converted to a String before it is added as the "id" extra.
        intent.putExtra("id", "" + yanXiuAllBean.getId());
        getActivity().startActivity(intent);

    }

    /**
     * 注册广播接收，收到刷新通知时按新路径重新查询并刷新页面
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());  // 1、通过LocalBroadcastManager的getInstance()方法得到它的实例
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Only "refresh" acts: it takes the new path from the extra, keeps type, resets
                // page to 1 and reloads with a dialog.
                if ("refresh".equals(data)) {
                    page = 1;
                    path = intent.getStringExtra("path");
                    sDialog(getActivity(), "");
                    net_getData();
                }

            }
        };
        // Registered once the activity exists; removed in onDestroyView.
        broadcastManager.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after unregistering means the receiver is unregistered only once per
        // registration.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroyView();
    }
}
