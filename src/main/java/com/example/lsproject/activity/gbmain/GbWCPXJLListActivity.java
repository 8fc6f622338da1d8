/*
 * Shows a paged list of records fetched from browsePersonalTrain, 20 per page, and lets the user
 * add, edit and delete them. Pull-to-refresh sets page to 1 and load-more advances it. getData
 * posts the token, pageIndex and pageSize, and its callback replaces list on page 1 or appends to
 * it on later pages. The add button and item taps open GBWCPXTJActivity and GBWCPXBJActivity for a
 * result under the same REQUEST_CODE, and a RESULT_OK return reloads page 1. Delete goes through a
 * confirmation dialog to delegetData, which reloads page 1 on success. A response code of 99
 * finishes the activities in MyApp.activities, clears stored preferences and opens LoginActivity.
 */
package com.example.lsproject.activity.gbmain;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.GbWCPXJLListAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WCPXJLBean;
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

/**
 * Acts as the adapter's callback for itemClick and del. list is the one backing list handed to the
 * adapter and grows page by page, while page is the index sent with the next request.
 */
public class GbWCPXJLListActivity extends BaseActivity implements GbWCPXJLListAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    String data="";
    private GbWCPXJLListAdapter adapter;
    private int page=1;
    private WCPXJLBean pxjhBean;
    private List<WCPXJLBean.DataBean.QueryListBean> list;
    /**
     * Shared by the add and edit screens, so a RESULT_OK from either one triggers the same page-1
     * reload in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // The dialog opened here stays up until a getData callback calls cDialog.
        sDialog(this,"");
        getData();
    }

    private void initView() {
        // The title-bar button opens the add screen for a result rather than plainly, so a saved
        // record comes back through onActivityResult.
        setRightBtn(true, "添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GbWCPXJLListActivity.this,GBWCPXTJActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        swipeTarget= (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout= (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData= (LinearLayout) findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page goes back to 1 so the reply replaces list rather than appending to it.
                page=1;
                getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request. A failed load moves it back, so the next
                // pull asks for the same page again.
                page++;
                getData();
            }
        });
        list=new ArrayList<>();
        adapter=new GbWCPXJLListAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK under REQUEST_CODE reloads; any other result from the add or edit
        // screen leaves the list as it is.
        if (requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            page=1;
            getData();
        }
    }
    private void getData(){
        Map<String, String> requestDataMap = new HashMap<>();
        requestDataMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // pageIndex starts at 1. pageSize is fixed at 20, the same number the callback compares
        // against to decide whether load-more stays on.
        requestDataMap.put("pageIndex", page+"");
        requestDataMap.put("pageSize", 20+"");
        String strEntity = new Gson().toJson(requestDataMap);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().browsePersonalTrain).tag(this);
        stringPostRequest.upString(strEntity, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response!=null){
                            JSONObject jsonObject= JSON.parseObject(response.body());
                            // The body must be a JSON object carrying an integer code, which is
                            // unboxed to int here.
                            int code=jsonObject.getInteger("code");
                            Object o=jsonObject.get("data");
                            // Code 99 signs the user out: each activity in MyApp.activities is
                            // finished by index, the stored preferences holding the token are
                            // cleared and login is opened. The finishRefresh and cDialog calls at
                            // the end still run.
                            if (code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GbWCPXJLListActivity.this);
                                Intent intent=new Intent(GbWCPXJLListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }else {
                                // Only code 0 with a data value that is neither null nor an empty
                                // string reaches typed parsing. Any other code shows the server's
                                // msg and leaves list untouched.
                                if (code==0&&o!=null&&!o.equals("")){
                                    // The body is parsed again with Gson into WCPXJLBean for typed
                                    // rows. getData() is dereferenced directly below, so an
                                    // accepted reply must carry a data object.
                                    pxjhBean= GsonUtil.parseJsonWithGson(response.body().toString(), WCPXJLBean.class);
                                    if (pxjhBean.getCode()==0&&pxjhBean.getData().getQueryList()!=null&&pxjhBean.getData().getQueryList().size()>0){
                                        if (page==1){
                                            if (pxjhBean.getData().getQueryList().size()>0){
                                                // Page 1 clears list before refilling, so a refresh
                                                // or reload never duplicates rows.
                                                list.clear();
                                                for (int i=0;i<pxjhBean.getData().getQueryList().size();i++){
                                                    list.add(pxjhBean.getData().getQueryList().get(i));
                                                }
                                                llNoData.setVisibility(View.GONE);
                                                adapter.setList(list);
                                            }else {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList<WCPXJLBean.DataBean.QueryListBean>());
                                            }
                                        }else {
                                            // Later pages append. For example, 20 rows on page 1
                                            // plus 7 on page 2 leave 27 in list, and the whole
                                            // list is handed to the adapter again.
                                            if (pxjhBean.getData().getQueryList().size()>0){
                                                llNoData.setVisibility(View.GONE);
                                                for (int i=0;i<pxjhBean.getData().getQueryList().size();i++){
                                                    list.add(pxjhBean.getData().getQueryList().get(i));
                                                }
                                                adapter.setList(list);
                                            }
                                        }
                                        //上拉加载
                                        if (pxjhBean.getData().getQueryList().size() < 20) {
                                            swipeToLoadLayout.setEnableLoadMore(false);  //无数据的时候禁用加载更多
                                        }else {
                                            swipeToLoadLayout.setEnableLoadMore(true);
                                        }
                                    }else {
                                        // An empty or missing query list on page 1 shows the
                                        // no-data view. On a later page list keeps its rows and
                                        // only the server's msg is shown.
                                        if (page==1){
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<WCPXJLBean.DataBean.QueryListBean>());
                                        }else {
                                            Toaster.show(""+pxjhBean.getMsg());
                                        }
                                    }
                                }else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        // Reached after every branch, including a null response and the sign-out
                        // path, so the header, footer and loading dialog all stop.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cDialog();
                        // On page 1 the failure empties both list and the adapter and shows the
                        // no-data view.
                        if (page==1){
                            llNoData.setVisibility(View.VISIBLE);
                            list.clear();
                            adapter.setList(new ArrayList<WCPXJLBean.DataBean.QueryListBean>());
                        }else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void del(final String id, String title) {
        // Deleting always asks first; nothing is sent until the positive button is pressed.
        showDialog(id,title);
    }
    /**
     * 删除确认弹框
     */
    public AlertDialog.Builder showDialog(final String id, final String title){
        // The message embeds the record's title. The positive button closes this dialog, opens the
        // loading dialog and calls delegetData, while the negative one only closes it.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("是否要删除记录“"+title+"”？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sDialog(GbWCPXJLListActivity.this,"");
                delegetData(id);
            }
        });

        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
        return builder;
    }
    /**
     * Posts the token and the record id. On code 0, cDialog is not called here: page is reset to 1
     * and getData's callback closes the loading dialog when the reload finishes. Other codes close
     * it at once and show the server's msg.
     */
    private void delegetData(String id){
        Map<String, String> requestDataMap = new HashMap<>();
        requestDataMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        requestDataMap.put("id", id);
        String strEntity = new Gson().toJson(requestDataMap);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().deletePersonalTrain).tag(this);
        stringPostRequest.upString(strEntity, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response!=null){
                            JSONObject jsonObject= JSON.parseObject(response.body());
                            int code=jsonObject.getInteger("code");
                            Object o=jsonObject.get("data");
                            if (code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GbWCPXJLListActivity.this);
                                Intent intent=new Intent(GbWCPXJLListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }else {
                                if (code==0){
                                    page=1;
                                    getData();
                                    Toaster.show(jsonObject.getString("msg"));
                                }else {
                                    cDialog();
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed delete only closes the loading dialog; the list is not
                        // reloaded.
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, WCPXJLBean.DataBean.QueryListBean bean) {
        // Passes the row's fields as string extras, with classHour turned into a string by +"".
        // startTime and endTime are cut to their first ten characters, so each must be non-null
        // and at least ten characters long or substring throws.
        Intent intent=new Intent(this,GBWCPXBJActivity.class);
        intent.putExtra("id",bean.getId());
        intent.putExtra("title",bean.getTitle());
        intent.putExtra("trainXk",bean.getTrainXk());
        intent.putExtra("classHour",bean.getClassHour()+"");
        intent.putExtra("imgUrl",bean.getImgUrl());
        intent.putExtra("trainAddress",bean.getTrainAddress());
        intent.putExtra("startTime",bean.getStartTime().substring(0,10));
        intent.putExtra("endTime",bean.getEndTime().substring(0,10));
        intent.putExtra("trainContent",bean.getTrainContent());
        // Started under REQUEST_CODE like the add screen, so a RESULT_OK from the edit screen also
        // reloads page 1.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        // Any refresh or load-more still in progress is ended before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }
}
