/*
 * Lists users fetched from the server, filtered by the name typed in the search box, and lets the
 * user tick rows and submit the ticked users' ids. Loading runs through getData, which fills the
 * shared `list` that the adapter displays. itemClick flips each row's check flag on those same
 * objects, and the confirm dialog later reads that flag to build the id string for hongdian.
 * Pull-down refresh and the search button both reset `page` to 1 and reload. A reply code of 99
 * from either request finishes each activity in MyApp.activities, clears stored preferences and
 * opens the login screen.
 */
package com.example.lsproject.activity.gbmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.FBQXGLAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.FBQXGLBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class GBfbqxglActivity extends BaseActivity implements FBQXGLAdapter.OnClick, View.OnClickListener {

    /**
     * Passed to getData on every load; getData never reads its parameter, so each request carries
     * only the token and `name`.
     */
    String data="";

    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;

    private FBQXGLAdapter adapter;
    /**
     * Backing rows for the adapter. The same reference is handed to setList, so check flags
     * changed in itemClick are the ones showDialog later reads.
     */
    private List<FBQXGLBean.DataBean> list;
    /**
     * getData compares this with 1 to choose between replacing the list and appending to it; the
     * code here only ever assigns 1.
     */
    private int page = 1;
    private FBQXGLBean pxjhBean;
    EditText contentEdit;
    Button bt_search;

    /**
     * Search text sent as the "name" parameter. It starts empty, so the first load sends "" as the
     * name.
     */
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyfbgl);

        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // Opens the progress dialog before the first request; both getData callbacks call cDialog
        // when they finish.
        sDialog(GBfbqxglActivity.this, "");
        getData(data);
    }

    private void initView() {
        swipeTarget = (FixedListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        bt_search = (Button) findViewById(R.id.bt_search);

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // Load-more is off, so only a pull-down refresh or the search button triggers a reload.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(data);
            }
        });

        list = new ArrayList<>();
        adapter = new FBQXGLAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is captured only on tap, so a later pull-down refresh reuses the last
                // searched name even if the box has since been edited.
                name = contentEdit.getText().toString();
                hideSoftInput();
                sDialog(GBfbqxglActivity.this, "");
                page = 1;
                getData(data);
            }
        });

        setRightBtn(true, "发布", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftInput();//隐藏软键盘

                showDialog();
            }
        });
    }
    /**
     * Builds and shows the submit confirmation. Only the positive button sends anything, and the
     * builder is returned after show() has been called.
     */
    public AlertDialog.Builder showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认提交？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (list!=null) {
                    if (list.size() > 0) {
                        // Ids are joined with a trailing comma. For example, checked rows with
                        // yhxlh 7 and 9 give "7,9,". If no row is checked, ids stays "" and
                        // hongdian is still called; an empty list sends nothing.
                        String ids="";
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIsCheck() == 1) {
                                String id = list.get(i).getYhxlh();
                                ids+=id+",";
                            }
                        }

                        hongdian(ids);
                    }
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return builder;
    }

    /**
     * 获取数据
     */
    private void getData(String data) {
        Map<String, Object> params = new HashMap<>();
        // The token comes from stored preferences, falling back to "" when none is saved.
        params.put("token", SPTools.INSTANCE.get(this, "token", ""));
        params.put("name", name);
        // Params are serialized with Gson and posted as a JSON string body.
        String jsonData = new Gson().toJson(params);
        PostRequest<String> request = OkGo.<String>post(new Urls().finJyjUserList).tag(this);
        request.upString(jsonData, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // The body is parsed first with fastjson only to read "code" and "data". The
                    // typed parse with Gson happens later, and only on success.
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(response.body());
                    int code = jb.getInteger("code");
                    Object data = jb.get("data");
                    // Code 99 means the account has logged in on another device. The session is
                    // torn down and the login screen opened instead of showing rows.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(GBfbqxglActivity.this);

                        Intent intent = new Intent(GBfbqxglActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), FBQXGLBean.class);
                        if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                            // On page 1 the list is cleared and refilled, so a new search replaces
                            // the old rows rather than adding to them.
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
                                    adapter.setList(new ArrayList<FBQXGLBean.DataBean>());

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
                            // A page with fewer than 20 rows is taken as the last one, so
                            // load-more is disabled.
                            if (pxjhBean.getData().size() < 20) {
                                swipeToLoadLayout.setEnableLoadMore(false);
                            }


                        } else {
                            // Code 0 with an empty data array shows the no-data placeholder on
                            // page 1; on later pages it only toasts the message.
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<FBQXGLBean.DataBean>());
                            } else {
                                Toaster.show("" + pxjhBean.getMsg());
                            }
                        }
                    } else {
                        // Any other code shows the server's "msg" and leaves the current rows
                        // untouched.
                        Toaster.show(jb.getString("msg"));
                    }
                }
                // Runs for every success callback, including a null response, so the refresh
                // spinner and progress dialog always close.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure on page 1 clears the rows and shows the placeholder, so stale
                // results from an earlier search do not stay visible.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<FBQXGLBean.DataBean>());
                }

                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    @Override
    public void del(String yyid) {

    }

    /**
     * Toggles the tapped row's check flag between 1 and 0 and redraws. The row is looked up by
     * position in `list`, not taken from mBean, so the flag lands on the object showDialog reads.
     */
    @Override
    public void itemClick(int position, FBQXGLBean.DataBean mBean) {
        if (list.get(position).getIsCheck() == 1) {
            list.get(position).setIsCheck(0);
        }else {
            list.get(position).setIsCheck(1);
        }
        adapter.setList(list);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * 提交选中用户的发布权限
     */
    private void hongdian(String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", SPTools.INSTANCE.get(this, "token", ""));
        params.put("yhIds", ids);
        String jsonData = new Gson().toJson(params);
        PostRequest<String> request = OkGo.<String>post(new Urls().updateAuth).tag(this);
        request.upString(jsonData, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    com.alibaba.fastjson.JSONObject jb = JSON.parseObject(response.body());
                    int code = jb.getInteger("code");
                    jb.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        // Here the dialog is closed after the activities are finished, the reverse
                        // of the order used in getData.
                        cDialog();
                        SPTools.INSTANCE.clear(GBfbqxglActivity.this);

                        Intent intent = new Intent(GBfbqxglActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        Toaster.show("发布成功");
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a toast is shown on failure; the checked rows stay as they were, so the
                // user can confirm again.
                Toaster.show("发布失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }
}
