/*
 * Loads a course table for the signed-in user into a ListView and shows a no-data panel when
 * nothing comes back. initView reads token and usertype from SPTools, wires up KcbjAdapter and
 * starts the first request while a dialog is shown. net_Coursetable chooses the teacher or the
 * student endpoint by usertype and posts week, semesterid and wekNums as JSON. initData sets those
 * values without loading, while a local broadcast with data "refresh" replaces semesterid and
 * wekNums and requests again. Every callback path ends with cDialog.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Extends BaseFragment for sDialog and cDialog, which bracket each request; the
 * KcbjAdapter.OnClick callbacks are left empty.
 */
public class MyScheduleFragment extends BaseFragment implements KcbjAdapter.OnClick {

    private KcbjAdapter adapter;
    private List<KcbjBean.DataBean> list;

    /**
     * Assigned by findViewById in initView instead of by binding, so both stay null until
     * onCreateView has inflated the layout.
     */
    ListView swipeTarget;
    LinearLayout llNoData;
    private KcbjBean pxjhBean;
    private BroadcastReceiver mItemViewCacheReceiver;
    /**
     * page is never changed in this class, so each successful response takes the page-1 branch and
     * replaces the list.
     */
    private int page = 1;
    /**
     * week, semesterid and wekNums come from initData or the broadcast, and wekNums defaults to
     * "1". electivegroupid is sent only on the student path, while token and usertype are filled
     * in initView.
     */
    private String week = "",
            token = "",
            usertype = "",
            semesterid = "",
            electivegroupid = "",
            wekNums = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching to it, so the root's layout params are
        // resolved.
        View view = inflater.inflate(R.layout.fragment_kcb, container, false);
        initView(view);
        return view;
    }


    private void initView(View view) {
        // Both values are read once per view creation and reused by every later request.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        usertype = (String) SPTools.INSTANCE.get(getActivity(), "usertype", "");
        swipeTarget = view.findViewById(R.id.swipe_target);
        llNoData = view.findViewById(R.id.ll_no_data);
        list = new ArrayList<>();
        adapter = new KcbjAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // The dialog opened here is closed by cDialog in the request callback.
        sDialog(getContext(), "");
        net_Coursetable();
    }

    /**
     * Only stores the values and sends nothing; it affects the first load only if it runs before
     * onCreateView, and otherwise takes effect on the next request.
     */
    public void initData(String cherek, String jsid, String wekNumss) {
        week = cherek;
        semesterid = jsid;
        wekNums = wekNumss;
    }

    private void net_Coursetable() {

        String url = "";
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        //请求老师
        if ("2".equals(usertype)) {
            // usertype "2" posts weeknum to kcb_resultTeacher; any other value, including an empty
            // one, posts weeknum and electivegroupid to kcb_studentClass.
            map.put("weeknum", week);
            url = new Urls().kcb_resultTeacher;
        } else {
            //请求学生
            map.put("weeknum", week);
            map.put("electivegroupid", electivegroupid);
            url = new Urls().kcb_studentClass;
        }
        map.put("semesterid", semesterid);
        map.put("wekNums", wekNums);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        OkGo.<String>post(url).tag(getActivity())
                .upString(jsonStr, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 closes the dialog, finishes every activity in
                            // MyApp.activities, clears SPTools storage and opens LoginActivity;
                            // cDialog runs again at the end of onSuccess.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else {

                                if (code == 0 && data != null && !data.equals("")) {

                                    // Parsed a second time into KcbjBean, whose data is a plain
                                    // list of entries.
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), KcbjBean.class);
                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                        // With page at 1 the list is cleared and refilled; for
                                        // example, 5 returned entries give the adapter exactly
                                        // those 5 rows.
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
                                                adapter.setList(new ArrayList<>());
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
                                        // An empty or missing data list shows the no-data panel
                                        // with an empty adapter.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            Toaster.show("" + pxjhBean.getMsg());
                                        }

                                    }

                                } else {
                                    // A non-zero code or empty data clears the table and shows the
                                    // no-data panel before toasting the server's msg.
                                    adapter.setList(new ArrayList<>());
                                    llNoData.setVisibility(View.VISIBLE);
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request clears the table, because page is 1, and closes the
                        // dialog.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
                        }
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, KcbjBean.DataBean data) {

    }

    @Override
    public void del(String data) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.kcb.CART_BROADCAST");
        mItemViewCacheReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = intent.getStringExtra("data");
                // Only "refresh" acts: the jsid and wekNums extras overwrite semesterid and
                // wekNums, week keeps its value, and the table is requested again.
                if ("refresh".equals(msg)) {
                    semesterid = intent.getStringExtra("jsid");
                    wekNums = intent.getStringExtra("wekNums");
                    net_Coursetable();
                }
            }
        };
        localBroadcastManager.registerReceiver(mItemViewCacheReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check together with the reset means a repeated onDestroyView skips
        // unregistering; the receiver is removed before super.onDestroyView runs.
        if (mItemViewCacheReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewCacheReceiver);
            mItemViewCacheReceiver = null;
        }
        super.onDestroyView();
    }
}
