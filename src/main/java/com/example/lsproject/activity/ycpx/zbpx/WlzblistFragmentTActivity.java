/*
 * Shows a paged list of rows fetched from the browseWebCast endpoint inside a fragment. initView
 * wires pull-to-refresh and load-more to getData, which posts the token, pageIndex and a page size
 * of 20 as JSON. On success, getData replaces the shared list for page 1 or appends to it for
 * later pages, then hands the list to the adapter. The page counter drives both paths and is
 * rolled back when a later page fails, and a code of 99 logs the user out. Tapping a row opens
 * PublicWebActivity with a join URL extended by getUrl.
 */
package com.example.lsproject.activity.ycpx.zbpx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.JYzblistAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.JYZBBean;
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
 * @Description: 在线直播
 */
public class WlzblistFragmentTActivity extends BaseFragment implements JYzblistAdapter.OnClick, View.OnClickListener {
    LinearLayout llNoData;
    SmartRefreshLayout swipeToLoadLayout;
    ListView swipeTarget;
    String data = "";
    private JYzblistAdapter adapter;
    private JYZBBean pxjhBean;
    private List<JYZBBean.DataBean.QueryListBean> list;
    /**
     * One-based page sent as pageIndex. Refresh resets it to 1 and load-more increments it;
     * onError decrements it again after a failed later page, so the retry asks for the same page.
     */
    private int page = 1;
    private String index = "";
    private int type = 0;

    public WlzblistFragmentTActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.activity_publiclistwlzb, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // The request goes out before the views below are looked up. This works because the
        // callback runs after initView has assigned swipeToLoadLayout, llNoData, list and adapter.
        getData(data);
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // A short page (fewer than 20 rows) turns load-more off, so refresh turns it back
                // on before reloading page 1.
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent; onError undoes this if the page
                // fails.
                page++;
                getData(data);
            }
        });

        // list holds the rows accumulated across pages and is the same object given to the
        // adapter; page 1 clears it and later pages append to it.
        list = new ArrayList<>();
        adapter = new JYzblistAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Records the two caller-supplied values in index and type.
     */
    public void initData(String num, int index) {
        this.index = num;
        this.type = index;
    }
        private void getData(String data) {
            //将请求参数转换成JSON字符串
            Map<String, String> map = new HashMap<>();
            // The token is read from SPTools with an empty default, so with no stored token the
            // request is still sent, carrying an empty token.
            map.put("token", (String) SPTools.INSTANCE.get(getActivity(), "token", ""));
            map.put("pageIndex", "" + page);
            // This size must match the 20 checked after the response, because a page with fewer
            // rows is taken as the last one.
            map.put("pageSize", "20");

            Gson gson = new Gson();
            String json = gson.toJson(map);
            //直接上传String 类型的json数据
            OkGo.<String>post(new Urls().browseWebCast)
                    .tag(this)
                    .upString(json, MediaType.parse("application/json"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                int code = jsonObject.getInteger("code");
                                // Here data is the response's data member, which shadows the field
                                // of the same name.
                                Object data = jsonObject.get("data");
                                // Code 99 finishes every activity tracked in MyApp.activities,
                                // clears the stored SPTools values and starts LoginActivity.
                                // Control then still falls through to the finish calls at the end
                                // of onSuccess.
                                if (code == 99) {
                                    Toaster.show("您的账号已在其他设备登录");
                                    for (int i = 0; i < MyApp.activities.size(); i++) {
                                        MyApp.activities.get(i).finish();
                                    }
                                    cDialog();
                                    // 退出登录
                                    SPTools.INSTANCE.clear(getActivity());
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                } else if (code == 0 && data != null && !data.equals("")) {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), JYZBBean.class);
                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                        if (page == 1) {
                                            if (pxjhBean.getData().getQueryList().size() > 0) {
                                                // A first-page result replaces everything shown, so
                                                // rows from earlier pages or from a previous refresh
                                                // are dropped.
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
                                        // Example: page 3 returns 7 rows, so load-more is switched
                                        // off; a full 20 rows leaves it on and a pull-up asks for
                                        // page 4.
                                        if (pxjhBean.getData().getQueryList().size() < 20) {
                                            swipeToLoadLayout.setEnableLoadMore(false);
                                        }
                                    } else {
                                        // With no rows, page 1 shows the empty view and empties
                                        // the adapter. A later page only shows the server's msg
                                        // and keeps the rows already loaded.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            Toaster.show(pxjhBean.getMsg() + "");
                                        }
                                    }
                                } else {
                                    //提示数据异常
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                            // Both finish calls run on every path through onSuccess, so neither
                            // the header nor the footer is left spinning, whichever gesture
                            // started the request.
                            swipeToLoadLayout.finishRefresh(true);
                            swipeToLoadLayout.finishLoadMore(true);
                            cDialog();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Example: loading page 3 fails, page falls back to 2, and the next
                            // pull-up requests page 3 again. A failed page 1 instead clears the
                            // list and shows the empty view.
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

    //item的点击事件
    @Override
    public void itemClick(int position, JYZBBean.DataBean.QueryListBean data) {
        Intent intent = new Intent(getActivity(), PublicWebActivity.class);
        intent.putExtra("title", "教研直播");
        intent.putExtra("key", "0");
        // A fixed suffix is removed from the join URL (replace leaves the string unchanged if the
        // suffix is absent). getUrl(String) then appends its own fixed value and the current
        // display name.
        String url = getUrl(data.getAttendeeJoinUrl().replace("123456&nickName=account@school.example", ""));
        intent.putExtra("url", url);
        startActivity(intent);
    }
    @Override
    public void del(String id) {

    }
    /**
     * Expects yhxlh to hold a decimal integer, otherwise Integer.parseInt throws. The uid is that
     * number plus 1000000000, so "42" gives 1000000042. The yhmc name is appended without
     * encoding.
     */
    public String getUrl(String str, String oAuth) {
        String url = str + "&uid=" + (Integer.parseInt((String) SPTools.INSTANCE.get(getActivity(), "yhxlh", "")) + 1000000000) + "&nickName" + "=" + (String) SPTools.INSTANCE.get(getActivity(), "yhmc", "");
        Log.d("===url====", url);
        return url;
    }
    public String getUrl(String str) {
        // Uri.encode escapes the stored yhmc name, e.g. "ab c" becomes "ab%20c", so spaces and
        // reserved characters cannot break the query string.
        String url = str + "123456&nickName" + "=" + Uri.encode((String) SPTools.INSTANCE.get(getActivity(), "yhmc", ""));
        Log.d("LA===url====", url);
        return url;
    }
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }
    }
}
