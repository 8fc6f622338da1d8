/*
 * Shows a paged list fetched by posting a JSON body to the yanxiuList address, 20 rows per page,
 * filtered by the strlb and strfl values sent as typeCode and ifyId. Pull-to-refresh reloads page
 * 1, load-more asks for the next page, and a local broadcast or a call to refresh(lb, fl) also
 * reloads page 1. Every response runs through getData's callback, which replaces or extends the
 * shared list and hands it to the adapter. Views are bound in onCreateView before initView and
 * getData run, and onDestroyView cancels pending requests before releasing the bindings.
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
import com.example.lsproject.tools.MyProgressDialog;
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
 * Implements YXALLAdapter.OnClick so the adapter can report row taps back to itemClick.
 */
public class AllYXFragment extends Fragment implements YXALLAdapter.OnClick {

    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Binding returned by ButterKnife in onCreateView and released in onDestroyView.
     */
    private Unbinder unbind;
    /**
     * Kept in a field so onDestroyView can unregister the same instance registered in
     * onActivityCreated.
     */
    private BroadcastReceiver receiver;
    private View view;
    /**
     * Rows gathered across pages: a page-1 response clears and refills it, later pages append to
     * it, and the same object is passed to adapter.setList.
     */
    private List<YXAllBean.DataBean.QueryListBean> list;
    private YXALLAdapter adapter;
    /**
     * 1-based index of the page most recently requested: refresh sets it to 1, load-more adds 1,
     * and a failed or empty later page moves it back by one.
     */
    private int page = 1;
    private YXAllBean yxAllBean;
    /**
     * Current filters, sent as ifyId (strfl) and typeCode (strlb); both stay empty until refresh
     * replaces them.
     */
    private String strfl = "", strlb = "";
    /**
     * Read from SPTools once in initView and sent with every request.
     */
    private String token = "";

    /**
     * Creates a new MyProgressDialog on each call and keeps it in myprogressDialog so cDialog can
     * dismiss it.
     */
    public void sDialog(Context mContext, String msg) {
        myprogressDialog = new MyProgressDialog(mContext, msg);
        myprogressDialog.show();
    }

    /**
     * The null check lets the callbacks call this even when no dialog has been created yet.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }

    public MyProgressDialog myprogressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_yx, null);
        // Must come before initView, which uses swipeToLoadLayout and swipeTarget; ButterKnife
        // fills those fields only here.
        unbind = ButterKnife.bind(this, view);
        initView();
        // The dialog for the first load is dismissed by getData's callback.
        sDialog(getContext(), "");
        getData(strlb, strfl);
        return view;

    }

    /**
     * Resets page to 1 so the response replaces the list instead of appending to it. No dialog is
     * shown here. It needs onCreateView to have run, because the callback uses list, adapter and
     * the bound views.
     */
    public void refresh(String lb, String fl) {
        page = 1;
        strlb = lb;
        strfl = fl;
        getData(strlb, strfl);
    }

