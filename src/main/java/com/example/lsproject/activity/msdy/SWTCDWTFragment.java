/*
 * Shows one page of the user's questions, answered or unanswered according to type, as a
 * pull-to-refresh list. initData must set type before the view is created, because initView builds
 * the adapter and the request picks its endpoint from type; initView then starts the first
 * request. net_getData posts the token and paging values, fills list and hands it to the adapter,
 * and in both callbacks ends the refresh state and calls cDialog. A local broadcast whose data is
 * refresh reloads from page 1, and tapping an item opens the detail screen.
 */
package com.example.lsproject.activity.msdy;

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
import com.example.lsproject.adapter.SWTCDWTjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.MSDYTmainBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class SWTCDWTFragment extends BaseFragment implements SWTCDWTjAdapter.OnClick {


    SmartRefreshLayout swipeToLoadLayout;
    ListView swipeTarget;
    LinearLayout llNoData;
    /**
     * Rows shown by the adapter. A page-1 reply replaces its contents, and later pages append to
     * it.
     */
    private List<MSDYTmainBean.DataBean> list;
    private SWTCDWTjAdapter adapter;
    private String index = "";
    private int type = 0;
    String data = "";
    /**
     * One-based page number sent as currentPage. Pull-to-refresh and the broadcast both reset it
     * to 1.
     */
    private int page = 1;
    private MSDYTmainBean pxjhBean;
    /**
     * Read once in initView from stored preferences, so a token saved later is not used until the
     * view is rebuilt.
     */
    private String token = "";
    EditText contentEdit;
    Button bt_search;
    /**
     * Registered in onActivityCreated, and unregistered and cleared in onDestroyView.
     */
    private BroadcastReceiver buycarReceiver;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = layoutInflater.inflate(R.layout.fragment_tzgg, viewGroup, false);
        initView();
        return mView;
    }

    private void initView() {
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");

        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        // Pull-to-refresh always reloads the first page.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                net_getData();
            }
        });
        // Load-more is turned off, so the footer never asks for a next page.
        swipeToLoadLayout.setEnableLoadMore(false);
        list = new ArrayList<>();
        // type is handed to the adapter here, which is why initData has to run before the view is
        // created.
        adapter = new SWTCDWTjAdapter(getActivity(), type);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // The sDialog call here is paired with cDialog at the end of both callbacks.
        sDialog(getContext(), "");
        net_getData();

    }

    /**
     * Sets the list kind before the view exists; index is stored alongside it.
     */
    public void initData(String index, int type) {
        this.index = index;
        this.type = type;
    }

    /**
     * Builds a JSON body such as {"token":"…","currentPage":"1","maxRows":"10"}, with every value
     * sent as a string. It posts to the answered-list endpoint when type is 0 and to the
     * unanswered-list endpoint otherwise.
     */
    private void net_getData() {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("currentPage", "" + page);
        map.put("maxRows", "" + 10);

        String s2 = new Gson().toJson(map);
        String url = new Urls().listSysNotice;
        OkGo.<String>post(type == 0?new Urls().ansQuestionList:new Urls().unAnsQuestionList)
                .tag(getActivity())
                .upString(s2, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            JSONObject adazData = JSON.parseObject(response.body());
                            int code = adazData.getInteger("code");
                            Object ob = adazData.get("data");

                                // Code 99 finishes every tracked activity, clears stored
                                // preferences and starts the login screen, the same session
                                // handling as in SMainActivity.
                                if (code == 99) {
                                    Toaster.show("您的账号已在其他设备登录");
                                    for (int i = 0; i < MyApp.activities.size(); i++) {
                                        MyApp.activities.get(i).finish();
                                    }
                                    cDialog();
                                    SPTools.INSTANCE.clear(getContext());
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }else if (code == 0 && ob!=null && !ob.equals("")) {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), MSDYTmainBean.class);
                                    if (pxjhBean.getCode() == 0 && null != pxjhBean.getData() && pxjhBean.getData().size() > 0) {
                                        // Page 1 clears and refills list, so 10 returned rows give
                                        // 10 shown. A later page adds its rows to those already
                                        // there, so 4 rows on page 2 give 14.
                                        if (page == 1) {
                                            if (pxjhBean.getData().size() > 0) {
                                                list.clear();
                                                for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                    list.add(pxjhBean.getData().get(i));
                                                }
                                                llNoData.setVisibility(View.GONE);
                                                adapter.setList(list);
                                            } else {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<MSDYTmainBean.DataBean>());
                                            }

                                        } else {
                                            if (pxjhBean.getData().size() > 0) {
                                                llNoData.setVisibility(View.GONE);
                                                for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                    list.add(pxjhBean.getData().get(i));
                                                }
                                                adapter.setList(list);
                                            }
                                        }
                                    } else if (page == 1) {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<MSDYTmainBean.DataBean>());
                                    } else {
                                        Toaster.show(pxjhBean.getMsg() + "");
                                    }
                                } else {
                                    Toaster.show(adazData.getString("msg"));
                                }
                            }



                        // These run after every success callback, including a null response, so
                        // the refresh header and footer always stop.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failure on page 1 shows the empty state rather than leaving old rows.
                        // On later pages the rows already loaded stay.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<MSDYTmainBean.DataBean>());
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
    public void itemClick(int postion, MSDYTmainBean.DataBean dataBean) {
        // Passes the row's values as strings. Concatenating with "" turns a null field into the
        // text null.
        Intent intent = new Intent(getActivity(), SHFDetailsActivity.class);
        intent.putExtra("title", "问题详情");
        intent.putExtra("consultationId", ""+dataBean.getId());
        intent.putExtra("textContent", ""+dataBean.getTextContent());
        intent.putExtra("createDate", ""+dataBean.getCreateDate());
        intent.putExtra("content", ""+dataBean.getContent());
        // wtlxtype is always 0 from this list, whichever tab the row came from.
        intent.putExtra("wtlxtype", "0");
        getActivity().startActivity(intent);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts of this action whose data extra is refresh trigger a reload. Calling
        // equals on the constant avoids a null check on the extra.
        intentFilter.addAction("android.intent.action.tzgg.CART_BROADCAST");
        buycarReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("refresh".equals(intent.getStringExtra("data"))) {
                    page = 1;
                    net_getData();
                }
            }
        };
        localBroadcastManager.registerReceiver(buycarReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null guard stops the receiver being unregistered twice. Clearing the field lets
        // onActivityCreated register a fresh receiver when the fragment is recreated.
        if (buycarReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(buycarReceiver);
            buycarReceiver = null;
        }
        super.onDestroyView();
    }

}
