/*
 * Loads a list of entries from the selectXkList endpoint into a pull-to-refresh ListView. When the
 * user taps an entry, its value is posted to the updateXk endpoint, saved locally under "xk", and
 * the screen closes. Both requests send the stored token as a JSON body. On response code 99 both
 * finish every activity in MyApp.activities, clear stored preferences and open LoginActivity. The
 * page field decides whether a response replaces the list or adds to it, and the dialog opened by
 * sDialog is closed by cDialog on both the success and error callbacks.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.GBXKAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.GBXKBean;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class GBXKActivity extends BaseActivity implements GBXKAdapter.OnClick, View.OnClickListener {
    private GBXKAdapter adapter;

    /**
     * Backing rows handed to the adapter; cleared and refilled when page is 1, appended to
     * otherwise.
     */
    private List<GBXKBean.DataBean> list;
    /**
     * Starts at 1, and refresh sets it back to 1, so a refreshed response replaces the list
     * instead of adding to it.
     */
    private int page = 1;
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    /**
     * Last parsed response; its msg is shown when a later page comes back empty.
     */
    private GBXKBean pxjhBean;
    String data = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        // Shows the progress dialog before the first load; getData's callbacks dismiss it.
        sDialog(this, "");
        getData(data);
    }


    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));

        // Load-more is off from the start, so only pulling down triggers another request.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(data);
            }
        });

        list = new ArrayList<>();
        adapter = new GBXKAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }


    /**
     * Posts {"token": storedToken} as application/json and fills the list from the parsed
     * response.
     */
    private void getData(String data) {
        Map<String, Object> map = new HashMap<>();
        // Falls back to an empty string when no token is stored.
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));

        String json = new Gson().toJson(map);
        PostRequest<String> post = OkGo.<String>post(new Urls().selectXkList).tag(this);
        post.upString(json, MediaType.parse("application/json"));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {//200
                if (response != null) {
                    JSONObject obj = JSON.parseObject(response.body());
                    int code = obj.getInteger("code");
                    Object data = obj.get("data");
                    if (code == 99) {
                        Toaster.show(  "您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(GBXKActivity.this);
                        Intent intent = new Intent(GBXKActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 &&   data != null && !data.equals("")) {
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), GBXKBean.class);
                        // Checks again on the parsed bean, so an empty data array goes to the else
                        // branch below instead of filling the list.
                        if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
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
                                    adapter.setList(new ArrayList<>());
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
                            // A page with fewer than 20 rows counts as the last one; for example
                            // 12 rows turns load-more off.
                            if (pxjhBean.getData().size() < 20) {
                                swipeToLoadLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // An empty first page shows the no-data view with an empty adapter; an
                            // empty later page keeps the rows already shown and toasts the
                            // message.
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<>());
                            } else
                                Toaster.show(  "" + pxjhBean.getMsg());
                        }
                    } else {
                        Toaster.show(  obj.getString("msg"));
                    }
                }
                // Ends both the refresh and the load-more animation and closes the dialog whatever
                // the response was.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On a network error only the first page is cleared and the no-data view shown;
                // rows already shown for later pages stay.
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
    public void del(String value) {

    }

    @Override
    public void itemClick(int position, GBXKBean.DataBean value) {
        sDialog(this, "");
        xiugaitx(value.getValue());
    }

    /**
     * Keeps the raw value in str and sends a URL-encoded copy in the "xk" field. A value with
     * non-ASCII characters goes out as %XX escapes of its UTF-8 bytes. If encoding throws, the raw
     * value is sent unchanged.
     */
    private void xiugaitx(String tv_name) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        String str = tv_name;
        try {
            tv_name = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("xk", tv_name);
        String json = new Gson().toJson(map);
        PostRequest<String> post = OkGo.<String>post(new Urls().updateXk).tag(this);
        post.upString(json, MediaType.parse("application/json"));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {//200
                if (response != null) {
                    JSONObject obj = JSON.parseObject(response.body());
                    int code = obj.getInteger("code");
                    obj.get("data");

                    // Same forced-logout handling as getData; this path also finishes this screen
                    // after starting LoginActivity.
                    if (code == 99) {
                        Toast.makeText(GBXKActivity.this, "您的账号已在其他设备登录", Toast.LENGTH_SHORT).show();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(GBXKActivity.this);
                        Intent intent = new Intent(GBXKActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (code == 0) {
                        // Saves the unencoded str, so the stored "xk" matches the text the user
                        // picked, not the escaped form.
                        SPTools.INSTANCE.put(GBXKActivity.this, "xk", str);
                        Toast.makeText(GBXKActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else Toast.makeText(GBXKActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, so the dialog is dismissed even when a branch has
                // already called cDialog.
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                cDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops any refresh or load-more animation still running before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        v.getId();

    }
}
