/*
 * Loads a pull-to-refresh list of entries from the showCertificate endpoint and, on a tap, opens a
 * web page built from the entry's clazzXyId. onCreate binds views, runs initData to configure the
 * refresh layout and adapter, shows a progress dialog and starts getData. A pull-down runs getData
 * again. The request carries the stored token as JSON, and the callback does one of three things:
 * it refreshes the shared list shown by the adapter, switches to the no-data panel, or, on code
 * 99, finishes all tracked activities and opens login.
 */
package com.example.lsproject.activity.gbmain;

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
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.WdzsjhAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.WdzsBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class GBWdzsActivity extends Activity implements WdzsjhAdapter.OnClick {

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
     * Last parsed response, overwritten whenever a fetch returns code 0 with data present.
     */
    private WdzsBean pxjhBean;
    /**
     * Rows given to the adapter. Each non-empty response clears and refills it, so earlier results
     * are replaced, not appended.
     */
    private List<WdzsBean.DataBean> list;
    /**
     * Consulted only in onError: while it is 1, a failed request empties the list.
     */
    private int page = 1;
    private WdzsjhAdapter adapter;

    /**
     * Refers to the latest dialog from sDialog, which is the one cDialog closes.
     */
    public MyProgressDialog myprogressDialog = null;

    /**
     * Every call builds and shows a fresh dialog and swaps the stored reference to it.
     */
    public void sDialog(Context context, String msg) {
        myprogressDialog = new MyProgressDialog(context, msg);
        myprogressDialog.show();
    }

    /**
     * No-op when no dialog has been created.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxjh);
        // Binding has to precede initData, which uses tvTitle and the refresh layout.
        ButterKnife.bind(this);
        initData();
        // The dialog is closed in either network callback. Refreshes triggered later call getData
        // without showing another dialog.
        sDialog(this, "");
        getData();
    }

    private void initData() {
        /**
         * 设置刷新监听
         */
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))){
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(GBWdzsActivity.this));
        // Load-more is disabled, so only pull-down refresh leads to getData even though a footer
        // is set.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(GBWdzsActivity.this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        list = new ArrayList<>();
        adapter = new WdzsjhAdapter(GBWdzsActivity.this);
        // Lets the adapter deliver row events to itemClick and del on this activity.
        adapter.setInterface(GBWdzsActivity.this);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Stops refresh animations, then cancels requests tagged with this activity while the
        // screen is being torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        // Closes the dialog before the window is destroyed so it does not outlive the activity.
        cDialog();
        super.onDestroy();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The stored token, or an empty string when absent, is the only field of the JSON body,
        // e.g. {"token":"abc"}.
        map.put("token", (String) SPTools.INSTANCE.get(GBWdzsActivity.this, "token", ""));
        Gson gson = new Gson();
        String jsonObj = gson.toJson(map);
        // Tagging with the activity lets onDestroy cancel this request.
        OkGo
                .<String>post(new Urls().showCertificate)
                .tag(this)
                .upString(jsonObj, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is first inspected as a plain JSON object, and it must
                            // contain an integer code field.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int tempCode = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 clears the session: each activity in MyApp.activities is
                            // finished, SPTools preferences are wiped and LoginActivity is
                            // launched.
                            if (tempCode == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(GBWdzsActivity.this);
                                Intent intent = new Intent(GBWdzsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (tempCode == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), WdzsBean.class);
                                // Example: code 0 with two entries empties list, appends both in
                                // order, hides the no-data panel and shows them. An empty array
                                // shows the panel instead.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    if (pxjhBean.getData().size() > 0) {
                                        list.clear();
                                        for (int a = 0; a < pxjhBean.getData().size(); a++) {
                                            list.add(pxjhBean.getData().get(a));
                                        }
                                        llNoData.setVisibility(View.GONE);
                                        adapter.setList(list);
                                    } else {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<>());
                                    }
                                } else {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<>());
                                }
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            }
                        }
                        // Reached after every success outcome, code 99 included, so the spinner
                        // and dialog always stop.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failing while page is 1 clears the rows and reveals the no-data panel.
                        // Spinner and dialog are closed in any case.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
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
    public void itemClick(int position, WdzsBean.DataBean bean) {
        Intent intent4 = new Intent(GBWdzsActivity.this, PublicWebActivity.class);
        intent4.putExtra("title", "我的证书");
        intent4.putExtra("key", "0");
        intent4.putExtra("url", getUrl(bean.getClazzXyId()));
        startActivity(intent4);
    }

    /**
     * Adds the id and stored token as query parameters. For example, id 7 and token abc give
     * printCertificate + "?clazzxyId=7&token=abc".
     */
    private String getUrl(String id) {
        return new Urls().printCertificate + "?clazzxyId=" + id +"&token="+
                (String) SPTools.INSTANCE.get(GBWdzsActivity.this, "token", "");

    }

    /**
     * Builds and shows a message dialog with two buttons and returns the builder. Either press
     * closes the dialog, and the negative listener also calls dismiss.
     */
    public AlertDialog.Builder showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
        return builder;
    }


    /**
     * Wired to the back row and the title, but only the back row has a case, which finishes the
     * screen. A title tap matches no case.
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
