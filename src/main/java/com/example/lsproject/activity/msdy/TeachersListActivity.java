/*
 * Shows a paged, pull-to-refresh list of teachers filtered by the jiaoshiName, xd and xk values
 * passed in the launching intent, and opens a detail screen for a tapped row. onCreate binds the
 * views, initData reads the filters and wires the refresh and load-more listeners, and both
 * listeners adjust page before calling getData. getData posts the token, page number and filters
 * as JSON, and its callback replaces or extends list, toggles the empty view and settles the
 * refresh indicators. The page and list fields are shared between the listeners and that callback,
 * so each request depends on what the previous one left behind.
 */
package com.example.lsproject.activity.msdy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.TeachersListAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.TeachersListBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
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

public class TeachersListActivity extends Activity implements TeachersListAdapter.OnClick {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * One-based page to request next; load-more raises it before the request and onError lowers it
     * again, so a failed page is asked for again on the next load-more.
     */
    private int page=1;
    private TeachersListAdapter adapter;
    /**
     * Accumulates rows across pages and is handed to the adapter; it is emptied only when page 1
     * comes back with rows.
     */
    private List<TeachersListBean.DataBean.QueryListBean> list;
    public MyProgressDialog myprogressDialog = null;
    private TeachersListBean pxjhBean;
    /**
     * The filters stay empty strings unless the intent carries a title, and getData URL-encodes
     * them on every request.
     */
    private String jiaoshiName="";
    private String xd="";
    private String xk="";
    /**
     * Each call builds a new dialog and overwrites the field, so cDialog can dismiss only the most
     * recently shown one.
     */
    public void sDialog(Context ctx, String message){
        myprogressDialog=new MyProgressDialog(ctx,message);
        myprogressDialog.show();
    }
    public void cDialog(){
        if (myprogressDialog!=null){
            myprogressDialog.dismiss();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacherslist);
        ButterKnife.bind(this);
        initData();
        // The dialog is shown before the first request and is dismissed by both onSuccess and
        // onError.
        sDialog(TeachersListActivity.this,"");
        getData();
    }


