/*
 * Shows the reviews for one material, named by the "id" intent extra, and lets the user post a new
 * review or delete one after confirming in a dialog. getPJList loads reviews 20 at a time with a
 * JSON POST, adds them to the shared list field and hands that list to the adapter. The page
 * counter goes back to 1 and the list reloads after onResume, after a successful post, and after
 * any parsed delete reply. Every request is tagged with the activity so onDestroy can cancel them.
 * Each callback treats code 99 as a login on another device: it finishes every activity in
 * MyApp.activities, calls SPTools.INSTANCE.clear and opens LoginActivity.
 */
package com.example.lsproject.activity.zxzy.qszy.tbzy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.TBzypjjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.AddEditPJBean;
import com.example.lsproject.bean.PJDelBean;
import com.example.lsproject.bean.TBPjBean;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 资源评价 评价列表页面
 */
public class TBzyPJAcrivity extends Activity implements TBzypjjAdapter.OnClick {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pingjia_content)
    EditText etPingjiaContent;
    @BindView(R.id.btn_fabu)
    Button btnFabu;
    @BindView(R.id.rv_pingjia)
    ListView rvPingjia;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Page index, starting at 1, sent as currentPage. Load-more increments it, and a failed
     * load-more decrements it so the next attempt asks for the same page again.
     */
    private int page = 1;
    private TBPjBean tbPjBean;
    /**
     * Rows gathered across pages. They are cleared only when page 1 returns rows, and the list is
     * passed to the adapter again after each change.
     */
    private List<TBPjBean.DataBean.QueryListBean> list;
    private TBzypjjAdapter adapter;
    /**
     * Sent as materialId. It stays empty when the intent extra is missing or fails
     * StringUtils.isHasZhi.
     */
    private String courseId = "";
    private AddEditPJBean addEditPJBean;
    private PJDelBean pjDelBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbzyj_pingjia);
        ButterKnife.bind(this);
        tvTitle.setText("资源评价");
        if (StringUtils.isHasZhi(getIntent().getStringExtra("id"))) {
            courseId = getIntent().getStringExtra("id");
        }
        // Pull-to-refresh is off. Only load-more at the bottom fetches, and it advances page
        // before making the request.
        swipeToLoadLayout.setEnableRefresh(false);
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(TBzyPJAcrivity.this));
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getPJList();
            }
        });
        list = new ArrayList<>();
        adapter = new TBzypjjAdapter(TBzyPJAcrivity.this);
        adapter.setInterface(this);
        rvPingjia.setAdapter(adapter);
        // First load. onResume also resets page to 1 and loads, so on first start page 1 is
        // requested twice.
        getPJList();
    }

    //获取评价列表
    private void getPJList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", courseId);
        map.put("currentPage", page + "");
        // Records which page this request is for, so the callbacks can tell a first-page load from
        // a load-more even if page changes before the reply arrives.
        final int reqPage = page;
        map.put("maxRows", "20");
        String jsonStr = new Gson().toJson(map);

        // Tagged with the activity so it can be cancelled; the parameter map goes out as a JSON
        // string body.
        PostRequest request = OkGo.<String>post(new Urls().tbzy_showMaterialReview)
                .tag(this);
        request.upString(jsonStr, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = JSON.parseObject(response.body());
                int code = jsonObject.getInteger("code");
                Object data = jsonObject.get("data");

                if (code == 99) {
                    Toaster.show("您的账号已在其他设备登录");
                    for (int i = 0; i < MyApp.activities.size(); i++) {
                        MyApp.activities.get(i).finish();
                    }
                    SPTools.INSTANCE.clear(TBzyPJAcrivity.this);
                    Intent intent = new Intent(TBzyPJAcrivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (code == 0 && data != null && !data.equals("") && response != null) {
                    tbPjBean = GsonUtil.parseJsonWithGson(response.body().toString(), TBPjBean.class);
                    if (tbPjBean.getCode() == 0) {
                        if (tbPjBean.getData().getQueryList() != null && tbPjBean.getData().getQueryList().size() > 0) {
                            // Page 1 replaces the list contents and later pages append to it. For
                            // example, page 1 with 20 rows followed by page 2 with 5 rows gives 25
                            // rows.
                            if (reqPage == 1) {
                                if (tbPjBean.getData().getQueryList().size() > 0) {
                                    list.clear();
                                    for (int i = 0; i < tbPjBean.getData().getQueryList().size(); i++) {
                                        list.add(tbPjBean.getData().getQueryList().get(i));
                                    }
                                    llNoData.setVisibility(View.GONE);
                                    adapter.setList(list);
                                } else {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<TBPjBean.DataBean.QueryListBean>());
                                }
                            } else {
                                if (tbPjBean.getData().getQueryList().size() > 0) {
                                    llNoData.setVisibility(View.GONE);
                                    for (int i = 0; i < tbPjBean.getData().getQueryList().size(); i++) {
                                        list.add(tbPjBean.getData().getQueryList().get(i));
                                    }
                                    adapter.setList(list);
                                }
                            }
                        } else {
                            // No rows came back. On page 1 the empty view shows with an empty
                            // adapter list; on later pages only the server message is shown, and
                            // page stays advanced.
                            if (reqPage == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<TBPjBean.DataBean.QueryListBean>());
                            } else {
                                Toaster.show(tbPjBean.getMsg() + "");
                            }
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Runs after every success reply, including code 99 and error codes, so the
                // load-more footer stops.
                swipeToLoadLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page shows the empty view. A failed later page moves page back by
                // one, but only if no newer request has moved it since; for example, reqPage 3
                // with page 3 gives page 2.
                if (reqPage == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<TBPjBean.DataBean.QueryListBean>());
                } else if (page == reqPage) {
                    page--;
                }
                swipeToLoadLayout.finishLoadMore(true);
            }
        });
    }

    /**
     * tv_title is bound to this handler, but no case matches it, so taps on the title do nothing.
     */
    @OnClick({R.id.ll_back, R.id.tv_title, R.id.btn_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_fabu:
                // addPJ runs only for text that passes StringUtils.isHasZhi; otherwise a toast
                // asks for text.
                if (StringUtils.isHasZhi(etPingjiaContent.getText().toString())) {
                    addPJ();
                } else {
                    Toaster.show("请填写评价文字！");
                }
                break;
        }
    }


    //添加评价
    public void addPJ() {
        // The trimmed text is URL-encoded as UTF-8 before it goes into the JSON body, so the
        // server gets percent-encoded content. If encoding throws, the trimmed text is sent as it
        // is.
        String content = etPingjiaContent.getText().toString().trim();
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialId", courseId);
        map.put("content", content);
        String jsonStr = new Gson().toJson(map);
        PostRequest request = OkGo.<String>post(new Urls().tbzy_saveMaterialReview)
                .tag(this);
        request.upString(jsonStr, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");

                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(TBzyPJAcrivity.this);
                        Intent intent = new Intent(TBzyPJAcrivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        addEditPJBean = GsonUtil.parseJsonWithGson(response.body().toString(), AddEditPJBean.class);
                        Toaster.show(addEditPJBean.getMsg() + "");
                        // After a successful post the list reloads from page 1 so the new review
                        // appears.
                        page = 1;
                        getPJList();
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }

                } else {
                    Toaster.show(addEditPJBean.getMsg() + "");
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("评价失败");
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads from page 1, replacing any pages added by load-more.
        page = 1;
        getPJList();
    }

    @Override
    protected void onDestroy() {
        // Stops the footer and cancels the pending requests tagged with this activity before the
        // views go away.
        swipeToLoadLayout.finishLoadMore(true);
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }


    /**
     * Builds and shows a confirm dialog. Only the positive button calls delPingLun, with the
     * review id captured here. The builder is returned after it is shown.
     */
    public AlertDialog.Builder showDialog(String msg, final String reviewId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        delPingLun(reviewId);
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
        return builder;
    }


    //删除评论
    private void delPingLun(String reviewId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // The delete is keyed by the review's own id, not by the material id.
        map.put("materialReviewId", reviewId);
        String jsonStr = new Gson().toJson(map);
        PostRequest request = OkGo.<String>post(new Urls().tbzy_deleteMaterialReview)
                .tag(this);
        request.upString(jsonStr, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");

                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(TBzyPJAcrivity.this);
                        Intent intent = new Intent(TBzyPJAcrivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        JLog.i("ASXAS", response.body().toString());
                        pjDelBean = GsonUtil.parseJsonWithGson(response.body().toString(), PJDelBean.class);
                        Toaster.show(pjDelBean.getMsg());
                        page = 1;
                        getPJList();
                    } else {
                        // Even when the server rejects the delete, the list reloads from page 1
                        // before the message is shown.
                        page = 1;
                        getPJList();
                        Toaster.show(jsonObject.getString("msg"));
                    }
                } else {
                    Toaster.show("删除失败！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("删除失败！");
            }
        });
    }

    /**
     * Row taps come from the adapter but are ignored.
     */
    @Override
    public void itemClick(int position, TBPjBean.DataBean.QueryListBean bean) {

    }

    @Override
    public void del(String reviewId) {
        showDialog("删除此条评论？", reviewId);
    }
}
