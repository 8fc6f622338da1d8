/*
 * Shows a paged list from the yanxiuList endpoint in a SmartRefreshLayout, filtered by the strlb
 * and strfl values. Every load goes through getData, which posts the shared page counter and both
 * filters as JSON. Pull-to-refresh, the local broadcast carrying data "0" and refresh() all reset
 * page to 1 before loading, while load-more increments page first. The callback either replaces
 * the accumulated rows (page 1) or appends to them, then shows or hides the no-data panel. On code
 * 99 it finishes every activity in MyApp.activities, clears SPTools storage and opens
 * LoginActivity.
 */
package com.example.lsproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.yxxx.YanXiuDetailsActivity;
import com.example.lsproject.adapter.YXALLAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.YXAllBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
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
 * Implements YXALLAdapter.OnClick so the adapter, given this fragment through setInterface, calls
 * itemClick and del here.
 */
public class KSYXFragment extends Fragment implements YXALLAdapter.OnClick {


    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * The 1-based index is sent as pageIndex, and a load-more keeps its increment only if rows
     * arrive; an empty page or a failed request rolls it back with page--.
     */
    private int page = 1;
    private YXALLAdapter adapter;
    /**
     * Holds the rows accumulated across pages: it is cleared and refilled on page 1, appended to
     * on later pages, and then passed whole to adapter.setList.
     */
    private List<YXAllBean.DataBean.QueryListBean> list;
    private YXAllBean yxAllBean;
    private View view;
    /**
     * The filters are sent as ifyId (strfl) and typeCode (strlb); they stay empty until refresh()
     * sets them, and pull-to-refresh, load-more and the broadcast reuse them.
     */
    private String strfl = "";
    private String strlb = "";

    private Unbinder unbind;
    /**
     * Kept so that onDestroyView unregisters the same receiver instance that onActivityCreated
     * registered.
     */
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // container.
        view = inflater.inflate(R.layout.fragment_ks_yx, null);
        // Binding has to come before initView, which dereferences swipeToLoadLayout and
        // swipeTarget; the returned Unbinder is released in onDestroyView.
        unbind = ButterKnife.bind(this, view);
        initView();
        // The first load uses page 1 and the initial empty filters.
        getData(strlb, strfl);
        return view;
    }

    /**
     * Called from outside to change the filters; resetting to page 1 makes the callback replace
     * the rows instead of appending. For example, refresh("a", "b") posts typeCode "a", ifyId "b"
     * and pageIndex "1".
     */
    public void refresh(String strs, String strflss) {
        page = 1;
        strfl = strflss;
        strlb = strs;
        getData(strlb, strfl);
    }

    private void initView() {
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(strlb, strfl);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so that getData asks for the next page; the
                // callback decrements it again if that page comes back empty or the request fails.
                page++;
                getData(strlb, strfl);
            }
        });

        // list must exist before any response arrives, because the success callback clears it or
        // appends to it.
        list = new ArrayList<>();
        adapter = new YXALLAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.YXXX.CART_BROADCAST");

        // The receiver is kept both in a local and in the receiver field; onDestroyView
        // unregisters the field.
        BroadcastReceiver mItemViewCacheReceiver = receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = intent.getStringExtra("data");
                // Only the extra value "0" triggers a reload, which restarts at page 1 with the
                // current filters.
                if ("0".equals(msg)) {
                    page = 1;
                    getData(strlb, strfl);
                }
            }
        };
        localBroadcastManager.registerReceiver(mItemViewCacheReceiver, intentFilter);
    }


    private void getData(String xlid, String xlbqi) {
        Map<String, String> map = new HashMap<>();
        // The token is read from SPTools storage and defaults to an empty string when absent.
        map.put("token", (String) SPTools.INSTANCE.get(getActivity(), "token", ""));
        map.put("typeCode", xlid);
        map.put("ifyId", xlbqi);
        map.put("state", "2");
        map.put("pageIndex", page + "");
        map.put("pageSize", "20");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        // Tagged with this fragment so that onDestroyView can cancel in-flight requests with
        // cancelTag(this).
        OkGo.<String>post(new Urls().yanxiuList).tag(this)
                .upString(jsonStr, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // code picks the branch: 99 forces a logout, 0 with non-empty data is
                            // parsed into rows, and anything else toasts the server's msg.
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                // Finishes every activity tracked in MyApp.activities, then clears
                                // SPTools storage, which holds the token that getData reads,
                                // before starting LoginActivity.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (code == 0 && data != null && !data.equals("")) {

                                    // The body is parsed a second time into the typed YXAllBean;
                                    // the JSONObject above only served the code and data checks.
                                    yxAllBean = GsonUtil.parseJsonWithGson(response.body().toString(), YXAllBean.class);
                                    if (yxAllBean.getCode() == 0 && yxAllBean.getData().getQueryList() != null && yxAllBean.getData().getQueryList().size() > 0) {
                                        // Page 1 replaces the rows and later pages append, so the
                                        // adapter always receives the whole list. For example, 20
                                        // rows on page 1 and then 20 on page 2 give setList 40
                                        // rows.
                                        if (page == 1) {
                                            if (yxAllBean.getData().getQueryList().size() > 0) {
                                                list.clear();
                                                for (int i = 0; i < yxAllBean.getData().getQueryList().size(); i++) {
                                                    list.add(yxAllBean.getData().getQueryList().get(i));
                                                }
                                                llNoData.setVisibility(View.GONE);
                                                adapter.setList(list);
                                            } else {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<>());
                                            }
                                        } else {
                                            if (yxAllBean.getData().getQueryList().size() > 0) {
                                                llNoData.setVisibility(View.GONE);
                                                for (int i = 0; i < yxAllBean.getData().getQueryList().size(); i++) {
                                                    list.add(yxAllBean.getData().getQueryList().get(i));
                                                }
                                                adapter.setList(list);
                                            }


                                        }
                                    } else {
                                        // With an empty or missing queryList, page 1 shows the
                                        // no-data panel with an empty adapter; a later page steps
                                        // page back so the next load-more asks for the same index,
                                        // and the server's msg is toasted.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            page--;
                                            Toaster.show("" + yxAllBean.getMsg());
                                        }

                                    }

                                } else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        // Both finish calls run whether or not the body was handled, so neither
                        // the refresh header nor the load-more footer keeps spinning.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network failure page 1 shows the no-data state, while a later page
                        // only undoes the load-more increment.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
                        } else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver, cancels tagged requests and ends any spinner before unbind
        // nulls the views that the callbacks touch.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        OkGo.getInstance().cancelTag(this);
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        unbind.unbind();
    }

    @Override
    public void itemClick(int position, YXAllBean.DataBean.QueryListBean data) {
        // Opens the details screen only when isHasZhi accepts the id; status is passed as a string
        // extra.
        if (StringUtils.isHasZhi(data.getId())) {
            Intent intent = new Intent(getActivity(), YanXiuDetailsActivity.class);
            intent.putExtra("courseId", data.getId());
            intent.putExtra("status", data.getStatus() + "");
            startActivity(intent);

        }
    }

    @Override
    public void del(String data) {

    }
}
