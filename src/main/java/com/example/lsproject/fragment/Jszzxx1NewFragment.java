/*
 * Lets a teacher pick an exam paper and a range for it, then publishes the assignment to the
 * server with an optional title. The picking happens in other screens. Tapping a label starts a
 * list activity, and the choice comes back as a local broadcast. This fragment's receiver stores
 * it in path1/paperId or path2/params and shows it on the label. The range screen opens only after
 * a paper is chosen, and publishing needs both choices. bzzy then posts token, title, params,
 * paperId and yhxlh as JSON. The receiver is live from onActivityCreated until onDestroyView.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.jszzxx.JSZYLBActivity;
import com.example.lsproject.activity.jszzxx.JszzxxzyfwEListActivity;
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
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class Jszzxx1NewFragment extends BaseFragment implements View.OnClickListener {
    private ClearEditText et_homework_title;
    private Button bt_start_creat;
    private TextView tv_chose_homework_area;
    private TextView tv_homework_list;
    /**
     * Label of the chosen paper. While it is empty, the range screen will not open and publishing
     * is refused.
     */
    private String path1 = "";
    /**
     * Label of the chosen range. Publishing is refused while it is empty.
     */
    private String path2 = "";
    /**
     * Arrives with the paper choice. It is passed both to the range screen and to the publish
     * request.
     */
    private String paperId = "";
    /**
     * Range payload from the range screen's broadcast, sent unchanged as "params".
     */
    private String params = "";
    private String token = "";
    private String yhxlh = "";
    private BroadcastReceiver mBroadcastReceiver;

    public static Jszzxx1NewFragment newInstance() {
        return new Jszzxx1NewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.view_test, container, false);
        initView();
        return this.mView;
    }

    private void initView() {
        // Both values are read once, when the view is built, and are empty strings when nothing is
        // stored.
        this.token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        this.yhxlh = (String) SPTools.INSTANCE.get(getActivity(), "yhxlh", "");
        this.et_homework_title = (ClearEditText) this.mView.findViewById(R.id.et_homework_title);
        this.tv_homework_list = (TextView) this.mView.findViewById(R.id.tv_homework_list);
        this.tv_chose_homework_area = (TextView) this.mView.findViewById(R.id.tv_chose_homework_area);
        this.bt_start_creat = (Button) this.mView.findViewById(R.id.bt_start_creat);
        this.tv_homework_list.setText("选择教师考试列表");
        this.tv_chose_homework_area.setText("选择布置考试范围");
        this.tv_homework_list.setOnClickListener(this);
        this.tv_chose_homework_area.setOnClickListener(this);
        this.bt_start_creat.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "data" extra tells which picker replied. "0" carries the paper (path, paperId) and
        // "1" carries the range (path, params). Other values, such as those this shared action
        // carries for Jszzxx2Fragment, are ignored. A reply is taken only when its typeurl is "0".
        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("data");
                if ("0".equals(action)) {
                    String str = intent.getStringExtra("typeurl");
                    if (str.equals("0")) {
                        Jszzxx1NewFragment.this.path1 = intent.getStringExtra("path");
                        Jszzxx1NewFragment.this.tv_homework_list.setText(intent.getStringExtra("path"));
                        Jszzxx1NewFragment.this.paperId = intent.getStringExtra("paperId");
                        return;
                    }
                    return;
                }
                if ("1".equals(action)) {
                    String str2 = intent.getStringExtra("typeurl");
                    if (str2.equals("0")) {
                        Jszzxx1NewFragment.this.path2 = intent.getStringExtra("path");
                        Jszzxx1NewFragment.this.tv_chose_homework_area.setText(intent.getStringExtra("path"));
                        Jszzxx1NewFragment.this.params = intent.getStringExtra("params");
                    }
                }
            }
        };
        // Registering with the local broadcast manager means only senders inside this app process
        // can reach the receiver. The action string is the same one Jszzxx2Fragment listens on.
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

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int id = v.getId();
        // Three views share this handler: the publish button, the range label and the paper label.
        // Any other id leaves intent null, so nothing starts.
        if (id != R.id.bt_start_creat) {
            if (id == R.id.tv_chose_homework_area) {
                // The range list is given paperId, so it stays closed until a paper has been
                // chosen.
                if (TextUtils.isEmpty(this.path1)) {
                    Toaster.show("请先选择考试试卷!");
                    return;
                }
                intent = new Intent(getActivity(), (Class<?>) JszzxxzyfwEListActivity.class);
                intent.putExtra("title", "考试范围");
                intent.putExtra("paperId", this.paperId);
                intent.putExtra("type", "1");
                // The receiver above accepts replies only when typeurl is "0".
                intent.putExtra("typeurl", "0");
            } else if (id == R.id.tv_homework_list) {
                intent = new Intent(getActivity(), (Class<?>) JSZYLBActivity.class);
                intent.putExtra("title", "教师考试列表");
                intent.putExtra("type", "0");
                intent.putExtra("typeurl", "0");
            }
        } else {
            // Publishing needs both a paper (path1) and a range (path2). The title may be empty.
            if (TextUtils.isEmpty(this.path1)) {
                Toaster.show("请先选择教师作业!");
                return;
            }
            if (TextUtils.isEmpty(this.path2)) {
                Toaster.show("请先选择作业范围!");
                return;
            }
            bzzy();
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a JSON body from the stored fields and the trimmed title, posts it to
     * urls.pubHomeWork and reports the outcome with a toast. The request is tagged with this
     * fragment, so OkGo can cancel it by that tag.
     */
    private void bzzy() {
        Map<String, String> map = new HashMap<>();
        map.put("token", this.token);
        map.put("title", this.et_homework_title.getText().toString().trim());
        map.put("params", this.params);
        map.put("paperId", this.paperId);
        map.put("yhxlh", this.yhxlh);
        String requestJson = new Gson().toJson(map);
        Urls urls = new Urls();
        PostRequest post = OkGo.post(urls.pubHomeWork);
        post.tag(this);
        PostRequest request1 = (PostRequest) post.upString(requestJson, MediaType.parse("application/json"));
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code").intValue();
                    // Code 99 finishes every activity in MyApp.activities, clears all SPTools
                    // values (token included) and opens LoginActivity. Code 0 means success, and
                    // any other code shows the server's msg.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        Jszzxx1NewFragment.this.cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(Jszzxx1NewFragment.this.getContext());
                        Intent intent = new Intent(Jszzxx1NewFragment.this.getActivity(), (Class<?>) LoginActivity.class);
                        Jszzxx1NewFragment.this.startActivity(intent);
                        return;
                    }
                    if (code == 0) {
                        Toaster.show("作业布置成功！");
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network or HTTP failure only shows a fixed retry message. The chosen paper and
                // range are kept.
                Toaster.show("作业布置失败，请稍后重试");
            }
        };
        request1.execute(stringCallback);
    }
}