    private void initData() {
        // The filter extras are read only when a title extra is present.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))){
            tvTitle.setText(getIntent().getStringExtra("title"));
            jiaoshiName=getIntent().getStringExtra("jiaoshiName");
            xd=getIntent().getStringExtra("xd");
            xk=getIntent().getStringExtra("xk");
        }

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(TeachersListActivity.this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(TeachersListActivity.this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and turns load-more back on, because a short
                // page earlier may have turned it off.
                page=1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
        list=new ArrayList<>();
        adapter=new TeachersListAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Requests tagged with this activity are cancelled so their callbacks do not update views
        // after the screen is gone.
        OkGo.getInstance().cancelTag(this);
        cDialog();
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    /**
     * 获取教师列表
     */
    private void getData() {
        // If encoding throws, the raw value is sent; UTF-8 is a charset every Java platform must
        // support.
        String encodedName=jiaoshiName;
        String encodedXd=xd;
        String encodedXk=xk;
        try {
            encodedName=URLEncoder.encode(jiaoshiName,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            encodedXd=URLEncoder.encode(xd,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            encodedXk=URLEncoder.encode(xk,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The filters go into the JSON body already percent-encoded, so a space, for example, is
        // sent as a plus sign.
        Map<String,String> map=new HashMap<>();
        map.put("token",(String)SPTools.INSTANCE.get(TeachersListActivity.this,"token",""));
        map.put("currentPage",page+"");
        // Ten rows per page; the same number is used below to decide that no more pages remain.
        map.put("maxRows","10");
        map.put("xd",encodedXd);
        map.put("xk",encodedXk);
        map.put("jiaoshiName",encodedName);
        String json_goods = new Gson().toJson(map);
        // The tag ties this request to cancelTag(this) in onDestroy.
        OkGo.<String>post(new Urls().selectTeacherList)
                .tag(this)
                .upString(json_goods, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                             @Override
                             public void onSuccess(Response<String> response) {
                                 if (response != null) {
                                     JSONObject jsonobject=JSON.parseObject(response.body());
                                     Integer code = jsonobject.getInteger("code");
                                     Object data=jsonobject.get("data");
                                     // Code 99 finishes every activity in MyApp.activities, clears
                                     // the stored preferences (including the token) and opens
                                     // LoginActivity.
                                     if (code == 99) {
                                         Toaster.show("您的账号已在其他设备登录");
                                         for (int i = 0; i < MyApp.activities.size(); i++) {
                                             MyApp.activities.get(i).finish();
                                         }
                                         cDialog();
                                         SPTools.INSTANCE.clear(TeachersListActivity.this);
                                         Intent intent = new Intent(TeachersListActivity.this, LoginActivity.class);
                                         startActivity(intent);
                                     } else if (code==0&&data!=null&&!data.equals("")){
                                         // The same body is parsed a second time into the typed
                                         // bean to read the rows.
                                         pxjhBean= GsonUtil.parseJsonWithGson(response.body().toString(), TeachersListBean.class);
                                         if (pxjhBean.getCode() == 0) {
                                             // Page 1 replaces the current rows, while later pages
                                             // append to them.
                                             if (page==1){

                                                 if (pxjhBean.getData().getQueryList().size()>0){
                                                     list.clear();
                                                     for (int i=0;i<pxjhBean.getData().getQueryList().size();i++){
                                                         list.add(pxjhBean.getData().getQueryList().get(i));
                                                     }
                                                     llNoData.setVisibility(View.GONE);
                                                     adapter.setList(list);
                                                 }else {
                                                     llNoData.setVisibility(View.VISIBLE);
                                                     adapter.setList(new ArrayList<TeachersListBean.DataBean.QueryListBean>());
                                                 }

                                             }else {
                                                 // An empty later page leaves the shown rows and the
                                                 // empty view as they were.
                                                 if (pxjhBean.getData().getQueryList().size()>0){
                                                     llNoData.setVisibility(View.GONE);
                                                     for (int i=0;i<pxjhBean.getData().getQueryList().size();i++){
                                                         list.add(pxjhBean.getData().getQueryList().get(i));
                                                     }
                                                     adapter.setList(list);
                                                 }
                                             }
                                             // A page with fewer than 10 rows is taken as the last
                                             // one. With 23 rows in total, page 3 returns 3 and
                                             // load-more is turned off. With exactly 20, page 3
                                             // returns 0 and turns it off then.
                                             if (pxjhBean.getData().getQueryList().size()<10){
                                                 //数据全部加载完毕
                                                 swipeToLoadLayout.setEnableLoadMore(false);
                                             }

                                         }else {
                                             llNoData.setVisibility(View.VISIBLE);
                                             adapter.setList(new ArrayList<TeachersListBean.DataBean.QueryListBean>());
                                         }

                                     }else {
                                         llNoData.setVisibility(View.VISIBLE);
                                         adapter.setList(new ArrayList<TeachersListBean.DataBean.QueryListBean>());
                                     }
                                 }
                                 // Both indicators are finished whichever one started the request,
                                 // including when the response is null.
                                 swipeToLoadLayout.finishRefresh(true);
                                 swipeToLoadLayout.finishLoadMore(true);
                                 cDialog();
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 // A failed first page shows the empty view, while a failed later
                                 // page only rolls back the page counter.
                                 if (page==1){
                                     llNoData.setVisibility(View.VISIBLE);
                                     adapter.setList(new ArrayList<TeachersListBean.DataBean.QueryListBean>());
                                 }else {
                                     page--;
                                 }
                                 swipeToLoadLayout.finishRefresh(true);
                                 swipeToLoadLayout.finishLoadMore(true);
                                 cDialog();
                             }
                         }
                );

    }


    @Override
    public void del(String id) {

    }

    @Override
    public void itemClick(int position, TeachersListBean.DataBean.QueryListBean bean) {
        Intent intent=new Intent(this, SZXWTDetailsActivity.class);
        intent.putExtra("title","提交答疑");
        intent.putExtra("yhmc",bean.getYhmc()+"");
        intent.putExtra("xdxk",(bean.getXd()==null?"":bean.getXd())+(bean.getXk()==null?"":bean.getXk()));
        intent.putExtra("dwmc",(bean.getDwmc()==null?"":bean.getDwmc()));
        intent.putExtra("wxhm","微信："+(bean.getWxhm()==null?"":bean.getWxhm()));
        intent.putExtra("sjhm","手机："+(bean.getSjhm()==null?"":bean.getSjhm()));
        intent.putExtra("yhtx",bean.getYhtx()==null?"":bean.getYhtx());
        intent.putExtra("jiaoshiId",bean.getYhxlh());
        startActivity(intent);
    }



    /**
     * Builds a GET URL carrying the given id as clazzxyId and the stored token as query
     * parameters.
     */
    private String getUrl(String id) {
        return new Urls().printCertificate+"?clazzxyId="+id+"&token="+(String)SPTools.INSTANCE.get(TeachersListActivity.this,"token","");
    }
    /**
     * Shows the message with confirm and cancel buttons and returns the builder after showing it;
     * the confirm listener adds no action of its own.
     */
    public AlertDialog.Builder showDialog(String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
        });
        builder.show();
        return builder;
    }
    /**
     * Back closes the screen; a title click is bound here but has no effect.
     */
    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
               finish();
                break;
            case R.id.tv_title:
                break;
        }
    }


}
