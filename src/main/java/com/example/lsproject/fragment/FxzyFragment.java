/*
 * Shows a paged, pull-to-refresh list of teaching materials fetched from the server and opens a
 * detail screen for the tapped item. initView reads the saved token, wires the refresh layout and
 * adapter, and makes the first request. Pull-down resets page to 1 and pull-up increments it
 * before net_getData posts a JSON request for ten rows of that page. Responses replace the list on
 * page 1 and append on later pages, and failures step page back so the same page is asked for
 * again. A local broadcast can also force a reload from page 1, and a server code of 99 logs the
 * user out.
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
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJDetailActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyDetailActivity;
import com.example.lsproject.adapter.FxzyjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.FxzyBean;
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

public class FxzyFragment extends BaseFragment implements FxzyjAdapter.OnClick {

    /**
     * swipeTarget, swipeToLoadLayout and llNoData are looked up with findViewById on mView in
     * initView.
     */
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    EditText contentEdit;
    Button bt_search;
    private FxzyjAdapter adapter;
    /**
     * Holds rows across pages; the adapter is given this same list after each load that returns
     * rows.
     */
    private List<FxzyBean.DataBean.QueryListBean> list;
    private FxzyBean pxjhBean;
    private String index = "";
    private String type = "";
    private String path = "";
    private String title = "";
    String data = "";
    /**
     * One-based page of the most recent request. Refresh, load more, the broadcast and failure
     * handling all change it.
     */
    private int page = 1;
    private String token = "";
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // The token is read once here and reused for every later request, including reloads
        // started by the broadcast.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeTarget = mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page before the request makes any reply to an older page mismatch its
                // captured page, so that reply is dropped.
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                net_getData();
            }
        });
        list = new ArrayList<FxzyBean.DataBean.QueryListBean>();
        adapter = new FxzyjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // The loading dialog is shown only for this first load and for broadcast reloads, and
        // cDialog in either callback closes it. Pull gestures use the refresh layout's own
        // indicator.
        sDialog(getContext(), "");
        net_getData();
    }

    public void initData(String index, String path, String type, String title) {
        this.index = index;
        this.path = path;
        this.type = type;
        this.title = title;
    }

    private void net_getData() {
        // Captures the page this request asks for so the callbacks can compare it with the current
        // page. For example, load more sets page to 3 and a pull-down then sets it to 1, so the
        // late page-3 reply sees 3 != 1 and is ignored.
        final int reqPage = page;
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("materialName", "");
        // currentPage is one-based, and maxRows fixes the page size at ten rows.
        map.put("currentPage", page + "");
        map.put("maxRows", "10");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        OkGo.<String>post(new Urls().browseFxMaterialTeacher)
                .tag(getActivity())
                .upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> stringResponse) {
                        if (reqPage != page) {
                            return;
                        }
                        if (stringResponse != null) {
                            // fastjson first reads the body loosely to check code and data, and
                            // Gson parses it into FxzyBean only when both look valid.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(stringResponse.body());
                            int code = jsonObject.getInteger("code");
                            Object object = jsonObject.get("data");
                            // Code 99 finishes every activity listed in MyApp.activities, clears
                            // the stored preferences including the token, and opens LoginActivity.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools spTools = SPTools.INSTANCE;
                                spTools.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && object != null && !object.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(stringResponse.body().toString(), FxzyBean.class);
                                if (pxjhBean.getCode() == 0
                                        && pxjhBean.getData().getQueryList() != null
                                        && pxjhBean.getData().getQueryList().size() > 0
                                        ) {
                                    // Page 1 replaces the whole list, so a refresh never keeps old
                                    // rows; later pages add their rows after the existing ones.
                                    if (page == 1) {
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
                                    // No rows on page 1 shows the empty view. No rows on a later
                                    // page leaves the list as it is, shows the server message and
                                    // keeps page at its increased value.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    } else {
                                        Toaster.show(pxjhBean.getMsg() + "");
                                    }
                                }
                            } else {
                                // Any other code undoes the increment from load more, so the next
                                // pull-up asks for the same page again. For example, page 3 fails,
                                // page goes back to 2, and the next load more requests 3.
                                if (page > 1) {
                                    page--;
                                }
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Both indicators are finished whichever gesture started the request, so
                        // one block serves refresh and load more.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (reqPage != page) {
                            return;
                        }
                        // A failed first page clears the list and shows the empty view; a failed
                        // later page only steps page back.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
                        } else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, FxzyBean.DataBean.QueryListBean item) {
        // Types 0, 1 and 2 each open a different detail activity with the material id as a string,
        // and any other type opens nothing. Type 2 also passes xstype "2".
        if (item.getType() == 0) {
            Intent intent = new Intent(getActivity(), YkzyDetailActivity.class);
            intent.putExtra("id", item.getMaterialId() + "");
            startActivity(intent);
        }
        if (item.getType() == 1) {
            Intent intent = new Intent(getActivity(), BdzyDetailActivity.class);
            intent.putExtra("id", item.getMaterialId() + "");
            startActivity(intent);
        }
        if (item.getType() == 2) {
            Intent intent = new Intent(getActivity(), TBzyJDetailActivity.class);
            intent.putExtra("xstype", "2");
            intent.putExtra("id", item.getMaterialId() + "");
            startActivity(intent);
        }
    }

    @Override
    public void del(String id) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, where the receiver field is nulled so
        // a second onDestroyView does not unregister again.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only broadcasts whose data extra is "refresh" start a reload. path is replaced
                // by the intent's path extra, which is null if the extra is absent.
                if ("refresh".equals(intent.getStringExtra("data"))) {
                    page = 1;
                    path = intent.getStringExtra("path");
                    sDialog(getContext(), "");
                    net_getData();
                }
            }
        }, new IntentFilter("android.intent.action.fxzy.CART_BROADCAST"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
