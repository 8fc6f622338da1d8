/*
 * Shows a paged list of items fetched by POSTing a JSON body to the tszy_browseMaterialTS
 * endpoint, and opens a detail screen when an item is tapped. Set path and type through initData
 * before onCreateView runs, because initView sends the first request using path. Pull-to-refresh
 * resets page to 1 and load-more increments it, and both then call net_getData. The response
 * handler replaces or extends the shared list according to the page captured when the request was
 * sent. A local broadcast with a matching type can replace path and reload from page 1, and a
 * response code of 99 ends the session and opens the login screen.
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
import com.example.lsproject.activity.zxzy.qszy.tszy.TSzyJDetailActivity;
import com.example.lsproject.adapter.YxsfkjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.YxsfkBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

public class TSzyJFragment extends BaseFragment implements YxsfkjAdapter.OnClick {
    SmartRefreshLayout swipeToLoadLayout;
    ListView swipeTarget;
    LinearLayout llNoData;
    EditText contentEdit;
    Button bt_search;
    private String index = "";
    /**
     * Compared with the broadcast's "type" extra so that only the fragment for that category
     * reloads.
     */
    private String type = "";
    /**
     * Sent as the "path" field of every request; a refresh broadcast can replace it.
     */
    private String path = "";
    private String title = "";    //标题
    String data = "";
    /**
     * 1-based page number. The page a request asks for decides whether its response replaces the
     * list or appends to it.
     */
    private int page = 1;
    /**
     * Read once in initView and sent with every request.
     */
    private String token = "";
    /**
     * Rows gathered across pages: cleared on a successful page-1 response, appended to for later
     * pages, then passed to the adapter.
     */
    private List<YxsfkBean.DataBean.QueryListBean> list;
    private YxsfkjAdapter adapter;
    private YxsfkBean pxjhBean;
    /**
     * Registered in onActivityCreated and unregistered in onDestroyView.
     */
    private BroadcastReceiver mItemViewListClickReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeTarget = (ListView) mView. findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView. findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        // A header and a footer are both needed because the layout supports both pull-to-refresh
        // and load-more.
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is incremented before the request; onError moves it back if this request is
                // still the current one.
                page++;
                net_getData();
            }
        });
        list = new ArrayList<>();
        adapter = new YxsfkjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // The loading dialog opened here is closed by cDialog in both callbacks.
        sDialog(getContext(), "");
        net_getData();
    }

    /**
     * Stores the request path and the type used to filter broadcasts; call it before the view is
     * created.
     */
    public void initData(String index, String path, String type, String title) {
        this.index = index;
        this.path = path;
        this.type = type;
        this.title = title;
    }


    private void net_getData() {
        // The body is a flat JSON object with token, path, currentPage and maxRows, all as
        // strings, e.g. currentPage "2" for the second page; the page size is fixed at 10.
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("path", path);
        data.put("currentPage", page + "");
        // Records which page this request asks for, because page can change before the response
        // arrives, for example when a refresh starts while a load-more is still running.
        final int reqPage = page;
        data.put("maxRows", "10");
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Tagging the request with the activity lets OkGo cancel it together with other requests
        // under the same tag.
        PostRequest request = OkGo.<String>post(new Urls().tszy_browseMaterialTS)
                .tag(getActivity())
                .upString(json, MediaType.parse("application/json"));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // fastjson reads only code and data first; the full Gson parse into YxsfkBean
                    // happens only when code is 0 and data is non-empty.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // Code 99 finishes every activity in MyApp.activities, clears the stored
                    // preferences and starts LoginActivity.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(getContext());
                        Intent i = new Intent(getActivity(), LoginActivity.class);
                        startActivity(i);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);
                        if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size()>0) {
                            // A page-1 response replaces the whole list instead of appending to
                            // it.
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
                        } else {
                            // An empty result on page 1 shows the no-data view; on later pages it
                            // only shows the server's message.
                            if (reqPage == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            } else {
                                Toaster.show("" + pxjhBean.getMsg());
                            }

                        }
                    } else {
                        // Covers any code other than 0 or 99, and a code 0 whose data is missing
                        // or empty.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Both indicators are finished whichever gesture started the request, so the
                // running one always stops.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On a failed page-1 request the list is cleared and the no-data view is shown.
                if (reqPage == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<>());
                } else if (page == reqPage) {
                    // Rolls back the increment from onLoadMore so the next load-more asks for the
                    // same page again, e.g. page 3 fails, page returns to 2, and the next
                    // load-more requests 3.
                    page--;
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    @Override
    public void itemClick(int position, YxsfkBean.DataBean.QueryListBean mList) {
        Intent intent = new Intent(getActivity(), TSzyJDetailActivity.class);
        // The detail screen receives the item's mid as a string extra named "id".
        intent.putExtra("id", mList.getMid() + "");
        getActivity().startActivity(intent);
    }

    @Override
    public void del(String path) {

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.tszy.CART_BROADCAST");
        mItemViewListClickReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads only when the "data" extra is "refresh" and the "type" extra equals this
                // fragment's type.
                if("refresh".equals(intent.getStringExtra("data"))&&intent.getStringExtra("type").equals(type)){
                    page=1;
                    // Takes the new path from the broadcast before the reload request is built,
                    // which restarts at page 1.
                    path=intent.getStringExtra("path");
                    sDialog(getContext(), "");
                    net_getData();
                }

            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset after it stop a second unregister when onDestroyView runs
        // again.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }
}
