/*
 * Shows a refreshable list of course items for one course and class. The items are fetched by
 * posting the saved token, courseId and clazzId as JSON to the wodePXKeJianList URL. getData runs
 * on create, on every resume and on each pull-to-refresh. Its callbacks fill the adapter, toggle
 * the empty-state layout, end the refresh animation and close the progress dialog. A response code
 * of 99 finishes the tracked activities, clears stored preferences and opens the login screen.
 * Tapping an item opens one of two video screens depending on its lock state and percent.
 */
package com.example.lsproject.activity.ycpx.wdpx;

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
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.adapter.JinRuPeiXAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.JinRuPeiXBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Implements the adapter's OnClick interface, so the adapter sends item taps to itemClick and
 * deletions to del.
 */
public class JinRuPeiXActivity extends Activity implements JinRuPeiXAdapter.OnClick {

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
     * Selects between replacing and appending in getData; refresh and onResume set it to 1 before
     * each request.
     */
    private int page = 1;
    /**
     * Stays empty unless the launching intent supplies a value; it is sent unchanged in the
     * request body.
     */
    private String courseId="";//课程ID
    private String clazzId="";//班级id

    /**
     * Rows handed to the adapter: cleared and refilled when page is 1, appended to on later pages.
     */
    private List<JinRuPeiXBean.DataBean> list;
    private JinRuPeiXAdapter adapter;
    /**
     * Latest Gson-parsed response; itemClick indexes into its data by position rather than using
     * list.
     */
    private JinRuPeiXBean jinRuPeiXBean;






    //加载进度条
    public MyProgressDialog myprogressDialog = null;
    //加载进度条 出现
    public void sDialog(Context context ,String msg){
        // Each call replaces the reference, so cDialog dismisses only the most recently shown
        // dialog.
        myprogressDialog = new MyProgressDialog(context,msg);
        myprogressDialog.show();
    }
    //加载进度条 关闭
    public void cDialog(){
        // The null check covers onDestroy or a callback arriving before any dialog was shown.
        if (myprogressDialog != null){
            myprogressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinru_peixun);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        tvTitle.setText("网络培训");
        // initData must run before getData so courseId, clazzId, list and the adapter exist when
        // the response arrives.
        initData();
        // The dialog opened here is closed by cDialog in both the success and error callbacks.
        sDialog(this,"");
        getData();
    }

