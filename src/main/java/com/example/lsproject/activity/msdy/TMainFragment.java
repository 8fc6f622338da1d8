/*
 * Shows a teacher's list of question entries in a pull-to-refresh list, loaded by a JSON POST to
 * one of two endpoints chosen by type. initView reads the saved token, wires the refresh layout
 * and adapter, opens a dialog and sends the first request. A pull-down or a local broadcast
 * carrying "refresh" resets page to 1 and reloads. The response callback either forces a re-login
 * on code 99, fills or clears the shared list and the empty-state view, or shows the server
 * message. type is read when initView builds the adapter, so initData has to run before the view
 * is created.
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
import com.example.lsproject.adapter.TMSDYMainjAdapter;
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
import com.lzy.okgo.request.PostRequest;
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

public class TMainFragment extends BaseFragment implements TMSDYMainjAdapter.OnClick {


    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    EditText contentEdit;
    Button bt_search;
    private TMSDYMainjAdapter adapter;
    /**
     * Entries shared with the adapter: a page-1 response clears and refills it, and any higher
     * page appends to it.
     */
    private List<MSDYTmainBean.DataBean > list;
    private MSDYTmainBean pxjhBean;
    private String index="";
    /**
     * Set by initData: 0 selects the answered-question endpoint and any other value selects the
     * unanswered one; it is also given to the adapter.
     */
    private int type=0;
    String data = "";
    /**
     * 1-based page number sent as currentPage; page 1 replaces the list contents, and higher pages
     * append.
     */
    private int page = 1;
    /**
     * Read from SPTools in initView, or empty if none is saved, and sent in every request body.
     */
    private String token = "";
    private BroadcastReceiver mItemViewListClickReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tzgg, container, false);
        initView();
        return mView;

    }

    private void initView() {
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeTarget = mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = mView.findViewById(R.id.swipeToLoadLayout);
        llNoData=mView.findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // A pull-down always restarts from page 1, so a refresh replaces the list instead of
        // appending to it.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                page = 1;
                net_getData();
            }
        });
        // Load-more is off, so pull-down refresh is the only gesture that triggers a request.
        swipeToLoadLayout.setEnableLoadMore(false);
        list=new ArrayList<>();
        adapter=new TMSDYMainjAdapter(getActivity(),type);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // Paired with the cDialog calls at the end of both request callbacks.
        sDialog(getContext(),"");
        net_getData();//数据请求
    }
    public void initData(String index,int type){
        this.index=index;
        this.type=type;
    }
    private void net_getData() {
        // Builds the body, e.g. page 2 gives {"token": saved token, "currentPage": "2", "maxRows":
        // "10"}; the numbers go as strings, and key order follows the HashMap.
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("currentPage", page + "");
        map.put("maxRows", "10");
        String json = new Gson().toJson(map);
        Urls urls=new Urls();
        String finalUrl =urls.listSysNotice;
        // type 0 posts to ansQuestionteaList; every other value posts to unAnsQuestionTeaList.
        if (type==0){
            finalUrl =new Urls().ansQuestionteaList;
        }else {
            finalUrl =new Urls().unAnsQuestionTeaList;
        }

        OkGo.<String>post(finalUrl).tag(getActivity()).upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // fastjson reads only code and data first, so an error or logout response is
                // handled before the Gson parse into MSDYTmainBean.
                if (response != null) {
                    JSONObject j = JSON.parseObject(response.body());
                    int code = j.getInteger("code");
                    Object o = j.get("data");
                    // Code 99 means the account is in use elsewhere: every activity tracked in
                    // MyApp.activities is finished, saved preferences are cleared and the login
                    // screen opens.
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
                        // Only code 0 with data that is neither null nor an empty string is
                        // parsed; any other code shows the server's msg text.
                        if (code == 0 && o != null && !o.equals("")) {
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), MSDYTmainBean.class);
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                // On page 1 the existing entries are dropped before the new ones
                                // are copied in; on later pages they are appended.
                                if (page  == 1) {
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
                            } else {
                                // An empty or missing data array on page 1 shows the no-data view
                                // and empties the adapter; on a later page only the message is
                                // shown and the list is kept.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<MSDYTmainBean.DataBean>());

                                } else {
                                    Toaster.show("" + pxjhBean.getMsg());
                                }
                            }
                        } else {
                            Toaster.show(j.getString("msg"));
                        }
                    }
                }
                // Runs whatever the outcome, including a null response, so the refresh spinner and
                // dialog always close.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page shows the empty state, while a failed later page keeps the
                // entries already shown.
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
    /**
     * Required by TMSDYMainjAdapter.OnClick; deleting does nothing in this fragment.
     */
    @Override
    public void del(String id) {

    }
    @Override
    public void itemClick(int position, MSDYTmainBean.DataBean bean) {
        Intent intent=new Intent(getActivity(), TeacherSHFDetailsActivity.class);
        intent.putExtra("title","提交答疑");
        intent.putExtra("consultationId",bean.getId()+"");
        intent.putExtra("wtlxtype","0");
        getActivity().startActivity(intent);
    }

    /**
     * The receiver is registered here and removed in onDestroyView, so reloads from other screens
     * are handled only while the view exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.tzgg.CART_BROADCAST");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Only a "data" extra equal to "refresh" triggers a reload from page 1; other
                // values and a missing extra are ignored.
                if ("refresh".equals(data)) {
                    page = 1;
                    net_getData();
                }
            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after unregistering keeps a second onDestroyView from unregistering
        // the same receiver twice.
        if (mItemViewListClickReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        super.onDestroyView();
    }


}
