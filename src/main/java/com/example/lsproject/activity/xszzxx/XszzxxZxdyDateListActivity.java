/*
 * Shows one consultation question (text, author and date from the launching Intent) above a paged
 * list of its replies, and lets the user post a new reply. getData posts the consultation id and
 * the current page. On page 1 it replaces the list, and on later pages it appends to it.
 * Pull-to-refresh resets page to 1 and load-more increments it before calling getData. TJData
 * posts the reply text and, on success, resets page to 1 and reloads. Both requests treat code 99
 * as a lost session and send the user back to login.
 */
package com.example.lsproject.activity.xszzxx;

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

/**
 * 咨询答疑问答列表
 */

public class XszzxxZxdyDateListActivity extends BaseActivity implements CounselDetajAdapter.OnClick, View.OnClickListener{


    ListView swipeTarget; //列表展示

    /**
     * Wraps the ListView and drives page through its refresh and load-more listeners; load-more is
     * switched on or off after each successful response.
     */
    SmartRefreshLayout swipeToLoadLayout;

    /**
     * 适配器
     */
    private CounselDetajAdapter adapter;
    /**
     * Holds the rows of every page loaded so far. It is cleared only when page 1 returns rows,
     * appended to on later pages, and handed whole to the adapter each time.
     */
    private List<CounselBean.DataBean.QueryListBean> list; //列表数据

    /**
     * Every getData call in this class passes this value, and getData never reads it; it stays
     * empty.
     */
    String data = "";
    /**
     * 1-based page number sent as currentPage. It is reset to 1 on refresh and after a reply is
     * posted, incremented on load-more, and decremented again if that load-more request fails.
     */
    private int page = 1;
    private TextView tv_qa_title;
    private TextView tv_qa_user;
    private TextView tv_qa_date;
    EditText mEtText;
    Button mBtnQa;
    /**
     * Consultation id from the Intent extra "id", sent as consultationId by both getData and
     * TJData; initView sets it before the first request in onCreate.
     */
    private  String id ="";

