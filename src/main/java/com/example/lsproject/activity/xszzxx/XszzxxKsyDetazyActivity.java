/*
 * Shows the question-type groups of one paper. It reads the paper id and answer state from the
 * launching intent, posts them with the stored token and user serial to the doHomeWork endpoint,
 * and fills a fixed-height list from the reply's paperType entries. The button bar is hidden when
 * the answer state is "1" or "2". A reply with code 99 finishes each activity in MyApp.activities,
 * clears stored preferences and opens the login screen. The adapter and click callbacks have empty
 * bodies.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.KsyzyDetalistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.PaperNewBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.ListUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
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

public class XszzxxKsyDetazyActivity extends BaseActivity implements KsyzyDetalistjAdapter.OnClick, View.OnClickListener {
    FixedListView swipeTarget;
    LinearLayout ll_button;
    LinearLayout llNoData;

    String data = "";
    /**
     * Owned by this activity and handed to the adapter; each successful non-empty reply clears it
     * and refills it with the reply's paperType entries.
     */
    private List<PaperNewBean.DataBean.PaperTypeBean> list;
    private KsyzyDetalistjAdapter adapter;
    private PaperNewBean pxjhBean;
    /**
     * Never changed in this class, so it stays 1 and any empty or failed reply takes the page == 1
     * branch, which shows the no-data view.
     */
    private int page = 1;
    /**
     * Set from the "id" extra in initView, which runs before getData reads it for the "paperId"
     * field.
     */
    private String findPaperId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksyzydetalist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        getData(data);

    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        ll_button = findViewById(R.id.ll_button);
        llNoData = findViewById(R.id.ll_no_data);
        list = new ArrayList<>();
        adapter = new KsyzyDetalistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

        String getAnswerState = getIntent().getStringExtra("getAnswerState");
        findPaperId = getIntent().getStringExtra("id");
        // Answer state "1" or "2" hides the button bar; any other value shows it.
        if (getAnswerState.equals("1") || getAnswerState.equals("2")) {
            ll_button.setVisibility(View.GONE);
        } else {
            ll_button.setVisibility(View.VISIBLE);
        }

        adapter.setList(list);

        getData(data);
    }

    /**
     * 解析数据
     */

    private void getData(String data) {
        Map<String, String> map = new HashMap<String, String>();
        // The request body is a JSON object with token, ywbxlh and paperId; ywbxlh is filled from
        // the preference stored under "yhxlh".
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("ywbxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("paperId", findPaperId);
        String jsonInfo = new Gson().toJson(map);
        PostRequest<String> myReq = OkGo.<String>post(new Urls().doHomeWork)
                .tag(this);
        myReq.upString(jsonInfo, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject str = JSON.parseObject(response.body());
                            int code = str.getInteger("code");
                            Object data = str.get("data");
                            // Code 99 is handled as a login on another device: the toast shows,
                            // every tracked activity is finished and preferences are cleared
                            // before login opens.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int ab = 0; ab < MyApp.activities.size(); ab++) {
                                    MyApp.activities.get(ab).finish();
                                }
                                SPTools.INSTANCE.clear(XszzxxKsyDetazyActivity.this);
                                Intent intent = new Intent(XszzxxKsyDetazyActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                // The whole body is parsed again, this time with Gson, into the
                                // typed bean.
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), PaperNewBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getPaperType() != null && pxjhBean.getData().getPaperType().size() > 0) {
                                    if (pxjhBean.getData().getPaperType().size() > 0) {
                                        llNoData.setVisibility(View.GONE);
                                        // the data is requested more than once, so replace instead of appending
                                        list.clear();
                                        for (int i = 0; i < pxjhBean.getData().getPaperType().size(); i++) {
                                            list.add(pxjhBean.getData().getPaperType().get(i));
                                        }
                                        adapter.setList(list);
                                        // Recomputes the list view's height from its children
                                        // after the rows change, so every row takes space.
                                        new ListUtil().setListViewHeightBasedOnChildren(swipeTarget);
                                    }
                                } else {
                                    // An empty or missing paperType lands here; with page at 1
                                    // this shows the no-data view and an empty adapter.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                // Covers non-zero codes other than 99 and code 0 with empty data;
                                // the server's "msg" is shown.
                                Toaster.show(str.getString("msg"));
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows only the no-data state, with no toast.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
                        }
                    }
                });

    }


    @Override
    public void del(String id) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void itemClick(int position, PaperNewBean.DataBean.PaperTypeBean paperTypeBean) {

    }
}
