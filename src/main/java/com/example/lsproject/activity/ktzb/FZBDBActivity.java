/*
 * Shows a searchable, paged list of live classes and joins a chosen one through the Gensee SDK.
 * onCreate, the search button, pull-to-refresh and load-more all lead to getData, which posts the
 * stored query, token and page number as JSON and merges the reply into one shared list. Page 1
 * replaces the list, later pages append to it, and the page counter is rolled back when a later
 * page fails or comes back empty. The data and page fields are state that every request reads, so
 * they must be set before getData is called. Tapping a row builds join parameters and a watch-only
 * config and starts the live session.
 */
package com.example.lsproject.activity.ktzb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.FSListjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.FSLISTBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;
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

public class FZBDBActivity extends BaseActivity implements FSListjAdapter.OnClick,View.OnClickListener {
    /**
     * Current name query sent with every request; it starts from the "st_search" extra, is
     * replaced by the search box on a button tap, and is reused unchanged by pull-to-refresh and
     * load-more.
     */
    String data = "";
    EditText contentEdit;
    Button bt_search;

    private FSLISTBean pxjhBean;
    private List<FSLISTBean.DataBean.QueryListBean> list;
    /**
     * 1-based page number sent as currentPage; load-more increments it before the request, and the
     * callbacks decrement it again when a later page fails or comes back empty, so the next pull
     * retries the same page.
     */
    private int page = 1;
    private FSListjAdapter adapter;
    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    LinearLayout ll_s;

