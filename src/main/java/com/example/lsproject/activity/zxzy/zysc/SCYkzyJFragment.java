/*
 * Shows the user's collected items as a pull-to-refresh list, loaded ten rows at a time from the
 * collection endpoint and rendered by YKzyjAdapter. `page` is the shared paging state: a refresh
 * or a "refresh" local broadcast sets it to 1 and replaces the list, and load-more raises it and
 * appends. Each request is a JSON POST with the token, zyState "0", currentPage and maxRows. A
 * code-99 reply finishes every activity in MyApp.activities, clears stored preferences and opens
 * LoginActivity. The broadcast receiver is registered in onActivityCreated and removed in
 * onDestroyView, and tapping an item opens YkzyDetailActivity with that item's id.
 */
package com.example.lsproject.activity.zxzy.zysc;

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

/**
 * Passed to the adapter through setInterface, so the adapter calls back into itemClick and del.
 */
public class SCYkzyJFragment extends BaseFragment implements YKzyjAdapter.OnClick {
    Button bt_search;
    EditText contentEdit;
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    /**
     * Latest response parsed by Gson; read only inside onSuccess.
     */
    private BDzyBean pxjhBean;


    private String index = "";

    private String type = "";
    private String path = "";
    private String title = "";
    private String xk = "";

    /**
     * Accumulates items across pages, is cleared on a successful page-1 load, and is the same list
     * object handed to the adapter.
     */
    private List<BDzyBean.DataBean.QueryListBean> list;
    private YKzyjAdapter adapter;
    String data = "";
    /**
     * One-based page number sent as currentPage. Refresh and the broadcast set it to 1, load-more
     * raises it before sending, and onError may roll it back.
     */
    private int page = 1;//当前数据集当前页
    private String token = "";
    /**
     * Kept so that onDestroyView can unregister the same receiver instance.
     */
    private BroadcastReceiver cartReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // Token stored under the key "token", or "" when none is stored; it is sent with every
        // request.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. For example, after a refresh and two
                // load-mores the request asks for currentPage "3".
                page++;
                net_getData();
            }
        });
        // Must exist before the first net_getData, because onSuccess clears and appends to it.
        list = new ArrayList<>();
        adapter = new YKzyjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // Paired with the cDialog call that both request callbacks make once the request ends.
        sDialog(getContext(), "");
        net_getData();
    }

    /**
     * Only stores the values, so it can be called before the view is created.
     */
    public void initData(String index, String path) {
        this.index = index;
        this.path = path;
    }

    private void net_getData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("zyState", "0");
        // Captures the page this request asks for, so the callbacks act on their own page even if
        // a refresh or load-more changes `page` while the request is in flight.
        final int requestPage = page;
        params.put("currentPage", "" + requestPage);
        params.put("maxRows", "10");
        // The map becomes a flat JSON object of strings, e.g.
        // {"token":"…","zyState":"0","currentPage":"2","maxRows":"10"}.
        String json = new Gson().toJson(params);
        Urls urls = new Urls();
        String url = urls.zwykbrowseMyMaterialCollectMy;
        // Tagged with the host activity, so OkGo can cancel its requests by that tag.
        PostRequest tPostRequest = OkGo.post(url).tag(getActivity());
        tPostRequest.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is parsed twice: fastjson checks code and data here, and
                            // Gson later maps the same body onto BDzyBean.
                            JSONObject json = JSON.parseObject(response.body());
                            int code = json.getInteger("code");
                            Object dataObject = json.get("data");
                            // The toast text says 99 means the account has logged in on another
                            // device.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && dataObject != null && !dataObject.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), BDzyBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // Page 1 replaces the whole list; any later page appends to
                                    // what is already shown.
                                    if (requestPage == 1) {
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
                                    } else {
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }

                                } else {
                                    // An empty or missing queryList shows the empty view on page
                                    // 1, but on a later page only toasts the server message.
                                    if (requestPage == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                Toaster.show(json.getString("msg"));
                            }
                        }
                        // Both indicators are finished whatever gesture started the request,
                        // including when the response was null.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page clears the list and shows the empty view. A failed
                        // later page steps `page` back only if no newer request has changed it.
                        // For example, if page 3 fails, page returns to 2 and the next load-more
                        // asks for 3 again. If a refresh has meanwhile reset page to 1, the
                        // rollback is skipped.
                        if (requestPage == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                        } else if (page == requestPage) {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, BDzyBean.DataBean.QueryListBean item) {
        // The numeric id is sent as a String extra named "id".
        Intent intent = new Intent(getActivity(), YkzyDetailActivity.class);
        intent.putExtra("id", "" + item.getId());
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver reloads from page 1 only when the "data" extra equals "refresh". It also
        // overwrites path and xk from the intent, which become null if those extras are absent.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ykzy.CART_BROADCAST");
        broadcastManager.registerReceiver(cartReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                if ("refresh".equals(data)) {
                    page = 1;
                    path = intent.getStringExtra("path");
                    xk = intent.getStringExtra("xk");
                    sDialog(getContext(), "");
                    net_getData();
                }
            }
        }, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep a second onDestroyView from unregistering twice.
        if (cartReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(cartReceiver);
            cartReceiver = null;
        }
    }

    /**
     * Required by the adapter's callback interface; it does nothing here.
     */
    @Override
    public void del(String id) {

    }
}
