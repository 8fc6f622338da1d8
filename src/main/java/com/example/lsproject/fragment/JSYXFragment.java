/*
 * Shows a paged list of YXAllBean entries fetched by POST from Urls().yanxiuList, with pull to
 * refresh, load more, and a reload when a local broadcast arrives. page, strlb and strfl hold the
 * current query. refresh, the refresh listener and the broadcast reset page to 1, load more
 * increments it, and all of them go through getData. Its callback either replaces the shared list
 * on page 1 or appends to it on later pages, then hands the list to the adapter. Row clicks come
 * back through YXALLAdapter.OnClick and open YanXiuDetailsActivity.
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

public class JSYXFragment extends Fragment implements YXALLAdapter.OnClick {


    private View view;
    private Unbinder unbind;
    private BroadcastReceiver receiver;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * One-based index sent as pageIndex; a failed or empty later page steps it back, so the next
     * load asks for that page again.
     */
    private int page = 1;
    /**
     * strfl is sent as ifyId and strlb as typeCode; both start empty, so the first load from
     * onCreateView uses empty filters until refresh supplies values.
     */
    private String strfl = "";
    private String strlb = "";
    private YXAllBean yxAllBean;
    private YXALLAdapter adapter;
    /**
     * Rows collected across pages; the same list object is handed to the adapter each time.
     */
    private List<YXAllBean.DataBean.QueryListBean> list;
    private String token = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_js_yx, null);
        unbind = ButterKnife.bind(this, view);
        initView();
        getData(strlb, strfl);
        return view;
    }

    /**
     * Lets the host change the filters and reload from page 1; lb becomes typeCode and fl becomes
     * ifyId.
     */
    public void refresh(String lb, String fl) {
        this.page = 1;
        this.strfl = fl;
        this.strlb = lb;
        getData(strlb, strfl);
    }

    private void initView() {
        // The token is read once, when the view is created, and is reused for every request from
        // this view.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        //加载刷新头
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //加载刷新尾
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        //刷新监听事件
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(strlb, strfl);
            }
        });
        //加载更多监听事件
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, so the callbacks see the new value and can
                // undo it.
                page++;
                getData(strlb, strfl);
            }
        });
        list = new ArrayList<>();
        adapter = new YXALLAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //广播，收到后刷新列表
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.YXXX.CART_BROADCAST");
        // Only an intent whose "data" extra equals "0" reloads page 1; the receiver is kept in a
        // field so onDestroyView can unregister it.
        localBroadcastManager.registerReceiver(receiver = new BroadcastReceiver() {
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


    private void getData(String typeCode, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("typeCode", typeCode);
        params.put("ifyId", id);
        params.put("state", "3");
        params.put("pageIndex", page + "");
        params.put("pageSize", "20");
        //将map转JSON字符串
        String str = new Gson().toJson(params);
        String url = new Urls().yanxiuList;
        // Records which page this request was for; a response is dropped if page has changed since
        // then, for example when a refresh sets page to 1 while a page 3 load is pending, so old
        // rows never mix into the new list.
        final int reqPage = page;
        OkGo.<String>post(url).tag(this).upString(str, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // swipeToLoadLayout is null after unbind, so callbacks that arrive after the view
                // is gone return before touching any view.
                if (swipeToLoadLayout == null || reqPage != page) {
                    return;
                }
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // Code 99 finishes every activity in MyApp.activities, clears the stored
                    // preferences including the token, and opens LoginActivity.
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
                            // Page 1 replaces the rows, and later pages append: 20 rows from page
                            // 1 plus 5 from page 2 gives 25, and a refresh that returns 20 brings
                            // it back to 20.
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
                                    adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());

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
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());
                            } else {
                                // Example: load more moves page from 2 to 3, page 3 comes back
                                // empty, page returns to 2 and msg is shown, so the next load more
                                // asks for page 3 again.
                                page--;
                                Toaster.show("" + yxAllBean.getMsg());
                            }


                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }

                }
                // Both are finished because the same callback serves refresh and load more, and
                // the code does not record which one started the request.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Response<String> response) {
                if (swipeToLoadLayout == null || reqPage != page) {
                    return;
                }
                // A failed page 1 clears the rows and shows the no-data view. A failed later page
                // keeps what is shown and is requested again on the next load.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());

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
        // The receiver is unregistered and tagged requests are cancelled before unbind, so no new
        // load starts against the views that unbind is about to null.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        OkGo.getInstance().cancelTag(this);
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        unbind.unbind();
    }

    @Override
    public void itemClick(int pos, YXAllBean.DataBean.QueryListBean data) {
        // Opens the details screen only when StringUtils.isHasZhi accepts the id; status is passed
        // as a string.
        if (StringUtils.isHasZhi(data.getId())) {
            Intent intent = new Intent(getActivity(), YanXiuDetailsActivity.class);
            intent.putExtra("courseId", data.getId());
            intent.putExtra("status", data.getStatus() + "");
            startActivity(intent);
        }
    }

    @Override
    public void del(String id) {

    }
}
