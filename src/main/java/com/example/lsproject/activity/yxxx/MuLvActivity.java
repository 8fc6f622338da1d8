/*
 * Course outline screen: it fetches a course's chapters from the server and shows them in an
 * expandable list whose child rows open the chosen file. onCreate reads the course id and installs
 * the child click handler, then calls loadData. loadData posts the token and id as JSON and, on a
 * success code, copies the parsed groups into list and attaches a new MuLvAdapter. The click
 * handler reads from mnLvBean, the same object list was filled from, so group and child positions
 * line up. Requests tagged with the activity are cancelled in onDestroy.
 */
package com.example.lsproject.activity.yxxx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.activity.ycpx.wdpx.VideoYXActivity;
import com.example.lsproject.adapter.MuLvAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.MnLvBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.tools.StringUtils;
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

public class MuLvActivity extends Activity {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sett)
    LinearLayout llSett;
    @BindView(R.id.eList)
    ExpandableListView eList;
    private MuLvAdapter adapter;
    private MnLvBean mnLvBean;
    /**
     * Stays empty when the Intent has no usable "courseId"; the request is then sent with an empty
     * id.
     */
    private String courseId = "";
    /**
     * Backs the adapter and holds the server's groups in the order they were received.
     */
    private List<MnLvBean.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mulu);
        ButterKnife.bind(this);

        // The header title is set only when a course id arrives.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("courseId"))) {
            //有
            courseId = getIntent().getStringExtra("courseId");
            tvTitle.setText("研修学习");
        }
        list = new ArrayList<MnLvBean.DataBean>();
        eList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                JLog.i("QAX", i1 + "");

                // i is the group position and i1 the child position. Type 2 opens the file URL in
                // the video player; any other type opens it as a web document with the extra key
                // "0".
                if (mnLvBean.getData().get(i).getClassType().get(i1).getType() == 2) {
                    //2是视频，其他按文档打开
                    Intent intent = new Intent(MuLvActivity.this, VideoYXActivity.class);
                    intent.putExtra("url", mnLvBean.getData().get(i).getClassType().get(i1).getFileUrl());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MuLvActivity.this, PublicWebActivity.class);
                    intent.putExtra("title", "文档资源");
                    intent.putExtra("key", "0");
                    intent.putExtra("url", mnLvBean.getData().get(i).getClassType().get(i1).getFileUrl());
                    startActivity(intent);
                }
                return false;
            }
        });
        loadData();
    }

    private void loadData() {
        // Cleared first so that a repeated load starts from an empty list instead of appending the
        // groups twice.
        list.clear();
        Map map = new HashMap<String, String>();
        SPTools sp = SPTools.INSTANCE;
        // The value stored under "token", or an empty string by default, goes into the body.
        map.put("token", (String) sp.get(this, "token", ""));
        map.put("courseId", courseId);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // Tagging with the activity lets onDestroy cancel this request by the same tag.
        PostRequest<String> post = OkGo.<String>post(new Urls().yanxiuDetailsMULU).tag(this);
        post.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JLog.i("sqweqwe", response.body().toString());
                if (response != null) {
                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getInteger("code");
                    Object data = object.get("data");
                    // Code 99 means the account signed in on another device. The loop calls finish
                    // on the activities in MyApp.activities, SPTools is cleared and the login
                    // screen is opened.
                    if (code == 99) {
                        //其他手机登陆
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(MuLvActivity.this);
                        Intent intent = new Intent(MuLvActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        //有
                        if (data != null && !data.equals("")) {
                            // The body is also parsed into an MnLvBean, whose own code is checked
                            // again before use.
                            mnLvBean = GsonUtil.parseJsonWithGson(response.body().toString(), MnLvBean.class);
                            if (mnLvBean.getCode() == 0) {
                                //成功
                                if (mnLvBean.getData() != null) {
                                    for (int i = 0; i < mnLvBean.getData().size(); i++) {
                                        list.add(mnLvBean.getData().get(i));
                                    }
                                    // A new adapter is built on each load instead of refreshing an
                                    // old one.
                                    adapter = new MuLvAdapter(MuLvActivity.this, list);
                                    eList.setAdapter(adapter);
                                }
                            }
                        }
                    } else {
                        Toaster.show(object.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP failures only show a retry hint, and the list stays as it was.
                Toaster.show("加载失败，请检查网络后重试");
            }
        });

    }


    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.tv_title:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
