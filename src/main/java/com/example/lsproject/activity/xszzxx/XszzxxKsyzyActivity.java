/*
 * Pages through the student's exams or homework. Each request posts the token, the stored user
 * serial, the page number, a page size of 20, an empty title and the "type" extra to
 * findMyHomeWork, and the rows go into a list inside a SmartRefreshLayout. Pull-to-refresh resets
 * the page to 1 and replaces the rows. Load-more increments the page and appends, and it turns off
 * once a page returns fewer than 20 rows. Tapping a row opens a question screen chosen by the
 * paper's answer state, and a result code of 2 from that screen reloads page 1. A code 99 reply
 * finishes the tracked activities and opens login.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.da.WPYQuestionActivity;
import com.example.lsproject.activity.da.YPYQuestionActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.ExamjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.ExamBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class XszzxxKsyzyActivity extends BaseActivity implements ExamjAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;
    LinearLayout llNoData;

    String data = "";
    SmartRefreshLayout swipeToLoadLayout;
    private List<ExamBean.DataBean.QueryListBean> list;
    private ExamjAdapter adapter;
    private ExamBean pxjhBean;
    /**
     * A page number starting at 1 and sent as currentPage. Load-more increments it, refresh and a
     * returning question screen reset it, and a failed later page decrements it.
     */
    private int page = 1;
    /**
     * Sent as the request's "type". In itemClick, "0" gives the launched screen the title 考试 and
     * any other value, null included, gives 作业.
     */
    private String type = "0";
    /**
     * Marks the question-screen launch so onActivityResult knows which result to act on.
     */
    private static final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        // Replaces the default with the "type" extra, which the "考试与作业" entries leave out (null).
        type = getIntent().getStringExtra("type");
        initView();
        // Paired with the cDialog() call at the end of both network callbacks.
        sDialog(this, "");
        getData(data);

    }

    private void initView() {
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        swipeToLoadLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        swipeToLoadLayout.setRefreshFooter(classicsFooter);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes the reply replace the list instead of appending to it.
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before the request; onError takes it back if the request
                // fails.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new ExamjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * 解析数据
     */

    private void getData(String data) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("xsxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("currentPage", page + "");
        // Must match the 20 used at the load-more check below, which treats a shorter page as the
        // last one.
        map.put("maxRows", "20");
        map.put("title", "");
        map.put("type", type);
        String jsonInfo = new Gson().toJson(map);
        PostRequest<String> myReq = OkGo.<String>post(new Urls().findMyHomeWork)
                .tag(this);
        myReq.upString(jsonInfo, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject str = JSON.parseObject(response.body());
                            int code = str.getInteger("code");
                            Object data = str.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int ab = 0; ab < MyApp.activities.size(); ab++) {
                                    MyApp.activities.get(ab).finish();
                                }
                                SPTools.INSTANCE.clear(XszzxxKsyzyActivity.this);
                                Intent intent = new Intent(XszzxxKsyzyActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), ExamBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {

                                    // For the first page the old rows are dropped. For example, a
                                    // refresh after three pages of 20 rows discards 60 rows and
                                    // shows the new 20.
                                    if (page == 1) {
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        }
                                    } else {
                                        // Later pages are appended to the same list, so after page
                                        // 2 of 20 rows the adapter holds 40 entries.
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                    // A short page is taken as the end. For example, pages of 20
                                    // and then 7 rows disable load-more after page 2. An exact 20
                                    // leaves it on, and the next, empty page goes through the else
                                    // branch below.
                                    if (pxjhBean.getData().getQueryList().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(true);
                                    }

                                } else {
                                    // An empty later page keeps the rows already shown and
                                    // shows the server message; load-more turns off.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    } else {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }

                            } else {
                                Toaster.show(str.getString("msg"));
                            }
                        }
                        // Both indicators are stopped whichever one started the request, and this
                        // also runs when the response is null.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed first page the list is emptied and the no-data view is
                        // shown. On a failed later page the increment is undone. For example, if
                        // page 3 fails, page goes back to 2 and the next load-more asks for page 3
                        // again.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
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
    public void del(String id) {
    }

    @Override
    public void itemClick(int position, ExamBean.DataBean.QueryListBean paperBean) {
        // Stays null for an answer state other than -1, 0, 1 or 2, in which case no screen opens.
        Intent intent = null;
        // States 2 and 1 open YPYQuestionActivity, and states 0 and -1 open WPYQuestionActivity.
        // Each branch passes the same extras: the title from type, the type, the state as a
        // string, the paper id, the paper type, and the content concatenated into a string, which
        // becomes "null" when the content is null.
        if (paperBean.getPaper().getAnswerState() == 2) {
            intent = new Intent(XszzxxKsyzyActivity.this, YPYQuestionActivity.class);
            if ("0".equals(type)) {
                intent.putExtra("title", "考试");
            } else {
                intent.putExtra("title", "作业");
            }
            intent.putExtra("type", type);
            intent.putExtra("getAnswerState", "" + paperBean.getPaper().getAnswerState());
            intent.putExtra("id", paperBean.getPaper().getId());
            intent.putExtra("paperType", paperBean.getPaper().getType());
            intent.putExtra("content", "" + paperBean.getPaper().getContent());
        }

        if (paperBean.getPaper().getAnswerState() == 1) {
            intent = new Intent(XszzxxKsyzyActivity.this, YPYQuestionActivity.class);
            if ("0".equals(type)) {
                intent.putExtra("title", "考试");
            } else {
                intent.putExtra("title", "作业");
            }
            intent.putExtra("type", type);
            intent.putExtra("getAnswerState", "" + paperBean.getPaper().getAnswerState());
            intent.putExtra("id", paperBean.getPaper().getId());
            intent.putExtra("paperType", paperBean.getPaper().getType());
            intent.putExtra("content", "" + paperBean.getPaper().getContent());
        }
        if (paperBean.getPaper().getAnswerState() == 0) {
            intent = new Intent(XszzxxKsyzyActivity.this, WPYQuestionActivity.class);
            if ("0".equals(type)) {
                intent.putExtra("title", "考试");
            } else {
                intent.putExtra("title", "作业");
            }
            intent.putExtra("type", type);
            intent.putExtra("getAnswerState", "" + paperBean.getPaper().getAnswerState());
            intent.putExtra("id", paperBean.getPaper().getId());
            intent.putExtra("paperType", paperBean.getPaper().getType());
            intent.putExtra("content", "" + paperBean.getPaper().getContent());
        }
        if (paperBean.getPaper().getAnswerState() == -1) {
            intent = new Intent(XszzxxKsyzyActivity.this, WPYQuestionActivity.class);
            if ("0".equals(type)) {
                intent.putExtra("title", "考试");
            } else {
                intent.putExtra("title", "作业");
            }
            intent.putExtra("type", type);
            intent.putExtra("getAnswerState", "" + paperBean.getPaper().getAnswerState());
            intent.putExtra("id", paperBean.getPaper().getId());
            intent.putExtra("paperType", paperBean.getPaper().getType());
            intent.putExtra("content", "" + paperBean.getPaper().getContent());
        }
        if (intent != null) {
            // Launched for a result so that onActivityResult can reload the list when the question
            // screen reports back.
            startActivityForResult(intent, REQUESTCODE);
        }

    }


    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for REQUESTCODE reloads. It starts again from page 1, so appended
        // pages are replaced by the first 20 rows; any other result leaves the list as it is.
        if (resultCode == 2) {
            switch (requestCode) {
                case REQUESTCODE: {
                    page = 1;
                    getData("");
                    break;
                }
            }
        }
    }
}
