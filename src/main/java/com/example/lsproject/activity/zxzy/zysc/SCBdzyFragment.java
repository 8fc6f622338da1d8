/*
 * Shows the user's collected materials as a paged, pull-to-refresh list. The kind is chosen by
 * index, which initData must set before the view is created. Each refresh, load-more gesture or
 * "refresh" local broadcast calls net_getData. It posts the current page and index-specific
 * filters as JSON, then merges the reply into the shared list that the adapter displays. Every
 * reply carries a copy of the page it asked for, so a reply that arrives after the user has moved
 * to another page is dropped. Row taps come back through itemClick and open the detail screen that
 * matches index.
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
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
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
 * Registers itself with the adapter as its click callback, so row taps land in itemClick and del.
 */
public class SCBdzyFragment extends BaseFragment implements SCzyAdapter.OnClick {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    /**
     * Expected to be "0", "1" or "2". It picks the adapter mode, the request URL and filter, and
     * the detail screen opened on tap.
     */
    private String index = "";
    private String type = "";
    private String path = "";
    private String title = "";
    /**
     * One-based page of the server list. A reply to page 1 replaces the shown rows; a later page's
     * reply is appended only while this still names that page.
     */
    private int page = 1;
    private String token = "";
    private SCzyAdapter adapter;
    /**
     * Rows gathered across all pages loaded so far. A page-1 reply clears it, and later pages
     * append to it before it is handed back to the adapter.
     */
    private List<SCListBean.DataBean.QueryListBean> list;
    private SCListBean pxjhBean;
    /**
     * Kept so onDestroyView can unregister the same receiver that onActivityCreated registered.
     */
    private BroadcastReceiver mItemViewListClickReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }
    private void initView() {
        // Read once when the view is built. Every later request, including those from the
        // broadcast, sends this value.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");

        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down always restarts from the first page, so the reply replaces the rows
                // instead of appending to them.
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request is sent. If that request fails while page still
                // names it, onError steps it back so the next pull asks for the same page again.
                page++;
                net_getData();
            }
        });
        list = new ArrayList<>();
        // Index "2" gives the adapter mode 1 and both other values give mode 0, so initData must
        // have run by now.
        if (index.equals("2")) {
            adapter = new SCzyAdapter(getActivity(), 1);
        } else {
            adapter = new SCzyAdapter(getActivity(), 0);
        }
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // Opens the dialog that cDialog closes at the end of both onSuccess and onError.
        sDialog(getContext(), "");
        net_getData();
    }
    /**
     * Must be called before onCreateView, because initView and every request read index at that
     * time.
     */
    public void initData(String index, String path) {
        this.index = index;
        this.path = path;
    }


    /**
     * Builds the request from token, index and page and posts it as JSON. Page 1 replaces the
     * rows, later pages append to them, and both outcomes finish the refresh and load-more
     * indicators.
     */
    private void net_getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        String url="";
        // Index "0" sends zyState "1" and index "1" sends zyState "0", each to its own URL. Index
        // "2" sends no zyState, and any other value leaves url empty.
        if(index.equals("0")){
            map.put("zyState", "1");
            url=new Urls().zwbrowseMyMaterialCollectMy;
        }
        if(index.equals("1")){
            map.put("zyState", "0");
            url=new Urls().zwykbrowseMyMaterialCollectMy;
        }
        if(index.equals("2")){
            url=new Urls().qszybrowseMyMaterialCollectMy;
        }
        map.put("currentPage", page + "");
        // Copies the page this request is for. The callbacks compare it with the live page field,
        // which later gestures may have changed by the time the reply arrives.
        final int reqPage = page;
        map.put("maxRows", "10");

        String json = new Gson().toJson(map);
        // Tags the request with the host activity, so OkGo can look it up or cancel it by that
        // tag.
        OkGo.<String>post(url)
                .tag(this.getActivity())
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 finishes every activity in MyApp.activities, clears the
                            // stored preferences, including the token, and opens the login screen.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (code == 0) {
                                    // A success reply with a null or empty data field only shows
                                    // the server's msg and leaves the shown rows untouched.
                                    if (data == null || data.equals("")) {
                                        Toaster.show(jsonObject.getString("msg"));
                                    } else {
                                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), SCListBean.class);
                                        // Rows are merged only when the parsed bean also reports
                                        // code 0 and a non-empty query list. Anything else falls
                                        // to the empty-result branch below.
                                        if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                            // A first-page reply rebuilds the list from scratch
                                            // and hides the no-data view, whether it came from the
                                            // first load, a pull-down or the broadcast.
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

                                                    adapter.setList(new ArrayList<SCListBean.DataBean.QueryListBean>());
                                                }

                                            } else if (page == reqPage) {

                                                // Appends only when the reply is still for the
                                                // current page. For example, if a page-3 request is
                                                // in flight when the user pulls down, page becomes 1
                                                // and reqPage stays 3, so those rows are dropped.
                                                if (pxjhBean.getData().getQueryList().size() > 0) {
                                                    llNoData.setVisibility(View.GONE);
                                                    for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                        list.add(pxjhBean.getData().getQueryList().get(i));
                                                    }
                                                    adapter.setList(list);
                                                }


                                            }

                                        } else {
                                            // An empty first page shows the no-data view over an
                                            // empty adapter.
                                            if (reqPage == 1) {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<SCListBean.DataBean.QueryListBean>());


                                            } else {

                                                // An empty later page, such as one past the last
                                                // row, keeps the rows already shown and only shows
                                                // the bean's msg.
                                                Toaster.show("" + pxjhBean.getMsg());
                                            }
                                        }

                                    }
                                } else {
                                    Toaster.show(jsonObject.getString("msg"));

                                }
                            }
                        }
                        // Both indicators are finished because one callback serves both gestures,
                        // and the layout gives no hint which one started the request.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        //加载错误
                        if(reqPage==1){
                            // A failed first page clears the list and shows the no-data view.
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<SCListBean.DataBean.QueryListBean>());
                        } else if (page == reqPage) {
                            // A failed later page rolls page back by one, for example from 3 to 2,
                            // so the next load-more asks for 3 again. This happens only when no
                            // newer gesture has moved page since.
                            page--;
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
    public void itemClick(int position, SCListBean.DataBean.QueryListBean queryListBean) {

        // A material whose state is 1 opens nothing and only shows a toast.
        if (queryListBean.getMaterial().getState() == 1) {
            Toaster.show("该资源已被作者删除！");
        }else{
            if (index.equals("0")) {
                Intent intent = new Intent(getActivity(), BdzyDetailActivity.class);
                intent.putExtra("id",queryListBean.getMaterial().getId()+"");
                getActivity().startActivity(intent);
            }
            if (index.equals("1")) {
                Intent intent = new Intent(getActivity(), YkzyDetailActivity.class);
                intent.putExtra("id",queryListBean.getMaterial().getId()+"");
                getActivity().startActivity(intent);
            }

            if (index.equals("2")) {

                // For index "2", both branches open the same detail screen. A nonzero isImport
                // also adds xstype "2".
                if (queryListBean.getMaterial().getIsImport() == 0) {
                    Intent intent = new Intent(getActivity(), TBzyJDetailActivity.class);
                    intent.putExtra("id",queryListBean.getMaterial().getId()+"");

                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TBzyJDetailActivity.class);
                    intent.putExtra("xstype","2");
                    intent.putExtra("id",queryListBean.getMaterial().getId()+"");
                    startActivity(intent);
                }

            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The receiver is registered on the local broadcast manager, so only broadcasts sent
        // inside this app with the scsx action reach it.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.scsx.CART_BROADCAST");

        mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Only a data extra of exactly "refresh" reloads from page 1. Any other broadcast
                // on this action is ignored.
                if ("refresh".equals(data)) {
                    page = 1;
                    sDialog(getActivity(), "");
                    net_getData();
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);

    }

    @Override
    public void onDestroyView() {
        // The field is nulled after unregistering, so a second call does nothing.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }
}
