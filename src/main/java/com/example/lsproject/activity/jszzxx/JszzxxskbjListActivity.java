/*
 * Loads a list of entries from the teachBanji URL and lets the user pick one to send back by
 * broadcast. onCreate takes the title from the "title" extra, builds the list in initView, shows a
 * progress dialog and calls getData, which posts the saved token and yhxlh as a JSON body. The
 * response callback resets the session on code 99, fills the shared list and adapter on code 0, or
 * toasts the server message, and always closes the dialog. A row tap reaches itemClick through the
 * adapter's OnClick interface, which broadcasts the row's banji name and sign and finishes.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.JsskbjlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.PersonEntity;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class JszzxxskbjListActivity extends BaseActivity implements JsskbjlistjAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;

    SmartRefreshLayout swipeToLoadLayout;

    LinearLayout llNoData;



    private JsskbjlistjAdapter adapter;

    private PersonEntity pxjhBean;

    String data = "";
    /**
     * Backing rows handed to the adapter; cleared and refilled on the first page, appended to on
     * later pages.
     */
    private List<PersonEntity.DataBean> list;
    /**
     * Selects between replacing and appending rows in the response handler; nothing in this class
     * changes it from 1, so each reply replaces the rows.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publiclist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
        sDialog(JszzxxskbjListActivity.this, "");
        getData(data);
    }


    private void initView() {
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh and load-more are both off, so the only load is the one started in
        // onCreate.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setEnableRefresh(false);

        list = new ArrayList<>();
        adapter = new JsskbjlistjAdapter(JszzxxskbjListActivity.this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }


    private void getData(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(JszzxxskbjListActivity.this, "token", ""));
        map.put("yhxlh", (String) SPTools.INSTANCE.get(JszzxxskbjListActivity.this, "yhxlh", ""));
        Gson gson = new Gson();
        String json_params = gson.toJson(map);

        // Tagged with this activity; the body is the Gson-serialized map sent as application/json.
        OkGo.<String>post(new Urls().teachBanji)
                .tag(this)
                .upString(json_params, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 is treated as a sign-in on another device (per the toast):
                            // every activity in MyApp.activities is finished, stored preferences
                            // are cleared and LoginActivity is started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {//遍历所有Activity并finish
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JszzxxskbjListActivity.this);
                                Intent intent3 = new Intent(JszzxxskbjListActivity.this, LoginActivity.class);
                                startActivity(intent3);

                            } else if (code == 0) {
                                // A null "data" or an empty string counts as no result; only the
                                // server's msg is shown and the rows stay as they were.
                                if (data == null || data.equals("")) {
                                    Toaster.show(jsonObject.getString("msg"));
                                } else {
                                    // The body is parsed again with Gson into PersonEntity for
                                    // typed rows; the fastjson pass above only supplies code, data
                                    // and msg.
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), PersonEntity.class);
                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                        // On page 1 the rows are replaced: a reply with 3 entries
                                        // clears the list, adds the 3, hides the empty view and
                                        // hands the list to the adapter. The inner size check
                                        // always passes, since the outer condition already
                                        // required a non-empty list.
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
                                    } else {
                                        // Code 0 with an empty or missing parsed list shows the
                                        // empty view on page 1; on later pages only the message is
                                        // toasted.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Runs after every branch, including a null response, so the dialog from
                        // onCreate is dismissed.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // A failed request on page 1 shows the empty view with no rows; the dialog
                        // is dismissed either way.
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
    public void itemClick(int pos, PersonEntity.DataBean data) {
        // Receivers registered for this action get the intent even when no extras were added
        // below.
        Intent intent = new Intent("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
        // Extras are added only when the launching intent's "type" is "2"; a missing "type" extra
        // makes equals throw NullPointerException.
        if (getIntent().getStringExtra("type").equals("2")) {
            intent.putExtra("data", "2");
            intent.putExtra("path", data.getBanjiName());
            intent.putExtra("banjiSign",data.getBanjiSign());
        }

        // The same intent goes out through LocalBroadcastManager and as a system-wide broadcast,
        // so receivers registered either way get it before the activity finishes.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendBroadcast(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }



    @Override
    public void onClick(View view) {
        view.getId();
    }
}
