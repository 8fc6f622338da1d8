/*
 * Loads one week's course timetable from a POST endpoint and shows it in a list, or an empty-state
 * layout when nothing usable comes back. initData only stores the week, semester, elective group
 * and week-count values. onCreateView reads the token and user type from preferences and sends the
 * request at once, so initData must run before the view is created for its values to reach the
 * first request. From onActivityCreated to onDestroyView, a local broadcast whose data is
 * "refresh" replaces the semester, group and week count and requests again. A response code of 99
 * ends the session and opens the login screen.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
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

public class SMyScheduleFragment extends BaseFragment implements KcbjAdapter.OnClick {


    ListView swipeTarget;
    LinearLayout llNoData;
    /**
     * Compared against 1 in both callbacks, where 1 selects the branches that replace the list
     * instead of appending to it.
     */
    private int page = 1;
    private KcbjAdapter adapter;
    private List<KcbjBean.DataBean> list;
    private KcbjBean pxjhBean;
    /**
     * Request parameters, written by initData or the refresh broadcast; all start empty except
     * wekNums, which is sent as "1" until replaced.
     */
    private String week = "";
    private String token = "";
    private String usertype = "";
    private String semesterid = "";
    private String electivegroupid = "";
    private String wekNums = "1";
    /**
     * Created and registered in onActivityCreated, unregistered and nulled in onDestroyView.
     */
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kcb, container, false);
        // initView binds the views and fires the first request, so it runs before the inflated
        // view is returned.
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both values default to "" when absent; usertype later decides which endpoint and which
        // parameters are used.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        usertype = (String) SPTools.INSTANCE.get(getActivity(), "usertype", "");

        swipeTarget = (ListView) view.findViewById(R.id.swipe_target);
        llNoData = (LinearLayout) view.findViewById(R.id.ll_no_data);

        // The list must exist before net_Coursetable, because the success callback clears and
        // fills it; the adapter shows nothing until then.
        list = new ArrayList<>();
        adapter = new KcbjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // The dialog opened here is closed by cDialog at the end of both the success and error
        // callbacks.
        sDialog(getContext(), "");
        net_Coursetable();
    }

    /**
     * Only stores the values; nothing is requested until the view is created or a refresh
     * broadcast arrives.
     */
    public void initData(String weks, String semesterids, String electivegroupids, String wekNumss) {
        week = weks;
        semesterid = semesterids;
        electivegroupid = electivegroupids;
        wekNums = wekNumss;
    }

    private void net_Coursetable() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("semesterid", semesterid);
        map.put("wekNums", wekNums);
        String child;
        // usertype "2" posts token, semesterid, wekNums and weeknum to the teacher endpoint; any
        // other value, including "", also adds electivegroupid and posts to the student endpoint.
        // For example, usertype "2" with week "3" sends four keys with weeknum "3".
        if ("2".equals(usertype)) {
            map.put("weeknum", week);
            child = new Urls().kcb_resultTeacher;
        } else {
            map.put("weeknum", week);
            map.put("electivegroupid", electivegroupid);
            child = new Urls().kcb_studentClass;
        }
        Gson g1 = new Gson();
        // The map becomes one JSON object sent as the raw application/json body; the activity tag
        // groups the request in OkGo.
        String s1 = g1.toJson(map);
        String url = child;
        PostRequest  request = OkGo.<String>post(url).tag(getActivity());
        request.upString(s1, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(final Response<String> response) {
                        if (response != null) {
                            // fastjson reads only code and data first, so the branch can be chosen
                            // before the full Gson bind below.
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            final int code = jsonObject.getInteger("code");
                            final Object data = jsonObject.get("data");
                            // Code 99: finishes every activity held in MyApp.activities, clears
                            // all stored preferences including the token, then starts
                            // LoginActivity.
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
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), KcbjBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    if (page == 1) {
                                        if (pxjhBean.getData().size() > 0) {
                                            // Clearing first keeps repeated refreshes from
                                            // stacking rows: 5 shown rows followed by a reply of 4
                                            // leave exactly 4.
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                list.add(pxjhBean.getData().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            swipeTarget.setVisibility(View.VISIBLE);
                                            // The adapter receives the same list instance that
                                            // this fragment keeps refilling.
                                            adapter.setList(list);
                                        } else {
                                            swipeTarget.setVisibility(View.GONE);
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<KcbjBean.DataBean>());
                                        }

                                    } else {
                                        if (pxjhBean.getData().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            swipeTarget.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                list.add(pxjhBean.getData().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                } else {
                                    // code 0 but an empty data array: on page 1 the empty layout
                                    // replaces the list.
                                    if (page == 1) {
                                        swipeTarget.setVisibility(View.GONE);
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<KcbjBean.DataBean>());
                                    } else {
                                        Toaster.show(pxjhBean.getMsg() + "");
                                    }
                                }
                            } else {
                                adapter.setList(new ArrayList<KcbjBean.DataBean>());
                                swipeTarget.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Runs even when response is null, so the dialog never stays open after a
                        // reply.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On page 1 the adapter gets a fresh empty list; the fragment's own list
                        // keeps its old rows until the next success.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            swipeTarget.setVisibility(View.GONE);
                            adapter.setList(new ArrayList<KcbjBean.DataBean>());
                        }
                        cDialog();
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The broadcast replaces semesterid from the "jsid" extra, plus electivegroupid and
        // wekNums; week keeps its earlier value.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                if ("refresh".equals(data)) {
                    semesterid = intent.getStringExtra("jsid");
                    electivegroupid = intent.getStringExtra("electivegroupid");
                    wekNums = intent.getStringExtra("wekNums");
                    net_Coursetable();
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent inside this app process with this
        // exact action string.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,
                new IntentFilter("android.intent.action.skcb.CART_BROADCAST"));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super and nulling the field lets a repeated onDestroyView skip the
        // call.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void itemClick(int position, KcbjBean.DataBean data) {

    }

    @Override
    public void del(String julimi) {

    }

}
