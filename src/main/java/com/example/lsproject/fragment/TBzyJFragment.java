/*
 * Shows materials fetched from a POST endpoint ten rows at a time, with pull-to-refresh and
 * load-more through SmartRefreshLayout. initData stores the filter values. initView requests page
 * 1; refresh resets the page to 1 and load-more advances it, and both call net_getData.
 * net_getData records the page it asked for, so a late reply can be matched against the current
 * page. A local broadcast replaces the three filters and reloads from page 1, and tapping a row
 * opens the detail activity with that row's mid.
 */
package com.example.lsproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class TBzyJFragment extends BaseFragment implements TBzyjAdapter.OnClick {


    ListView swipeTarget;
    EditText contentEdit;
    LinearLayout llNoData;
    Button bt_search;
    SmartRefreshLayout swipeToLoadLayout;
    private TBzyjAdapter adapter;
    private String index = "";
    private String type = "";
    private List<YxsfkBean.DataBean.QueryListBean> list;
    private YxsfkBean pxjhBean;
    /**
     * path1, path2 and xk are sent as xdName, njName and xkName; initData sets them and the
     * refresh broadcast replaces them.
     */
    private String path1 = "";
    private String path2 = "";
    private String title = "";
    private String xk = "";
    String data = "";
    /**
     * Next page to request: starts at 1, set back to 1 by refresh and broadcast, raised by
     * load-more, lowered after a failed load-more.
     */
    private int page = 1;
    private String token = "";
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is kept in the base class; initView reads it, so it is assigned first.
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        // The classic header and footer supply the visible pull and load indicators for the two
        // listeners below.
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 before the request makes the reply take the branch that replaces
                // the list.
                page = 1;
                net_getData();
            }
        });
        //加载更多
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, so currentPage names the next page, e.g. 1
                // becomes 2. A network error steps it back so the same page is requested again.
                page++;
                net_getData();
            }
        });

        // The list must exist before net_getData, because the success callback clears it or
        // appends to it.
        list = new ArrayList<>();
        adapter = new TBzyjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        sDialog(getContext(), "");
        net_getData();
    }

    public void initData(String index, String path1, String path2, String type, String title, String xk) {
        this.index = index;
        this.path1 = path1;
        this.path2 = path2;
        this.type = type;
        this.title = title;
        this.xk = xk;

    }

    private void net_getData() {

        String xks = xk;
        String path1s = path1;
        String path2s = path2;
        // Each filter is URL-encoded as UTF-8 and then placed inside the JSON body, so "a b" is
        // sent as "a+b" and non-ASCII text as %XX escapes. If encoding fails, the locals still
        // hold the raw field values.
        try {
            xks = URLEncoder.encode(xks, "utf-8");
            path1s = URLEncoder.encode(path1s, "utf-8");
            path2s = URLEncoder.encode(path2s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("xdName", path1s);
        map.put("njName", path2s);
        map.put("xkName", xks);
        map.put("currentPage", page + "");
        // The callbacks read this final copy, while page itself may change before the reply
        // arrives.
        final int reqPage = page;
        // Ten rows per page, so page 3 covers rows 21 to 30 as counted by the server.
        map.put("maxRows", "10");
        Gson g1 = new Gson();
        String s1 = g1.toJson(map);
        // Tagged with the host activity, as in the other list requests.
        PostRequest  request = OkGo.<String>post(new Urls().tbzy_browseMaterialTB).tag(getActivity());
        request.upString(s1, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(final Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            final int code = jsonObject.getInteger("code");
                            final Object data = jsonObject.get("data");
                            // Code 99: finishes every tracked activity, clears stored preferences
                            // and opens LoginActivity.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);
                                // Rows are shown only when code is 0 and queryList has at least
                                // one entry; otherwise the else branch below decides between the
                                // empty layout and a toast.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // A reply for page 1 replaces the whole list, which also
                                    // discards rows appended by earlier load-mores.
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
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                } else {
                                    // An empty first page shows the empty layout. An empty later
                                    // page only shows msg and keeps page as is, so after an empty
                                    // page 3 the next load-more requests 4.
                                    if (reqPage == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                                    } else {
                                        Toaster.show(pxjhBean.getMsg() + "");
                                    }
                                }
                            } else {
                                // Any other code only shows msg; the list, the no-data layout and
                                // page are left unchanged.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Both indicators are closed whichever gesture, or the initial or
                        // broadcast load, started the request.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed page 1 shows the empty layout. A failed later page lowers page
                        // only while it is still current, so an intervening refresh is not undone.
                        if (reqPage == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                        } else if (page == reqPage) {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });

    }

    @Override
    public void del(String julimi) {

    }

    @Override
    public void itemClick(int position, YxsfkBean.DataBean.QueryListBean data) {
        Intent intent = new Intent(getActivity(), TBzyJDetailActivity.class);
        // mid is passed as a string extra under "id"; the detail activity reads it from there.
        intent.putExtra("id", data.getMid() + "");
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Filters come from the path1, path2 and xk extras; page returns to 1 and the
                // dialog reopens because the reply replaces the list.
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
        // Receives only in-app local broadcasts with this action; it stays registered until
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("android.intent.action.tbzy.CART_BROADCAST"));
    }

    @Override
    public void onDestroyView() {
        // getContext is checked because the unregister call needs a non-null context; the field is
        // nulled so a later call skips it.
        if (refreshReceiver != null && getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroyView();
    }
}