    /**
     * Built fresh on each item tap in joinBtnOnClick_gkzb and handed to GenseeLive.startLive.
     */
    private GSFastConfig gsFastConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchwlkt);
        setLeftBtn(true);
        setTextTitle("直播课堂");
        initView();
        // Shows the loading dialog before the first fetch; every getData callback closes it with
        // cDialog.
        sDialog(this, "");
        getData(data);

    }

    private void initView() {

        bt_search = (Button) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);

        swipeTarget = (FixedListView) findViewById(R.id.swipe_target);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        ll_s = findViewById(R.id.ll_s);
        ll_s.setVisibility(View.GONE);

        // The extra must be read here, before onCreate calls getData, because that first request
        // sends whatever the data field holds.
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            data = extras.getString("st_search");
        }


        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));

        // Refresh resets to page 1 so the success path replaces the list instead of appending to
        // it.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData(data);
            }
        });

        // One list backs the adapter across all pages: page 1 clears and refills it, and later
        // pages append to it.
        list = new ArrayList<>();
        adapter = new FSListjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }


    //获取网络获取数据
    private void getData(String data) {
        try {
            // Only the parameter is reassigned, so the field keeps the raw text and each request
            // encodes it once; for example "a b" is sent as "a+b" inside the JSON body.
            data = URLEncoder.encode(data,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> map = new HashMap<>();
        // The stored login token, or an empty string if none is saved, goes into the JSON body
        // along with the query and paging fields.
        String token = (String) SPTools.INSTANCE.get(this,"token","");
        map.put("token", token);
        map.put("name", data);
        map.put("currentPage",page+"");
        // This page size must stay in step with the 20 in the load-more check after the rows are
        // merged.
        map.put("maxRows","20");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);

        OkGo.<String>post(new Urls().zbktList)
                .tag(this)
                .upString(jsonStr, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is first parsed with fastjson to read code and data; the
                            // typed bean is built only after those checks pass.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object datas = jsonObject.get("data");
                            // Code 99 means the session is in use on another device: every
                            // activity tracked in MyApp.activities is finished, all stored
                            // preferences are cleared, and the login screen is opened.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(FZBDBActivity.this);
                                Intent intent_login = new Intent(FZBDBActivity.this, LoginActivity.class);
                                startActivity(intent_login);
                            } else {
                                // Rows are parsed only when code is 0 and data is present and not
                                // an empty string; any other response shows the server's msg.
                                if (code == 0 && datas != null && !datas.equals("")) {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), FSLISTBean.class);

                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                        // Page 1 replaces the shown rows; any later page appends
                                        // to them.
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
                                            if (pxjhBean.getData().getQueryList().size() > 0) {
                                                llNoData.setVisibility(View.GONE);
                                                for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                    list.add(pxjhBean.getData().getQueryList().get(i));
                                                }
                                                adapter.setList(list);
                                            }

                                        }
                                        // A page shorter than maxRows is taken as the last one: 20
                                        // rows keep load-more on, while 13 rows turn it off.
                                        if (pxjhBean.getData().getQueryList().size() < 20) {
                                            swipeToLoadLayout.setEnableLoadMore(false);
                                        } else {
                                            swipeToLoadLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // An empty first page shows the no-data view. An empty
                                        // later page means every row has been loaded.
                                        if (page == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            page--;
                                            swipeToLoadLayout.setEnableLoadMore(false);
                                        }
                                    }
                                } else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        // Runs after every success branch, including the forced logout, so the
                        // refresh header, the load-more footer and the loading dialog stop in each
                        // case.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page clears the list and shows the no-data view; a failed
                        // later page undoes the page++ from load-more so the next pull asks for
                        // the same page.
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

    /**
     * 获取访问URL
     */
    public String getUrl(String workShopUrl, String uname) {

        // The stored "yhxlh" value is parsed as an int and offset by 1000000000, so "42" gives uid
        // 1000000042; the nickname from "yhmc" is URI-encoded before it is appended.
        int uid = Integer.parseInt((String) SPTools.INSTANCE.get(this,"yhxlh",""))+1000000000;

        String url = workShopUrl + "&uid=" + uid + "&nickName=" + Uri.encode((String) SPTools.INSTANCE.get(this,"yhmc",""));
        Log.d("===url====", url);
        return url;
    }

    @Override
    public void itemClick(int position, FSLISTBean.DataBean.QueryListBean bean) {
        // Tapping a row joins that row's live session.
        joinBtnOnClick_gkzb(bean);
    }

    /**
     * Builds the join parameters: the room number and join password come from the tapped row, the
     * nickname comes from stored "yhmc", and the login account and password are left empty.
     */
    private InitParam getInitParam_gkzb(FSLISTBean.DataBean.QueryListBean bean) {
        long userId = 0;
        String longinAccount = "";
        String watchpsw = "";
        final String domain = "live.example:7070";
        String number = bean.getNumber();
        String attendpsw = bean.getAttendpsw();
        String nickName = SPTools.INSTANCE.get(this, "yhmc", "").toString();

        int uid = Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", ""))+1000000000;

        String uidS = uid + "";
        // The offset uid is used only when it has at least 10 digits: "42" gives 1000000042 and is
        // kept, while "-5" gives 999999995, which has 9 digits and falls back to user id 0.
        if (uidS.length() >= 10) {
            userId = Long.valueOf(uidS);
        } else {
            userId = 0L;
        }
        String k = "";
        InitParam param = new InitParam();
        param.setDomain(domain);
        param.setNumber(number);
        param.setLoginAccount(longinAccount);
        param.setLoginPwd(watchpsw);
        param.setNickName(nickName);
        param.setJoinPwd(attendpsw);
        param.setK(k);
            param.setServiceType(ServiceType.WEBCAST);
        param.setUserId(userId);
        return param;
    }

    protected void joinBtnOnClick_gkzb(FSLISTBean.DataBean.QueryListBean bean) {
        InitParam param = getInitParam_gkzb(bean);
        if (param == null) {
            return;
        }
        // A new config is made on each tap and set up for watching only. Publishing is off and
        // hardware decode and encode are on. The document, chat, Q&A, intro, picture-in-picture,
        // network-switch, danmu and close-video controls are shown, and the hand-raise control is
        // hidden.
        gsFastConfig = new GSFastConfig();
        gsFastConfig.setHardDecode(true);
        gsFastConfig.setShowDoc(true);
        gsFastConfig.setShowChat(true);
        gsFastConfig.setShowQa(true);
        gsFastConfig.setShowIntro(true);

            gsFastConfig.setPublish(false);

        gsFastConfig.setPublishScreenMode(0);
        gsFastConfig.setWatchScreenMode(0);
        gsFastConfig.setHardEncode(true);
        gsFastConfig.setPubQuality(0);

        int[] moneyArray ={
                Integer.valueOf(TextUtils.isEmpty("") == true ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") == true ? "0": ""),
                Integer.valueOf(TextUtils.isEmpty("") == true ? "0": ""),
                Integer.valueOf(TextUtils.isEmpty("") == true ? "0": ""),
                Integer.valueOf(TextUtils.isEmpty("") == true ? "0": ""),
                Integer.valueOf(TextUtils.isEmpty("") == true ? "0": "")
        } ;

        gsFastConfig.setFixedMoneyArray(moneyArray);
        gsFastConfig.setShowPIP(true);

            gsFastConfig.setShowHand(false);
            gsFastConfig.setShownetSwitch(true);
        gsFastConfig.setShowDanmuBtn(true); // set danmu default state
        gsFastConfig.setShowCloseVideo(true);
        gsFastConfig.setSkinType(0);

        GenseeLive.startLive(FZBDBActivity.this,gsFastConfig, param);
    }


    /**
     * Required by FSListjAdapter.OnClick; it does nothing on this screen.
     */
    @Override
    public void del(String id) {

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
            case R.id.bt_search:
                // The trimmed box text becomes the stored query, so later refresh and load-more
                // keep searching for it; page is reset so the results replace the list.
                data = contentEdit.getText().toString().trim();
                hideSoftInput();

                page = 1;
                sDialog(this, "");
                getData(data);
                break;
        }
    }
}
