/*
 * Shows the user's collected materials from a single fixed endpoint as a paged, pull-to-refresh
 * list of YxsfkBean rows. Refresh, load-more and a "refresh" local broadcast on the tbzy action
 * all reset or advance page and call net_getData. That method posts token, page and page size as
 * JSON and merges the reply into the list the adapter shows. Each reply carries the page it asked
 * for, so late replies for a page the user has left are dropped, and a tapped row opens its detail
 * screen by mid.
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
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJDetailActivity;
import com.example.lsproject.adapter.TBzyjAdapter;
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

/**
 * Registers itself with TBzyjAdapter as the click callback, so row taps come back to itemClick.
 */
public class SCTBzyJFragment extends BaseFragment implements TBzyjAdapter.OnClick {

    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    EditText contentEdit;
    Button bt_search;
    private String index = "";
    private String type = "";
    private String path1 = "";
    private String path2 = "";
    private String title = "";
    private String xk = "";
    String data = "";
    /**
     * One-based page. A reply to page 1 replaces the shown rows; a later page's reply is
     * appended only while this still names that page.
     */
    private int page = 1;
    private String token = "";
    /**
     * Built with only the activity, so unlike the other collection list it has no mode and does
     * not depend on initData having run.
     */
    private TBzyjAdapter adapter;
    /**
     * Rows gathered across loaded pages. A page-1 reply clears it and later pages append to it
     * before it is handed back to the adapter.
     */
    private List<YxsfkBean.DataBean.QueryListBean> list;
    private YxsfkBean pxjhBean;
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // Read once when the view is built. Every request from this fragment sends this same
        // value.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");

        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always restarts from the first page, so its reply replaces the rows.
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request. onError steps it back if that page fails while it
                // is still current.
                page++;
                net_getData();
            }
        });
        list = new ArrayList<>();
        adapter = new TBzyjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // Opens the dialog that cDialog closes when either callback finishes.
        sDialog(getContext(), "");
        net_getData();
    }

    public void initData(String index, String path1) {
        this.index = index;
        this.path1 = path1;
    }

    /**
     * Sends token, page and a page size of ten to the fixed URL. Page 1 replaces the rows, later
     * pages append to them, and every outcome finishes the refresh and load-more indicators.
     */
    private void net_getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The URL does not depend on index, and no zyState filter is sent.
        String url = new Urls().qszybrowseMyMaterialCollectMy;
        map.put("currentPage", page + "");
        // Copies the requested page. The callbacks compare it with the live field, which later
        // gestures may have changed by the time the reply arrives.
        final int reqPage = page;
        map.put("maxRows", "10");

        String json = new Gson().toJson(map);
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
                            // Code 99 closes the dialog, finishes every activity in
                            // MyApp.activities, clears stored preferences and opens the login
                            // screen.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (code == 0) {
                                    // A success reply without usable data only shows msg and
                                    // leaves the shown rows as they are.
                                    if (data == null || data.equals("")) {
                                        Toaster.show(jsonObject.getString("msg"));
                                    } else {
                                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);
                                        // Rows are merged only when the bean reports code 0 with a
                                        // non-empty query list. Otherwise the empty-result branch
                                        // runs.
                                        if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                            // A first-page reply rebuilds the list from scratch
                                            // and hides the no-data view.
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

                                                    adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                                                }

                                            } else if (page == reqPage) {

                                                // Appends only while the reply is still for the
                                                // current page. For example, a page-2 reply that
                                                // arrives after a pull-down reset page to 1 is
                                                // dropped.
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
                                                adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());


                                            } else {

                                                // An empty later page keeps the rows already shown
                                                // and only shows the bean's msg.
                                                Toaster.show("" + pxjhBean.getMsg());
                                            }
                                        }

                                    }
                                } else {
                                    Toaster.show(jsonObject.getString("msg"));

                                }
                            }
                        }
                        // Both indicators are finished because this one callback serves both
                        // gestures.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        //加载错误
                        if (reqPage == 1) {
                            // A failed first page clears the list and shows the no-data view.
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                        } else if (page == reqPage) {
                            // A failed later page rolls page back by one, for example from 4 to 3,
                            // so the next load-more asks for 4 again. This happens only when page
                            // still names the failed request.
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
    public void itemClick(int position, YxsfkBean.DataBean.QueryListBean queryListBean) {
        // The detail screen is opened with the row's mid, turned into a string, as its id extra.
        Intent intent = new Intent(getActivity(), TBzyJDetailActivity.class);
        intent.putExtra("id", queryListBean.getMid() + "");
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is registered on the local broadcast manager, so only broadcasts sent
        // inside this app with the tbzy action reach it.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.tbzy.CART_BROADCAST");

        mItemViewListClickReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Only a data extra of exactly "refresh" acts. It stores the path1, path2 and xk
                // extras and reloads from page 1.
                if ("refresh".equals(data)) {
                    page = 1;
                    path1 = intent.getStringExtra("path1");
                    path2 = intent.getStringExtra("path2");
                    xk = intent.getStringExtra("xk");
                    sDialog(getContext(), "");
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
