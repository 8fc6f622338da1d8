/*
 * Shows a paged list of feedback materials from a single endpoint, POSTing token, path, page and a
 * fixed page size as a JSON body. SmartRefreshLayout triggers net_getData for a page-1 refresh or
 * the next page on load-more, and each request snapshots its page so late replies cannot append to
 * a list that has since been restarted. initData stores query values that take effect on the next
 * fetch, and a local "refresh" broadcast swaps in a new path and reloads page 1. The receiver
 * lives from onActivityCreated to onDestroyView, and server code 99 redirects to LoginActivity.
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
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkDetailActivity;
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

public class YxsfkFragment extends BaseFragment implements YxsfkjAdapter.OnClick {
    ListView swipeTarget;
    EditText contentEdit;
    LinearLayout llNoData;
    Button bt_search;
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Shared row store: page-1 replies refill it, later pages extend it, and the adapter is always
     * given this same object when rows exist.
     */
    private List<YxsfkBean.DataBean.QueryListBean> list;
    private YxsfkjAdapter adapter;
    private YxsfkBean pxjhBean;
    private String index = "";//查询条件
    private String type = "";//查询条件
    private String path = "";//目录code
    private String title = "";//标题
    String data = "";
    /**
     * Current 1-based page; reset to 1 by refresh and the broadcast, incremented before a
     * load-more request, and decremented when that request fails while still current.
     */
    private int page = 1;
    private String token = "";
    /**
     * Kept so the matching unregister in onDestroyView targets the same instance.
     */
    private BroadcastReceiver receiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // Token comes from SPTools storage once per view creation and is reused for every request.
        token = (String) SPTools.INSTANCE.get(getActivity(),"token","");
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        //下拉刷新
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //上拉加载
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                net_getData();
            }
        });
        //刷新加载
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is bumped before the request, so the reply to a load-more is always for
                // a page above 1 and gets appended.
                page = page+ 1;
                net_getData();
            }
        });
        list=new ArrayList<>();
        adapter=new YxsfkjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // A dialog is opened for the first load only; cDialog in the callbacks closes it, while
        // gesture loads show progress through the layout's header and footer.
        sDialog(getContext(),"");
        net_getData();
    }
    /**
     * Only stores values; the next net_getData call reads path, so values set before onCreateView
     * reach the first request.
     */
    public void initData(String index, String path, String type, String title) {
        this.index = index;
        this.path = path;
        this.type = type;
        this.title = title;
    }
    /**
     * 分页加载列表数据
     */
    private void net_getData() {
        // The request body carries only token, path, currentPage and maxRows.
        Map<String, String> map = new HashMap();
        map.put("token", token);
        map.put("path",path);
        map.put("currentPage",page+"");
        // Captured page for this request, compared in the callbacks with the live page field to
        // tell whether the reply is still wanted.
        final int reqPage = page;
        map.put("maxRows",  "10");
        String book = new Gson().toJson(map);
        // The map is posted as raw JSON and the call is tagged with the host activity.
        OkGo.<String>post(new Urls().yxsfk_browseMaterialMSSFK)//
                .tag(getActivity())//
                .upString(book, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson screens code and data before Gson builds the typed bean, so
                            // the typed parse runs only for code 0 with data present and not an
                            // empty string.
                            com.alibaba.fastjson.JSONObject data = JSON.parseObject(response.body());
                            int code = data.getInteger("code");
                            Object dataobj = data.get("data");
                            // Code 99 logs the user out: tracked activities are finished, SPTools
                            // storage is cleared and LoginActivity starts, while the indicators
                            // and dialog are still closed below.
                            if(code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            }else{
                                // Any other non-zero code, or empty data, only toasts the server
                                // msg and leaves the rows as they are.
                                if(code!=0||dataobj==null||dataobj.equals("")){
                                    Toaster.show(data.getString("msg"));
                                }else {
                                    //解析
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);
                                    // With no rows, page 1 shows the no-data view and passes the
                                    // adapter a new empty list rather than clearing the field;
                                    // later pages just toast the message.
                                    if (pxjhBean.getCode() != 0 || pxjhBean.getData().getQueryList() == null || pxjhBean.getData().getQueryList().size() <= 0) {
                                        if (reqPage == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            Toaster.show(pxjhBean.getMsg() + "");
                                        }
                                    } else {
                                        // Page-1 replies always win: rows are cleared and refilled
                                        // even if the user has since asked for more.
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
                        // Finishing both refresh and load-more covers whichever gesture started
                        // this request.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    // On failure page 1 shows the empty view; a current later page rolls back so
                    // the same page is requested again, e.g. failing page 4 leaves page at 3.
                    @Override public void onError(Response<String> response) {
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
    public void itemClick(int pos,YxsfkBean.DataBean.QueryListBean queryListBean) {
        // The detail screen is passed the row's mid, not its id, as a string extra named "id".
        Intent i = new Intent(getActivity(), YxsfkDetailActivity.class);
        i.putExtra("id", queryListBean.getMid()+"");
        getActivity().startActivity(i);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listens on the in-process LocalBroadcastManager for this fragment's own action string.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.yxsfk.CART_BROADCAST");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a data extra of "refresh" reloads; it resets to page 1 and takes path from
                // the intent, leaving other query values untouched.
                String re = intent.getStringExtra("data");
                if ("refresh".equals(re)){
                    page = 1;
                    path = intent.getStringExtra("path");
                    sDialog(getContext(), "");
                    net_getData();
                }
            }
        };
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with registration in onActivityCreated; clearing the field makes a later call a
        // no-op.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

}
