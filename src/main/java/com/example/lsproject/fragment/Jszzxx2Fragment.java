/*
 * Shows a marking report for one class and one exam paper. It gives the counts of students above
 * and below the good level, a percentage ring, and the names in each group. The class and the
 * paper are picked in other list activities, which answer through a local broadcast on the same
 * action that Jszzxx1NewFragment uses. This receiver takes the "data" values "2" (class) and "3"
 * (paper). Once both picks are present, the search button posts token, banjiId and paperId to
 * urls.studentReport. Searchbj's callback then either fills in the report or shows the empty
 * state.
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
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.tu.circlelibrary.CirclePercentBar;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.jszzxx.JszzxxjszylbListActivity;
import com.example.lsproject.activity.jszzxx.JszzxxskbjListActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.StudentReportBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class Jszzxx2Fragment extends BaseFragment implements View.OnClickListener {
    private CirclePercentBar circle_bar;
    private LinearLayout ll_report;
    private RelativeLayout rl_loading_empty;
    /**
     * Last parsed report. It is overwritten on every search that returns code 0 with data.
     */
    private StudentReportBean entity;
    private TextView tv_bad_list;
    private TextView tv_bad_num;
    private TextView tv_class;
    private TextView tv_good_list;
    private TextView tv_good_num;
    private TextView tv_seach;
    private TextView tv_test_name;
    private TextView tv_total_num;
    private TextView tv_warn;
    /**
     * Class label from the class picker. Searching is refused while it is empty.
     */
    private String path3 = "";
    /**
     * Paper label from the paper picker. Searching is refused while it is empty.
     */
    private String path4 = "";
    /**
     * Sent to the server under the key "banjiId".
     */
    private String banjiSign = "";
    private String paperId = "";
    private String token = "";
    private BroadcastReceiver mBroadcastReceiver;

    public static Jszzxx2Fragment newInstance() {
        return new Jszzxx2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.fragment_student_report, container, false);
        initView();
        return this.mView;
    }

    private void initView() {
        this.token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        this.rl_loading_empty = (RelativeLayout) this.mView.findViewById(R.id.rl_loading_empty);
        this.circle_bar = (CirclePercentBar) this.mView.findViewById(R.id.circle_bar);
        this.tv_good_num = (TextView) this.mView.findViewById(R.id.tv_good_num);
        this.tv_total_num = (TextView) this.mView.findViewById(R.id.tv_total_num);
        this.tv_bad_num = (TextView) this.mView.findViewById(R.id.tv_bad_num);
        this.tv_good_list = (TextView) this.mView.findViewById(R.id.tv_good_list);
        this.tv_bad_list = (TextView) this.mView.findViewById(R.id.tv_bad_list);
        this.ll_report = (LinearLayout) this.mView.findViewById(R.id.ll_report);
        this.tv_class = (TextView) this.mView.findViewById(R.id.tv_class);
        this.tv_class.setOnClickListener(this);
        this.tv_test_name = (TextView) this.mView.findViewById(R.id.tv_test_name);
        this.tv_test_name.setOnClickListener(this);
        this.tv_seach = (TextView) this.mView.findViewById(R.id.tv_seach);
        this.tv_seach.setOnClickListener(this);
        this.tv_warn = (TextView) this.mView.findViewById(R.id.tv_warn);
        this.tv_warn.setOnClickListener(this);
        // The initial prompt. It is hidden once a report is shown.
        this.tv_warn.setText("请选择一个班级和试卷进行查询!");
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        // tv_class opens the class picker with type "2", and tv_test_name opens the paper list
        // with type "3". tv_seach runs the search. tv_warn is registered too but matches no
        // branch, so tapping it does nothing.
        if (id != R.id.tv_class) {
            if (id != R.id.tv_seach) {
                if (id == R.id.tv_test_name) {
                    intent = new Intent(getActivity(), (Class<?>) JszzxxjszylbListActivity.class);
                    intent.putExtra("title", "教师作业列表");
                    intent.putExtra("type", "3");
                }
            } else {
                // Both a class and a paper must have arrived by broadcast before the request is
                // sent.
                if (TextUtils.isEmpty(this.path3)) {
                    Toaster.show("请先选择教师授课班级!");
                    return;
                }
                if (TextUtils.isEmpty(this.path4)) {
                    Toaster.show("请先选择试卷!");
                    return;
                }
                Searchbj();
            }
        } else {
            intent = new Intent(getActivity(), (Class<?>) JszzxxskbjListActivity.class);
            intent.putExtra("title", "我的授课班级");
            intent.putExtra("type", "2");
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Posts the chosen class and paper as JSON, with the request tagged by this fragment. The
     * reply takes one of three paths. Code 99 forces a fresh login, code 0 with non-empty data
     * draws the report, and anything else shows msg. onError is empty, so a network failure leaves
     * the screen as it was.
     */
    private void Searchbj() {
        Map<String, String> map = new HashMap<>();
        map.put("token", this.token);
        map.put("banjiId", this.banjiSign);
        map.put("paperId", this.paperId);
        String requestJson = new Gson().toJson(map);
        Urls urls = new Urls();
        PostRequest post = OkGo.post(urls.studentReport);
        post.tag(this);
        PostRequest request1 = (PostRequest) post.upString(requestJson, MediaType.parse("application/json"));
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code").intValue();
                    // "data" is read before branching so that a code-0 reply with null or "" data
                    // falls through to the msg toast.
                    Object data = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        Jszzxx2Fragment.this.cDialog();
                        int j = 0;
                        while (j < MyApp.activities.size()) {
                            MyApp.activities.get(j).finish();
                            j++;
                        }
                        SPTools.INSTANCE.clear(Jszzxx2Fragment.this.getContext());
                        Intent intent = new Intent(Jszzxx2Fragment.this.getActivity(), (Class<?>) LoginActivity.class);
                        Jszzxx2Fragment.this.startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        // The whole body is parsed again with Gson into StudentReportBean. The
                        // fastjson object is used only for code, data and msg.
                        Jszzxx2Fragment.this.entity = (StudentReportBean) GsonUtil.parseJsonWithGson(response.body().toString(), StudentReportBean.class);
                        // A total of zero is handled like a missing report. This also keeps the
                        // percentage below from dividing by zero.
                        if (Jszzxx2Fragment.this.entity != null && Jszzxx2Fragment.this.entity.getData() != null && Jszzxx2Fragment.this.entity.getData().getTotal() != 0) {
                            int good = Jszzxx2Fragment.this.entity.getData().getBest();
                            int total = Jszzxx2Fragment.this.entity.getData().getTotal();
                            // bad is derived rather than read. With total 30 and best 24, bad is
                            // 6.
                            int bad = total - good;
                            // The float cast avoids integer division. 24 of 30 gives 80.0 here,
                            // where 24 / 30 in int arithmetic would give 0.
                            Jszzxx2Fragment.this.circle_bar.setPercentData(((float) good / total) * 100.0f, new DecelerateInterpolator());
                            String goodlist = Jszzxx2Fragment.this.entity.getData().getGoodnames();
                            if (!StringUtils.isEmpty(goodlist)) {
                                // The last character of the list is dropped before display, so
                                // "A,B," would show as "A,B". A list that StringUtils reports as
                                // empty shows "无" (none).
                                String goodlist2 = goodlist.substring(0, goodlist.length() - 1);
                                Jszzxx2Fragment.this.tv_good_list.setText(goodlist2);
                            } else {
                                Jszzxx2Fragment.this.tv_good_list.setText("无");
                            }
                            String badlist = Jszzxx2Fragment.this.entity.getData().getBadnames();
                            if (!StringUtils.isEmpty(badlist)) {
                                String badlist2 = badlist.substring(0, badlist.length() - 1);
                                Jszzxx2Fragment.this.tv_bad_list.setText(badlist2);
                            } else {
                                Jszzxx2Fragment.this.tv_bad_list.setText("无");
                            }
                            Jszzxx2Fragment.this.tv_good_num.setText("" + good);
                            Jszzxx2Fragment.this.tv_total_num.setText("" + total);
                            Jszzxx2Fragment.this.tv_bad_num.setText("" + bad);
                            // Hides the prompt and the empty layout and shows the report block.
                            Jszzxx2Fragment.this.tv_warn.setVisibility(View.GONE);
                            Jszzxx2Fragment.this.rl_loading_empty.setVisibility(View.GONE);
                            Jszzxx2Fragment.this.ll_report.setVisibility(View.VISIBLE);
                        } else {
                            // A report with no data or a zero total gets a toast and the prompt
                            // "not marked yet for this class". The empty layout is shown and the
                            // report block is hidden.
                            Toaster.show("该班级的试卷还没有批阅！");
                            Jszzxx2Fragment.this.tv_warn.setText("该班级的试卷还没有批阅!");
                            Jszzxx2Fragment.this.tv_warn.setVisibility(View.VISIBLE);
                            Jszzxx2Fragment.this.rl_loading_empty.setVisibility(View.VISIBLE);
                            Jszzxx2Fragment.this.ll_report.setVisibility(View.GONE);
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        };
        request1.execute(stringCallback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "2" carries the class label and banjiSign, and "3" carries the paper label and
                // paperId. Unlike Jszzxx1NewFragment, no typeurl check is made, and the values "0"
                // and "1" fall through untouched.
                String action = intent.getStringExtra("data");
                if ("2".equals(action)) {
                    Jszzxx2Fragment.this.path3 = intent.getStringExtra("path");
                    Jszzxx2Fragment.this.tv_class.setText(intent.getStringExtra("path"));
                    Jszzxx2Fragment.this.banjiSign = intent.getStringExtra("banjiSign");
                    return;
                }
                if ("3".equals(action)) {
                    Jszzxx2Fragment.this.path4 = intent.getStringExtra("path");
                    Jszzxx2Fragment.this.tv_test_name.setText(intent.getStringExtra("path"));
                    Jszzxx2Fragment.this.paperId = intent.getStringExtra("paperId");
                }
            }
        };
        // Same action as in Jszzxx1NewFragment, so both receivers see every broadcast and each one
        // filters by "data".
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
        lbm.registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // This undoes the registration made in onActivityCreated. Setting the field to null makes
        // a repeated call skip unregistering.
        if (this.mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mBroadcastReceiver);
            this.mBroadcastReceiver = null;
        }
        super.onDestroyView();
    }
}