    private void initView() {
        // Read only here, so the token sent stays the one stored when the view was created.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 with the current filters.
                page = 1;
                getData(strlb, strfl);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page, for example 2 becomes 3; the callbacks move it
                // back if that page fails or comes back empty.
                page = page + 1;
                getData(strlb, strfl);
            }
        });
        // Created before any request is sent, because the callbacks clear and add to this list.
        list = new ArrayList<>();
        adapter = new YXALLAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists; onDestroyView unregisters it.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());  // 1、通过LocalBroadcastManager的getInstance()方法得到它的实例
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.YXXX.CART_BROADCAST");
        broadcastManager.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // Only the extra "0" reloads page 1 with the current filters; any other value, or
                // no extra, is ignored.
                if ("0".equals(data)) {
                    page = 1;
                    getData(strlb, strfl);
                }

            }
        }, intentFilter);
    }

    /**
     * Posts the filters, state "0" and the paging values as one JSON object; typeCode carries
     * strlb and ifyId carries strfl at every call site.
     */
    private void getData(String typeCode, String ifyId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("typeCode", typeCode);
        map.put("ifyId", ifyId);
        map.put("state", "0");
        map.put("pageIndex", "" + page);
        // Captures the page this request asks for, since page can change through another refresh
        // or load-more before the response arrives.
        final int reqPage = page;
        map.put("pageSize", "20");
        // Gson turns the map into a flat JSON object of strings, for example
        // "pageIndex":"2","pageSize":"20".
        String json = new Gson().toJson(map);
        // Tagged with this fragment so onDestroyView can cancel it with cancelTag(this).
        OkGo.<String>post(new Urls().yanxiuList)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {

                            String jsonString = response.body();
                            // fastjson reads only code, msg and data first; the typed Gson parse
                            // happens only for an accepted response.
                            JSONObject jsObject = JSON.parseObject(jsonString);
                            int code = jsObject.getInteger("code");
                            String msg = jsObject.getString("msg");
                            Object data = jsObject.get("data");
                            // Code 99 finishes every activity listed in MyApp.activities, clears
                            // the stored values and opens LoginActivity.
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
                                // The same body is parsed again into YXAllBean to read the rows.
                                yxAllBean = GsonUtil.parseJsonWithGson(response.body().toString(), YXAllBean.class);
                                if (yxAllBean.getCode() == 0 && yxAllBean.getData().getQueryList() != null && yxAllBean.getData().getQueryList().size() > 0) {

                                    // Keyed on reqPage, not page, so the branch matches the page
                                    // this response answers.
                                    if (reqPage == 1) {
                                        if (yxAllBean.getData().getQueryList().size() > 0) {
                                            // Cleared first so a reloaded page 1 does not stack
                                            // onto rows from earlier pages.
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
                                            // Appends to the rows already shown, for example 20
                                            // rows from page 1 plus 20 from page 2 gives the
                                            // adapter 40.
                                            for (int i = 0; i < yxAllBean.getData().getQueryList().size(); i++) {
                                                list.add(yxAllBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                } else {
                                    // An empty result on page 1 shows the no-data view. On later
                                    // pages the loaded rows stay, the message is shown and page
                                    // steps back.
                                    if (reqPage == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());

                                    } else {
                                        // Moves back only if no other refresh or load-more has
                                        // changed page since this request. Example: load-more set
                                        // page to 3, page 3 is empty, so page returns to 2 and the
                                        // next load-more asks for 3 again.
                                        if (page == reqPage) page = reqPage - 1;
                                        Toaster.show("" + yxAllBean.getMsg());
                                    }

                                }
                                // The code 99 branch and the rejected-response branch dismiss the
                                // dialog themselves.
                                cDialog();
                            } else {
                                Toaster.show(msg);
                                cDialog();
                            }

                        }

                        // Both are finished because one callback serves pull-to-refresh and
                        // load-more, so whichever gesture started the request stops its indicator.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);

                    }


                    @Override
                    public void onError(Response<String> response) {
                        // A failed page 1 empties the list and shows the no-data view.
                        if (reqPage == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());

                        } else if (page == reqPage) {
                            // A failed later page keeps the loaded rows and moves page back by
                            // one, unless page has already changed since the request.
                            page = reqPage - 1;
                        }

                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver registered in onActivityCreated, so each new view registers exactly
        // one receiver.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        // Drops pending requests tagged with this fragment, so their callbacks do not reach views
        // that unbind clears next.
        OkGo.getInstance().cancelTag(this);
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        // Runs last; after this the bound view fields are null.
        unbind.unbind();
    }

    /**
     * No-op; present only because YXALLAdapter.OnClick requires it.
     */
    @Override
    public void del(String typeCode) {
    }

    @Override
    public void itemClick(int type, YXAllBean.DataBean.QueryListBean yanXiuAllBean) {
        // Opens the details screen only when StringUtils.isHasZhi accepts the row's id; the status
        // is sent as a String.
        if (StringUtils.isHasZhi(yanXiuAllBean.getId())) {
            Intent intent = new Intent(getActivity(), YanXiuDetailsActivity.class);
            intent.putExtra("courseId", yanXiuAllBean.getId());
            intent.putExtra("status", "" + yanXiuAllBean.getStatus());
            startActivity(intent);
        }
    }

}
