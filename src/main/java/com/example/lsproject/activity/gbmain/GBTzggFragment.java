/*
 * Loads a paged list of notices, ten rows per page, into a pull-to-refresh ListView from one of
 * two endpoints chosen by type. initData has to run before the view is created, because initView
 * builds the adapter with type. page is the shared cursor: refresh sets it to 1, load-more adds
 * one, and an empty or failed later page takes it back one step. A page-1 reply replaces the rows
 * and toggles the empty view, while later pages are appended. Tapping a row opens
 * TzggDetailActivity with that row's fields, and a local "refresh" broadcast reloads from page 1.
 */
package com.example.lsproject.activity.gbmain;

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
import com.example.lsproject.adapter.TzggjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.TzggBean;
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

public class GBTzggFragment extends BaseFragment implements TzggjAdapter.OnClick {

    ListView swipeTarget;
    EditText contentEdit;
    Button bt_search;
    LinearLayout llNoData;
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Rows shown in the list. Page-1 replies refill it, later pages append to it, and an error on
     * page 1 empties it.
     */
    private List<TzggBean.DataBean.QueryListBean> list;
    private TzggjAdapter adapter;
    /**
     * Last reply parsed by Gson.
     */
    private TzggBean pxjhBean;
    private String index = "";
    /**
     * 0 selects listSysNotice and any other value selects listMyNotice. The adapter also receives
     * this value.
     */
    private int type = 0;
    String data = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tzgg, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // The token is read once when the view is built, and every later request reuses it.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        /**
         * 下拉刷新上拉加载部分
         */
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so that the reply replaces the list.
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request is sent; for example, at page 2 a pull-up
                // asks for page 3, and an empty or failed reply sets it back to 2.
                page += 1;
                net_getData();
            }
        });
        list = new ArrayList<>();
        // The adapter takes type only here, so a later initData call does not reach it.
        adapter = new TzggjAdapter(getActivity(), type);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

        // sDialog is paired with the cDialog calls made in both callbacks.
        sDialog(getContext(), "");
        net_getData();
    }

    /**
     * Only stores the values. It must be called before the view is created for type to reach the
     * adapter.
     */
    public void initData(String index, int type) {
        this.index = index;
        this.type = type;
    }

    /**
     * Pages are numbered from 1.
     */
    private int page = 1;
    private String token = "";

    /**
     * 网络访问，获取列表数据
     */
    private void net_getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // currentPage is sent as text, for example "2", and maxRows is always "10".
        map.put("currentPage",page+"" );
        map.put("maxRows", 10+"");
        String json = new Gson().toJson(map);

        String url_query = new Urls().listSysNotice;

        // type is read on every request, so each page always hits its own endpoint.
        if (type == 0) {
            url_query = new Urls().listSysNotice;
        } else {
            url_query = new Urls().listMyNotice;
        }

        OkGo.<String>post(url_query)
                .tag(getActivity())
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            // Code 99 closes the tracked activities, clears preferences and opens
                            // LoginActivity, in the same way as the other screens.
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
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), TzggBean.class);
                                // A page counts as successful only when the parsed code is 0 and
                                // the query list is non-null and non-empty.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // Page 1 clears the list before copying the rows in, while
                                    // later pages add their rows to the end.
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
                                            adapter.setList(new ArrayList<TzggBean.DataBean.QueryListBean>());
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
                                    // An empty page 1 shows the empty view and gives the adapter
                                    // an empty list.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<TzggBean.DataBean.QueryListBean>());
                                    } else {
                                        // A later page with no rows steps back, so the next
                                        // pull-up asks for the same page again.
                                        page -= 1;
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            }else{
                                // Any other code, or missing data, shows the server message.
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        // Both refresh and load-more are ended, because either gesture may have
                        // started this request.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure, page 1 clears the rows and shows the empty view, while a
                        // later page only steps page back.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            list.clear();
                            adapter.setList(new ArrayList<TzggBean.DataBean.QueryListBean>());
                        } else {
                            page -= 1;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void del(String data) {
    }

    @Override
    public void itemClick(int position, TzggBean.DataBean.QueryListBean queryListBean) {
        Intent intent = new Intent(getActivity(), TzggDetailActivity.class);
        // Every extra is sent as a String, and the read flag from getYidu travels under the key
        // "type".
        intent.putExtra("id", queryListBean.getId() + "");
        intent.putExtra("type", queryListBean.getYidu() + "");
        intent.putExtra("name", queryListBean.getSysName() + "");
        intent.putExtra("time", queryListBean.getSendTime() + "");
        intent.putExtra("desp", queryListBean.getTitleText() + "");
        getActivity().startActivity(intent);
    }

    private BroadcastReceiver receiver;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        // Senders must use exactly this action string.
        filter.addAction("android.intent.action.tzgg.CART_BROADCAST");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                if ("refresh".equals(data)) {
                    // Reloads from the first page with the same type.
                    page = 1;
                    net_getData();
                }
            }
        };
        lbm.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering in onDestroyView ties the receiver to the view, and onActivityCreated
        // registers it again when the view is rebuilt.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
