/*
 * Loads a list of attendance entries from the kq_showElectiveCheck endpoint and shows them in a
 * ListView through KcbjAdapter, with an empty-state layout when nothing comes back. When the view
 * is created, the stored token is read, a dialog is opened, and a JSON POST is sent with the token
 * and the week, semester and week-number fields. Those fields come from initData before the view
 * exists, or from a local broadcast that updates them and sends the request again. Tapping a row
 * opens XskqDetailActivity with that row's id. A response code of 99 ends the session: tracked
 * activities are finished, stored preferences are cleared and LoginActivity is started.
 */
package com.example.lsproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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
import com.example.lsproject.activity.xskq.XskqDetailActivity;
import com.example.lsproject.adapter.KcbjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.KcbjBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Implements KcbjAdapter.OnClick so that row taps from the adapter come back to this fragment
 * through itemClick and del.
 */
public class MyXSKQFragment extends BaseFragment implements KcbjAdapter.OnClick {


    private KcbjAdapter adapter;
    /**
     * Backing list handed to the adapter; a first-page load clears and refills it from the
     * response data.
     */
    private List<KcbjBean.DataBean> list;
    LinearLayout llNoData;
    private KcbjBean pxjhBean;
    ListView swipeTarget;
    /**
     * Only read in this class and never changed, so it stays 1 and the first-page branches are the
     * ones taken.
     */
    private int page = 1;
    /**
     * Request parameters; week goes out under the key "weeknum", and semesterid and wekNums can be
     * replaced later by the refresh broadcast.
     */
    private String week = "";
    private String token = "";
    private String semesterid = "";
    private String wekNums = "1";
    /**
     * Kept so that onDestroyView can unregister the same receiver instance that onActivityCreated
     * registered.
     */
    private BroadcastReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kcb, container, false);
        initView(view);
        return view;
    }

    /**
     * The token must be read and the list and adapter created before net_Coursetable runs, because
     * the request carries the token and the callback fills this list.
     */
    private void initView(View view) {
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");

        swipeTarget = (ListView) view.findViewById(R.id.swipe_target);
        llNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);
        list = new ArrayList<>();
        adapter = new KcbjAdapter(getActivity());
        adapter.setInterface(this);

        swipeTarget.setAdapter(adapter);

        // The dialog opened here is closed by cDialog in both the success and error callbacks.
        sDialog(getContext(), "");
        net_Coursetable();
    }

    /**
     * Only stores the values and sends no request, so they count only if set before initView runs
     * or before a later net_Coursetable call.
     */
    public void initData(String week, String semesterid,String wekNums) {
        this.week = week;
        this.semesterid = semesterid;
        this.wekNums = wekNums;

    }


    /**
     * Gson turns the parameter map into the JSON body, which is posted as application/json and
     * tagged with the host activity; the list is updated asynchronously in the callbacks below.
     */
    private void net_Coursetable() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("weeknum", week);
        map.put("semesterid", semesterid);
        map.put("wekNums", wekNums);

        String kq_showElectiveCheck = new Urls().kq_showElectiveCheck;
        String json = new Gson().toJson(map);
        OkGo.<String>post(kq_showElectiveCheck)
                .tag(getActivity())
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson reads only code and data here, to pick a branch before the
                            // full Gson parse into KcbjBean.
                            JSONObject jsonObject1 = JSON.parseObject(response.body());
                            int code = jsonObject1.getInteger("code");
                            Object data = jsonObject1.get("data");

                            // Code 99 means the session is no longer valid: the dialog closes,
                            // every activity in MyApp.activities is finished, preferences are
                            // cleared and the login screen opens.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int ii = 0; ii < MyApp.activities.size(); ii++) {
                                    MyApp.activities.get(ii).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), KcbjBean.class);
                                // Checks the code and the data again on the typed bean, so an
                                // empty data array takes the empty-state branch below.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    // Page 1 replaces the list; any other page appends to it. For
                                    // example, three items on page 1 leave the list holding
                                    // exactly those three.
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
                                            adapter.setList(new ArrayList<KcbjBean.DataBean>());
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
                                    // No usable data: page 1 shows the empty layout and clears the
                                    // adapter, while later pages keep their rows and only show the
                                    // message.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<KcbjBean.DataBean>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                // Any other code, such as a server error, clears the list on page
                                // 1 and then shows the server's msg text.
                                if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<KcbjBean.DataBean>());
                                }
                                Toaster.show(jsonObject1.getString("msg"));
                            }
                        }
                        // Runs after every branch, including a null response, so the dialog always
                        // closes on success.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network or parse failure: page 1 shows the empty layout; no message is
                        // shown to the user.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<KcbjBean.DataBean>());
                        }
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, KcbjBean.DataBean data) {
        // Sends a fixed title and the tapped item's id as extras; position is not used.
        Intent intent = new Intent(getActivity(), XskqDetailActivity.class);
        intent.putExtra("title", "学生考勤");
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }

    @Override
    public void del(String id) {
    }

    /**
     * Registration here is paired with unregistration in onDestroyView, so each view lifetime gets
     * one receiver.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.xskq.CART_BROADCAST");

        broadcastManager.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a "data" extra equal to "refresh" triggers a reload; semesterid comes from
                // the "jsid" extra and week is left unchanged.
                if ("refresh".equals(intent.getStringExtra("data"))) {
                    semesterid = intent.getStringExtra("jsid");
                    wekNums = intent.getStringExtra("wekNums");
                    net_Coursetable();
                }
            }
        }, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset mean a second onDestroyView without a new registration does not
        // unregister twice.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }
}
