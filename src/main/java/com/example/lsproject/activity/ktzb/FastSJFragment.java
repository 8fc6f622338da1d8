/*
 * Shows a paged list of materials filtered by three name values and opens a detail screen for the
 * tapped row. The filters come from initData before the view exists, or later from a local
 * "refresh" broadcast. net_getData posts them URL-encoded, together with the token and page
 * number, as JSON, ten rows per page. Each request remembers its page, and its callbacks drop the
 * reply if page has changed since, so an older load-more cannot overwrite a newer refresh. The
 * broadcast receiver lives from onActivityCreated until onDestroyView.
 */
package com.example.lsproject.activity.ktzb;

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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class FastSJFragment extends BaseFragment implements TBzyjAdapter.OnClick {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    private TBzyjAdapter adapter;
    private List<YxsfkBean.DataBean.QueryListBean> list;
    private YxsfkBean pxjhBean;

    private String index = "";
    private String type = "";
    /**
     * The filter names path1, path2 and xk are sent as xdName, njName and xkName; they are set
     * through initData or the refresh broadcast.
     */
    private String path1 = "";
    private String path2 = "";
    private String title = "";
    private String xk = "";

    Button bt_search;
    EditText contentEdit;
    String data = "";
    /**
     * 1-based page sent as currentPage; each request captures it so that late replies can be
     * recognised.
     */
    private int page = 1;
    private String token = "";
    /**
     * Held so that onDestroyView can unregister the receiver registered in onActivityCreated.
     */
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bdzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // The token is read once when the view is built, and every later request reuses it.
        token = (String) SPTools.INSTANCE.get(getActivity(),"token","");
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which also makes any reply still pending for another
                // page stale.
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
        list = new ArrayList<>();
        adapter = new TBzyjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        sDialog(getContext(), "");
        // The first fetch runs as soon as the view is created, so the filters sent are those set
        // by initData before this point.
        net_getData();
    }

    /**
     * Only stores the values and fetches nothing; path1, path2 and xk reach the server on the next
     * request, so calling this before onCreateView lets the first load use them.
     */
    public void initData(String index, String path1, String path2, String type, String title, String xk) {
        this.index = index;
        this.path1 = path1;
        this.path2 = path2;
        this.type = type;
        this.title = title;
        this.xk = xk;
    }

    //获取网络获取数据
    private void net_getData() {
        String xksend = xk;
        // encode copies so repeated requests don't re-encode the stored values
        String path1send = path1;
        String path2send = path2;

        try {
            xksend = URLEncoder.encode(xksend,"utf-8");
            path1send = URLEncoder.encode(path1send,"utf-8");
            path2send = URLEncoder.encode(path2send,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();

        map.put("token", token);
        map.put("xdName",path1send);
        map.put("njName",path2send);
        map.put("xkName",xksend);
        map.put("currentPage",page+"");
        // Captures the page for this request. For example, load-more sends page 3, then the user
        // pulls to refresh so page becomes 1; when the page-3 reply arrives, 3 != 1 and it is
        // dropped.
        final int reqPage = page;
        map.put("maxRows","10");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        OkGo.<String>post(new Urls().tbzy_browseMaterialTB)
                .tag(getActivity())
                .upString(jsonStr, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A stale reply returns without touching the list, page or spinners; the
                        // newer request's callback finishes them.
                        if (reqPage != page) {
                            return;
                        }
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object datas = jsonObject.get("data");
                            // Code 99 means the session is in use on another device: every tracked
                            // activity is finished, stored preferences are cleared, and the login
                            // screen is opened.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent_login = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent_login);
                            } else {
                                // Rows are parsed only when code is 0 and data is present and not
                                // an empty string; otherwise the server's msg is shown.
                                if (code == 0  && datas != null && !datas.equals("")) {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);

                                    if (pxjhBean.getCode() == 0&& pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                        // Page 1 replaces the list; later pages append to it.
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
                                            if (pxjhBean.getData().getQueryList().size()>0){
                                                llNoData.setVisibility(View.GONE);
                                                for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                    list.add(pxjhBean.getData().getQueryList().get(i));
                                                }
                                                adapter.setList(list);
                                            }

                                        }

                                    } else {
                                        // An empty later page undoes the page++ and shows the
                                        // server message. Load-more is never turned off here, so
                                        // each further pull asks for that same page again.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            page--;
                                            Toaster.show(pxjhBean.getMsg()+ "");
                                        }
                                    }
                                } else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A stale failure is ignored for the same reason as a stale success.
                        if (reqPage != page) {
                            return;
                        }
                        // A failed first page shows the no-data view; a failed later page rolls
                        // page back so the same page is retried.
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
    public void itemClick(int position, YxsfkBean.DataBean.QueryListBean bean) {
        Intent intent=new Intent(getActivity(), TBzyJDetailActivity.class);
        // The row's mid is passed to the detail screen as a string extra named "id".
        intent.putExtra("id",bean.getMid()+"");
        getActivity().startActivity(intent);
    }
    @Override
    public void del(String id) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Uses the local broadcast manager, so only broadcasts sent within this app with this
        // action reach the receiver.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.tbzy.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String refresh_s = intent.getStringExtra("data");
                // Only a "refresh" payload acts: the filters are replaced from the path1, path2
                // and xk extras, and page 1 is reloaded with the loading dialog shown.
                if ("refresh".equals(refresh_s)){
                    page = 1;
                    path1 = intent.getStringExtra("path1");
                    path2 = intent.getStringExtra("path2");
                    xk = intent.getStringExtra("xk");
                    sDialog(getContext(),"");
                    net_getData();
                }
            }

        };
        instance.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver set in onActivityCreated so it stops calling net_getData once
        // the view is gone; setting it to null makes a repeated call skip this block.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }

}
