/*
 * Shows one consultation question with a paged list of its replies and lets the user post a reply.
 * The question's title, author and date come from intent extras and are shown once in initView.
 * initView also stores the consultation id that both getData and TJData send. getData loads
 * replies 20 at a time, replacing list on page 1 and appending on later pages, while
 * pull-to-refresh and load-more change page before calling it. Tapping the reply button checks the
 * input; TJData then posts it and, on success, clears the box and reloads from page 1.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.CounselDetajAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.CounselBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.tools.WebTools;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.haoge.easyandroid.easy.EasyImageGetter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class JsZxdyDateListActivity extends BaseActivity implements CounselDetajAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    private CounselDetajAdapter adapter;
    /**
     * Replies loaded so far; page 1 replaces the contents and later pages append to them.
     */
    private List<CounselBean.DataBean.QueryListBean> list;
    String data = "";
    /**
     * 1-based page index sent as currentPage; refresh resets it, load-more increments it, onError
     * rolls it back and a successful reply resets it.
     */
    private int page = 1;
    private CounselBean pxjhBean;
    private TextView tv_qa_title;
    private TextView tv_qa_user;
    private TextView tv_qa_date;
    /**
     * Consultation id read from the intent in initView; onCreate calls initView before getData, so
     * the first request already carries it.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counsel_detail);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        tv_qa_title = findViewById(R.id.tv_qa_title);
        tv_qa_user = findViewById(R.id.tv_qa_user);
        tv_qa_date = findViewById(R.id.tv_qa_date);
        mEtText = findViewById(R.id.et_text);
        mBtnQa = findViewById(R.id.btn_qa);
        // The layout's button is relabelled as the reply button and handled in onClick.
        mBtnQa.setText("回复");
        mBtnQa.setOnClickListener(this);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Unlike load-more, refresh does not re-enable loading; the full-page check in
                // getData turns it back on.
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new CounselDetajAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        Intent intent = getIntent();
        String titletv = intent.getStringExtra("titletv");
        intent.getStringExtra("createName");
        String date = intent.getStringExtra("date");
        id = intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        // The question text is passed through WebTools.getNewContent and rendered as HTML into the
        // title view, with images loaded by EasyImageGetter.
        EasyImageGetter.Companion.create().loadHtml("问题:" + WebTools.getNewContent(titletv), tv_qa_title);
        tv_qa_user.setText("作者：" + name);
        tv_qa_date.setText(date);
    }


    private void getData(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // Replies are requested for the consultation id saved in initView, 20 per page.
        map.put("consultationId", id);
        map.put("currentPage", page + "");
        map.put("maxRows", "20");
        map.put("title", "");
        String jsonStr = new Gson().toJson(map);
        PostRequest postRequest = OkGo.post(new Urls().showConsultationQuestion).tag(this);
        postRequest.upString(jsonStr, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    //解析data
                    int code = jsonObject.getInteger("code");
                    // Code 99 means the account is signed in elsewhere: the keyboard is hidden,
                    // every tracked activity finishes, stored preferences are cleared and the
                    // login screen opens.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        hideSoftInput();
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JsZxdyDateListActivity.this);
                        Intent intent1 = new Intent(JsZxdyDateListActivity.this, LoginActivity.class);
                        startActivity(intent1);
                    } else {
                        // Only code 0 is parsed into the bean; any other code shows the server's
                        // msg.
                        if (code == 0) {
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), CounselBean.class);
                            // A usable page needs code 0 in the bean and a non-empty query list;
                            // otherwise the empty-page branch below runs.
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                if (page == 1) {
                                    if (pxjhBean.getData().getQueryList().size() > 0) {
                                        list.clear();
                                        for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                            list.add(pxjhBean.getData().getQueryList().get(i));
                                        }
                                        adapter.setList(list);
                                    } else {
                                        adapter.setList(new ArrayList<>());
                                    }
                                } else {
                                    if (pxjhBean.getData().getQueryList().size() > 0) {
                                        for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                            list.add(pxjhBean.getData().getQueryList().get(i));
                                        }
                                        adapter.setList(list);
                                    }
                                }
                                // A full page of 20 keeps load-more on and a shorter one turns it
                                // off; with 25 replies, page 1 (20 rows) leaves it on and page 2
                                // (5 rows) turns it off. Because refresh does not re-enable
                                // load-more, this else branch turns it back on after a reload.
                                if (pxjhBean.getData().getQueryList().size() < 20) {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                } else {
                                    swipeToLoadLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // An empty first page clears the list and turns load-more off at
                                // once; an empty later page toasts the message and turns load-more off.
                                if (page == 1) {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                    adapter.setList(new ArrayList<>());
                                } else {
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                    Toaster.show("" + pxjhBean.getMsg());
                                }
                            }
                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }
                // These run after every branch of onSuccess, so the animations and the loading
                // dialog always end.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page empties the adapter; a failed later page undoes the
                // load-more increment so the next pull retries that page.
                if (page == 1) {
                    adapter.setList(new ArrayList<>());
                } else {
                    page--;
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    @Override
    public void itemClick(int pos, CounselBean.DataBean.QueryListBean itemdData) {

    }

    @Override
    public void del(String id) {

    }

    /**
     * Ends any running refresh or load animation before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    /**
     * Reply input and button, bound in initView before any click can reach onClick.
     */
    EditText mEtText;
    Button mBtnQa;

    /**
     * Posts the text as a reply to the stored consultation id, together with the user's serial and
     * name from preferences; onClick has already shown the loading dialog that both callbacks
     * close.
     */
    private void TJData(String data) {
        String yhmc = SPTools.INSTANCE.get(this, "yhmc", "").toString();
        // Content and user name are URL-encoded before being placed in the JSON body, so "a b&c"
        // is sent as "a+b%26c"; utf-8 is a charset every Java platform supports, so the catch is
        // not expected to run.
        try {
            data = URLEncoder.encode(data, "utf-8");
            yhmc = URLEncoder.encode(yhmc, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("consultationId", id);
        map.put("content", data);
        map.put("yhxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("yhmc", yhmc);
        String jsonStr = new Gson().toJson(map);
        PostRequest postRequest = OkGo.post(new Urls().saveConsultationQuestion).tag(this);
        postRequest.upString(jsonStr, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    //解析data
                    int code = jsonObject.getInteger("code");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        hideSoftInput();
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JsZxdyDateListActivity.this);
                        Intent intent1 = new Intent(JsZxdyDateListActivity.this, LoginActivity.class);
                        startActivity(intent1);
                    } else {
                        if (code == 0) {
                            Toaster.show("回复成功！");
                            mEtText.setText("");
                            // Going back to page 1 and refetching shows the new reply; the field
                            // data is named explicitly because this method's parameter hides it.
                            page = 1;
                            getData(JsZxdyDateListActivity.this.data);
                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                cDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qa:
                String data = mEtText.getText().toString();
                // Empty input only shows a toast and sends nothing; text made only of spaces is
                // not empty and is posted.
                if (!TextUtils.isEmpty(data)) {
                    sDialog(this, "");
                    TJData(data);
                } else {
                    Toaster.show("回复内容不能为空！");
                }
                break;
        }
    }
}
