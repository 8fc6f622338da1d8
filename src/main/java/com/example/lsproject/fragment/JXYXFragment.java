/*
 * Shows a paged list of training items from the server, with pull-to-refresh and load-more sharing
 * one page counter and the current filter pair. onCreateView binds the views, initView wires the
 * refresh layout and adapter, then getData posts the filters and page as JSON. Its callback
 * replaces the list for page 1, appends for later pages, and steps the page back when a later page
 * fails or comes back empty. refresh() from outside and a local broadcast whose "data" extra is
 * "0" both restart at page 1 with the stored filters. Response code 99 finishes the activities in
 * MyApp.activities, clears stored preferences and opens login.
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

public class JXYXFragment extends Fragment implements YXALLAdapter.OnClick {
    private View view;
    /**
     * 1-based page index read by getData; load-more raises it before the request, and the
     * callbacks lower it again when that page yields nothing, so the next load-more asks for the
     * same page.
     */
    private int page = 1;
    /**
     * Sent as "ifyId"; empty until refresh supplies a value, and kept for every later refresh or
     * load-more.
     */
    private String strfl = "";
    /**
     * Sent as "typeCode"; like strfl it stays set until the next refresh call.
     */
    private String strlb = "";
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Rows gathered across all loaded pages; the adapter is handed this same list after each
     * successful page.
     */
    private List<YXAllBean.DataBean.QueryListBean> list;
    private YXALLAdapter adapter;
    private Unbinder unbind;
    private BroadcastReceiver receiver;
    private YXAllBean yxAllBean;
    private String token = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jx_yx, null);
        unbind = ButterKnife.bind(this, view);
        initView();
        // The first load runs with both filters still empty.
        getData(strlb, strfl);
        return view;
    }

    /**
     * Resets to page 1 so the response replaces the list instead of appending to rows from the old
     * filter.
     */
    public void refresh(String ptype, String type) {
        page = 1;
        strfl = type;
        strlb = ptype;
        getData(strlb, strfl);
    }

    private void initView() {
        // The token is read once per view; getData sends this cached value.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(strlb, strfl);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; for example, going from page 2 to 3 and getting no
                // rows or an error brings page back to 2.
                page++;
                getData(strlb, strfl);
            }
        });
        // Created before any request can complete, because the success callback clears and adds
        // into it.
        list = new ArrayList<>();
        adapter = new YXALLAdapter(getActivity());
        adapter.setInterface(JXYXFragment.this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.YXXX.CART_BROADCAST");
        // Kept in a field so onDestroyView can unregister the same instance that is registered
        // here.
        instance.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                if ("0".equals(data)) {
                    page = 1;
                    getData(strlb, strfl);
                }

            }
        }, intentFilter);
    }

    /**
     * Builds the JSON body with state fixed to "1" and 20 rows per page; on page 3 it sends
     * pageIndex "3".
     */
    private void getData(String ptype, String strtype) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("typeCode", ptype);
        map.put("ifyId", strtype);
        map.put("state", "1");
        map.put("pageIndex", "" + page);
        map.put("pageSize", "20");
        String str = new Gson().toJson(map);//gson直接传递map集合
        OkGo.<String>post(new Urls().yanxiuList)
                .tag(this)
                .upString(str, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // After onDestroyView unbinds the views this field is null, so a late
                        // response returns without touching them.
                        if (swipeToLoadLayout == null) return;
                        if (response != null) {
                            JSONObject parse = JSON.parseObject(response.body());
                            int code = (int) parse.getInteger("code");
                            Object data = parse.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                yxAllBean = GsonUtil.parseJsonWithGson(response.body().toString(), YXAllBean.class);
                                if (yxAllBean.getCode() == 0 && yxAllBean.getData().getQueryList() != null && yxAllBean.getData().getQueryList().size() > 0) {
                                    // Page 1 clears the list before refilling it; later pages
                                    // append to what is already there.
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
                                    // No rows: page 1 shows the empty view, while a later page
                                    // undoes the increment and shows the server's msg.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    } else {
                                        page--;
                                        Toaster.show("" + yxAllBean.getMsg());
                                    }
                                }
                            } else {
                                String msg = parse.getString("msg");
                                Toaster.show(msg);
                            }
                        }
                        // Both finish calls run whichever gesture started the request, so the
                        // header and footer stop in every success path.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (swipeToLoadLayout == null) return;
                        // Same rollback as an empty result: page 1 shows the empty view, later
                        // pages step the counter back.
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

    public JXYXFragment() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver and cancels tagged requests before unbinding, so no callback or
        // broadcast reaches the cleared views.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        OkGo.getInstance().cancelTag(this);
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        unbind.unbind();
    }


    @Override
    public void itemClick(int position, YXAllBean.DataBean.QueryListBean yxList) {
        // Opens the details screen only when StringUtils.isHasZhi accepts the id, passing the
        // status as a string.
        if (StringUtils.isHasZhi(yxList.getId())) {
            Intent intent1 = new Intent(getActivity(), YanXiuDetailsActivity.class);
            intent1.putExtra("courseId", yxList.getId());
            intent1.putExtra("status", "" + yxList.getStatus());
            startActivity(intent1);
        }
    }

    /**
     * Deletion from the adapter does nothing in this list.
     */
    @Override
    public void del(String id) {
    }
}