    private void initData() {
        // Each extra replaces its default only when StringUtils.isHasZhi accepts it; otherwise the
        // title set in onCreate and the empty ids remain.
        if(StringUtils.isHasZhi(getIntent().getStringExtra("title"))){
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        if(StringUtils.isHasZhi(getIntent().getStringExtra("courseId"))){
            courseId=getIntent().getStringExtra("courseId");
        }
        if(StringUtils.isHasZhi(getIntent().getStringExtra("clazzId"))){
            clazzId=getIntent().getStringExtra("clazzId");
        }
        //refresh
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from the first page, so a non-empty result
                // replaces the whole list.
                page = 1;
                getData();
            }
        });
        list = new ArrayList<>();
        adapter = new JinRuPeiXAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more animation before the views are released.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        // Cancels the requests that getData tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    private void getData() {
        Map<String,String> map = new HashMap<>();
        // The token defaults to an empty string; Gson turns the three entries into a flat JSON
        // object body.
        map.put("token", (String) SPTools.INSTANCE.get(this,"token",""));
        map.put("courseId",courseId);
        map.put("clazzId",clazzId);
        String jsonMap = new Gson().toJson(map);
        OkGo.<String>post(new Urls().wodePXKeJianList)
                .tag(this)
                .upString(jsonMap,MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson reads only the top-level code here; the body is parsed a
                            // second time with Gson when the code is 0.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            if(code==99){
                                Toaster.show("您的账号已在其他设备登录");
                                // Finishes every activity in MyApp.activities and clears SPTools
                                // storage, which holds the token, before LoginActivity starts.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(JinRuPeiXActivity.this);
                                Intent intent = new Intent(JinRuPeiXActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }else if(code==0){
                                jinRuPeiXBean = GsonUtil.parseJsonWithGson(response.body().toString(),JinRuPeiXBean.class);
                                // The bean's own code and data are checked again; a nonzero code
                                // or null data falls through to the else branch below.
                                if (jinRuPeiXBean.getCode()==0&&jinRuPeiXBean.getData()!=null) {
                                    // With page 1, a result of 3 items clears list, adds those 3
                                    // and hides the empty layout. An empty result shows the empty
                                    // layout and gives the adapter a new empty list, leaving list
                                    // untouched.
                                    if (page == 1) {
                                    if(jinRuPeiXBean.getData().size()>0){
                                        list.clear();
                                        for (int i = 0; i < jinRuPeiXBean.getData().size(); i++) {
                                            list.add(jinRuPeiXBean.getData().get(i));
                                        }
                                        llNoData.setVisibility(View.GONE);
                                        adapter.setList(list);
                                    }else{
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<JinRuPeiXBean.DataBean>());
                                    }
                                }else {
                                    // On later pages non-empty results are appended to the
                                    // existing rows; an empty page changes nothing.
                                    if(jinRuPeiXBean.getData().size()>0){
                                        llNoData.setVisibility(View.GONE);
                                        for (int i = 0; i < jinRuPeiXBean.getData().size(); i++) {
                                            list.add(jinRuPeiXBean.getData().get(i));
                                        }
                                        adapter.setList(list);
                                    }
                                }
                            } else {
                                    // On the first page a failed bean shows the empty state; on
                                    // later pages only its message is shown.
                                    if (page == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<JinRuPeiXBean.DataBean>());
                                    }else{
                                        Toaster.show(""+jinRuPeiXBean.getMsg());
                                    }
                                }
                            }else{
                                // Any code other than 0 or 99 just shows the server's msg.
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Both success branches end here, so the refresh animation stops and the
                        // dialog closes whatever the code was.
                        swipeToLoadLayout.finishRefresh(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error only the first page clears the list and shows the
                        // empty layout.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<JinRuPeiXBean.DataBean>());
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        cDialog();
                    }
                });
    }


    @Override
    protected void onResume() {
        // Runs on every resume, including right after onCreate, and always reloads from page 1.
        page = 1;
        getData();
        super.onResume();
    }

    @Override
    public void del(String id) {
    }


    @Override
    public void itemClick(int postion,JinRuPeiXBean.DataBean  dataBean) {
        // A lock state of "0" blocks playback with a toast; any other value, including null,
        // continues.
        if("0".equals(dataBean.getLockState())){
            Toaster.show("请您按照课程列表页面显示顺序观看学习!");
        }else{
            // At 100 percent the material URL opens in BdzyVideoActivity. Anything lower passes
            // the whole bean, plus the position as a string, to VideoActivity.
            if(jinRuPeiXBean.getData().get(postion).getPercent()==100){
                Intent intent = new Intent(this, BdzyVideoActivity.class);
                intent.putExtra("title","网络培训");
                intent.putExtra("path",jinRuPeiXBean.getData().get(postion).getMaterial().getUrl());
                startActivity(intent);
            }else{
                Intent intent=new Intent(this,VideoActivity.class);
                intent.putExtra("jinRuPeiXBean",jinRuPeiXBean);
                intent.putExtra("pos",""+postion);
                startActivity(intent);
            }
        }


    }

    /**
     * Shows the dialog immediately and returns the builder it was built from; only the negative
     * button's listener dismisses explicitly.
     */
    public AlertDialog.Builder showDialog(String str) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(str);
        alertDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        return alertDialog;
    }
    /**
     * tv_title is routed here too but has no case, so only ll_back acts, by finishing the
     * activity.
     */
    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
