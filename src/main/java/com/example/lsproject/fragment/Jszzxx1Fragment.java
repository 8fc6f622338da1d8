/*
 * Form for assigning homework: the user picks a teacher homework and then a homework scope in
 * other screens, which report their choices back through a local broadcast, and then submits.
 * onClick opens those screens and enforces the order: the scope needs a homework first, and
 * submitting needs both. The receiver stores path1 and paperId for data "0", or path2 and params
 * for data "1", and only when typeurl is "1". bzzy posts the title, params, paperId, token and
 * yhxlh as JSON. Code 0 shows success, and code 99 forces a fresh login.
 */
package com.example.lsproject.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.jszzxx.JSZYLBActivity;
import com.example.lsproject.activity.jszzxx.JszzxxzyfwEListActivity;
import com.example.lsproject.activity.jszzxx.TjzyActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.ClearEditText;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class Jszzxx1Fragment extends BaseFragment implements View.OnClickListener {
    private ClearEditText et_homework_title;
    private LinearLayout ll_addpic;
    private Button bt_start_creat;
    private TextView tv_homework_list;
    private TextView tv_chose_homework_area;
    /**
     * Display text of the chosen homework; non-empty means a homework was picked, which unlocks
     * scope selection and submission.
     */
    private String path1 = "";//作业
    /**
     * Display text of the chosen scope; non-empty is required before submitting.
     */
    private String path2 = "";// 作业范围
    /**
     * Set together with path1 and forwarded both to the scope screen and to the submit request.
     */
    private String paperId = "";
    /**
     * Scope data received with path2 and sent unchanged in the submit body.
     */
    private String params = "";
    private String token = "";
    private String yhxlh = "";
    private BroadcastReceiver receiver;

    public Jszzxx1Fragment() {
    }

    public static Jszzxx1Fragment newInstance() {
        Jszzxx1Fragment fragment = new Jszzxx1Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be inflated before initView, which looks up every view from it.
        mView = inflater.inflate(R.layout.view_testzy, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // Token and yhxlh are read once here and reused by every submit from this view.
        token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        yhxlh = (String) SPTools.INSTANCE.get(getActivity(), "yhxlh", "");
        ll_addpic = mView.findViewById(R.id.ll_addpic);
        et_homework_title = mView.findViewById(R.id.et_homework_title);
        tv_homework_list = mView.findViewById(R.id.tv_homework_list);
        tv_chose_homework_area = mView.findViewById(R.id.tv_chose_homework_area);
        bt_start_creat = mView.findViewById(R.id.bt_start_creat);
        tv_homework_list.setOnClickListener(this);
        tv_chose_homework_area.setOnClickListener(this);
        bt_start_creat.setOnClickListener(this);
        ll_addpic.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
        instance.registerReceiver(receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                if ("0".equals(data)) {
                    // Only broadcasts marked typeurl "1" are applied, matching the extra both
                    // launch intents below set.
                    if (intent.getStringExtra("typeurl").equals("1")) {
                        path1 = intent.getStringExtra("path");
                        tv_homework_list.setText(intent.getStringExtra("path"));
                        paperId = intent.getStringExtra("paperId");
                    }
                } else if ("1".equals(data)) {
                    if (intent.getStringExtra("typeurl").equals("1")) {
                        path2 = intent.getStringExtra("path");
                        tv_chose_homework_area.setText(intent.getStringExtra("path"));
                        params = intent.getStringExtra("params");
                    }
                }
            }
        }, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a second onDestroyView a no-op instead of unregistering
        // twice.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Stays null for the submit button and for failed checks, so only a navigation branch
        // starts an activity.
        Intent intent = null;
        int i = v.getId();
        if (i == R.id.bt_start_creat) {
            // Homework is checked before scope, so with neither chosen the user is asked for the
            // homework first.
            if (TextUtils.isEmpty(path1)) {
                Toaster.show("请先选择教师作业!");
                return;
            } else if (TextUtils.isEmpty(path2)) {
                Toaster.show("请先选择作业范围!");
                return;
            } else {
                //编制作业
                bzzy();
            }
        } else if (i == R.id.ll_addpic) {
            intent = new Intent(getActivity(), TjzyActivity.class);
            intent.putExtra("title", "添加作业");
        } else if (i == R.id.tv_chose_homework_area) {
            if (TextUtils.isEmpty(path1)) {
                Toaster.show("请先选择教师作业!");
                return;
            }
            intent = new Intent(getActivity(), JszzxxzyfwEListActivity.class);
            intent.putExtra("title", "作业范围");
            intent.putExtra("paperId", paperId);
            intent.putExtra("type", "1");
            intent.putExtra("typeurl", "1");
        } else if (i == R.id.tv_homework_list) {
            intent = new Intent(getActivity(), JSZYLBActivity.class);
            intent.putExtra("title", "教师作业列表");
            intent.putExtra("type", "0");
            intent.putExtra("typeurl", "1");
        }
        if (intent != null) startActivity(intent);
    }

    /**
     * Sends the trimmed title with the stored selections; the form is not cleared afterwards, so a
     * second tap submits again.
     */
    private void bzzy() {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("title", et_homework_title.getText().toString().trim());
        map.put("params", params);
        map.put("paperId", paperId);
        map.put("yhxlh", yhxlh);
        String str = new Gson().toJson(map);//gson直接传递map集合
        OkGo.<String>post(new Urls().pubHomeWork)
                .tag(this)
                .upString(str, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject parse = JSON.parseObject(response.body());
                            int code = (int) parse.getInteger("code");
                            // Code 99 means the session was taken elsewhere: every listed activity
                            // is finished, preferences are wiped and login is opened.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(getContext());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                Toaster.show("作业布置成功！");
                            } else {
                                String msg = parse.getString("msg");
                                Toaster.show(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Any transport or server failure gets the same generic message.
                        Toaster.show("作业布置失败，请稍后重试");
                    }
                });
    }

}