    /**
     * 实体类
     */
    private CounselBean pxjhBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counsel_detail);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();

        // The dialog opened here is closed by cDialog in whichever getData callback runs.
        sDialog(this,"");
        getData(data);
    }

    //初始化控件
    private void initView() {
        swipeTarget=findViewById(R.id.swipe_target);
        swipeToLoadLayout=findViewById(R.id.swipeToLoadLayout);
        tv_qa_title = findViewById(R.id.tv_qa_title);
        tv_qa_user = findViewById(R.id.tv_qa_user);
        tv_qa_date = findViewById(R.id.tv_qa_date);
        mEtText=findViewById(R.id.et_text);
        mBtnQa=findViewById(R.id.btn_qa);
        mBtnQa.setOnClickListener(this);
        //列表
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));//设置经典样式 Header
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));//设置经典样式 Footer
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, so the response replaces the list instead
                // of appending to it.
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onError steps it back so the next load-more asks
                // for the same page again.
                page++;
                getData(data);
            }
        });
        //回复列表
        list=new ArrayList<>();
        adapter = new CounselDetajAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        //获取传入的问题内容
        Intent intent=getIntent();
        String titletv=intent.getStringExtra("titletv");
        intent.getStringExtra("createName");
        String date=intent.getStringExtra("date");
        id=intent.getStringExtra("id");
        String name = intent.getStringExtra("name");
        // The question text is passed through WebTools.getNewContent and rendered as HTML into
        // tv_qa_title, prefixed with 问题:.
        EasyImageGetter.Companion.create()
                .loadHtml("问题:"+WebTools.getNewContent(titletv),tv_qa_title);
        // A missing "name" extra shows as 作者：null, since string concatenation turns null into
        // "null".
        tv_qa_user.setText("作者："+name);
        tv_qa_date.setText(date);
    }

    /**
     * 网络请求：咨询答疑-回复列表数据
     * @param title 未使用，请求中标题始终为空
     */
    private void getData(String title) {
        //上传json字符串格式化
        final Map map = new HashMap();
        // Token comes from stored preferences, with an empty string if none is saved.
        map.put("token", (String) com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this,"token",""));
        map.put("consultationId",id);
        map.put("currentPage",page+"");
        // Page size 20; the load-more check below compares against the same number, so the two
        // must change together.
        map.put("maxRows","20");
        map.put("title","");
        // The map is serialized with Gson and posted as a raw application/json body.
        String substring = new Gson().toJson(map);
        OkGo.<String>post(new Urls().showConsultationQuestion)
                .tag(this).upString(substring, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson reads only the code first; the whole body is parsed into
                            // CounselBean with Gson only when the code is 0.
                            JSONObject jsonObject1 = (JSONObject) JSON.parseObject(response.body());
                            Integer code1 = (Integer) jsonObject1.getInteger("code");
                            // On code 99 every activity in MyApp.activities is finished, stored
                            // preferences are cleared, and LoginActivity is started.
                            if (code1 == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                cDialog();
                                for (int j = 0; j < MyApp.activities.size(); j++) {
                                    MyApp.activities.get(j).finish();
                                }
                                com.cyf.nfcproject.tools.SPTools.INSTANCE.clear(XszzxxZxdyDateListActivity.this);
                                Intent intent = new Intent(XszzxxZxdyDateListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code1 == 0) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(),
                                        CounselBean.class);
                                // If the response has rows, page 1 replaces the list and later
                                // pages append to it. An empty or missing query list goes to the
                                // else branch below.
                                if (pxjhBean.getCode() == 0 &&
                                        pxjhBean.getData().getQueryList() != null &&
                                        pxjhBean.getData().getQueryList().size() > 0) {
                                    // 第一页：下拉刷新
                                    if (page == 1) {
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData()
                                                        .getQueryList().get(i));
                                            }
                                            // The same list object is passed each time, so the
                                            // adapter gets all accumulated rows, not just the new
                                            // page.
                                            adapter.setList(list);
                                        } else {
                                            adapter.setList(new ArrayList<CounselBean.DataBean.QueryListBean>());
                                        }
                                    } else if (pxjhBean.getData().getQueryList().size() > 0) {
                                        // 上拉加载更多
                                        for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                            list.add(pxjhBean.getData()
                                                    .getQueryList().get(i));
                                        }
                                        //刷新数据
                                        adapter.setList(list);
                                    }
                                    // A page shorter than maxRows is taken as the last one. With
                                    // 45 replies, the pages return 20, 20 and 5 rows, so load-more
                                    // turns off after page 3. With exactly 40, page 3 comes back
                                    // empty and the else branch turns it off instead.
                                    if (pxjhBean.getData().getQueryList().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // An empty first page shows an empty list and stops loading
                                    // more. An empty later page keeps the rows already shown and
                                    // shows the server message; load-more turns off.
                                    if (page == 1) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                        // 为空不加载更多
                                        adapter.setList(new ArrayList<CounselBean.DataBean.QueryListBean>());
                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                        Toaster.show(pxjhBean.getMsg() + "");
                                    }
                                }
                            } else {
                                // Any other code only shows the server msg; list, page and the
                                // load-more state are left unchanged.
                                Toaster.show(jsonObject1.getString("msg"));
                            }
                        }
                        // These run for every response, including code 99 and a null response, so
                        // neither animation is left running.
                        swipeToLoadLayout.finishRefresh(true);//关闭刷新动画
                        swipeToLoadLayout.finishLoadMore(true);//关闭刷新动画
                        cDialog();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page clears the list. A failed later page undoes the
                        // page++ from load-more, so the rows already shown stay and the same page
                        // is asked for next time.
                        if (page == 1) {
                            adapter.setList(new ArrayList<CounselBean.DataBean.QueryListBean>());
                        } else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);//关闭刷新动画
                        swipeToLoadLayout.finishLoadMore(true);//关闭刷新动画
                        cDialog();
                    }
                });
    }

    //关闭刷新动画
    @Override
    protected void onDestroy() {
        // Stops any refresh or load-more animation still running when the screen closes.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    /**
     * Posts a new reply for the current consultation. It is called only from onClick, with
     * non-empty text, after the dialog is shown.
     */
    private void TJData(String content) {
        String name = com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this, "yhmc","").toString();
        try {
            // Content and user name are URL-encoded as UTF-8 before going into the JSON; for
            // example, "a b" becomes "a+b" and non-ASCII characters become %XX byte escapes.
            content = URLEncoder.encode(content,"utf-8");
            name = URLEncoder.encode(name,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //上传json字符串格式化
        final Map map = new HashMap();
        map.put("token", (String) com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this,"token",""));
        map.put("consultationId", id);
        map.put("content",content);
        // yhxlh and yhmc come from stored preferences, with an empty string as the fallback.
        map.put("yhxlh", com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this,"yhxlh","").toString());
        map.put("yhmc", name);
        String substring = new Gson().toJson(map);
        OkGo.<String>post(new Urls().saveConsultationQuestion)
                .tag(this).upString(substring, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject1 = (JSONObject) JSON.parseObject(response.body());
                            Integer code1 = (Integer) jsonObject1.getInteger("code");
                            if (code1 == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                cDialog();
                                for (int j = 0; j < MyApp.activities.size(); j++) {
                                    MyApp.activities.get(j).finish();
                                }
                                com.cyf.nfcproject.tools.SPTools.INSTANCE.clear(XszzxxZxdyDateListActivity.this);
                                Intent intent = new Intent(XszzxxZxdyDateListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code1 == 0) {
                                Toaster.show("回复成功！");
                                mEtText.setText("");
                                // Page is reset so the reload replaces the list with a fresh first
                                // page instead of appending to what is shown.
                                page=1;
                                getData(data);
                            } else {
                                Toaster.show(jsonObject1.getString("msg"));
                            }
                        }
                        cDialog();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only closes the dialog; the typed text stays in the
                        // box for another try.
                        cDialog();
                    }
                });
    }

    /**
     *  删除
     */
    @Override
    public void del(String id) {

    }

    /**
     *  条目
     * @param position 位置
     */
    @Override
    public void itemClick(int position,CounselBean.DataBean.QueryListBean querylist) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qa:
            String content = mEtText.getText().toString();
            // Empty text is rejected before any dialog or request. Text made only of spaces is
            // still sent, because isEmpty checks length only.
            if (!TextUtils.isEmpty(content)) {
                sDialog(this,"");
                TJData(content);
            } else {
                Toaster.show("回复内容不能为空！");
            }
            break;
        }
    }
}
