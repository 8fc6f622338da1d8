/*
 * Searches live classes by name, shows them in a paged pull-to-refresh list, and opens the tapped
 * class in the live viewer. initView reads the starting query from the launching intent, and
 * onCreate then loads page 1. The search button, pull-to-refresh and load-more all call getData.
 * getData and its callbacks share the page counter, the accumulated row list and the current query
 * text. A server code of 99 ends the session, and a tapped row becomes join parameters plus a
 * viewer config for GenseeLive.startLive.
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

/**
 * 直播搜索
 */
public class FSSearchjActivity extends BaseActivity implements FSListjAdapter.OnClick, View.OnClickListener {
    //下拉刷新   上啦加载
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * List view that shows the adapter's rows. llNoData is made visible when page 1 comes back
     * empty or fails.
     */
    FixedListView swipeTarget;
    LinearLayout llNoData;

    private FSListjAdapter adapter;
    /**
     * Rows gathered across pages. It is cleared only when page 1 returns rows, added to on later
     * pages, and handed whole to the adapter each time.
     */
    private List<FSLISTBean.DataBean.QueryListBean> list;

    private GSFastConfig gsFastConfig;

    Button bt_search;
    EditText contentEdit;
    /**
     * Current search text. It comes from the "st_search" intent extra and is replaced by the
     * search button, and every refresh and load-more sends it again.
     */
    String data = "";
    /**
     * 1-based page number sent as currentPage. It is raised before a load-more request and lowered
     * again when that page fails or comes back empty, so the next pull-up asks for the same page.
     */
    private int page = 1;
    private FSLISTBean pxjhBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchwlkt);
        setLeftBtn(true);
        setTextTitle("直播课堂");
        //初始化
        initView();
        //加载进度对话框
        sDialog(this, "");
        // Loads the first page with whatever query initView read from the intent, while the
        // progress dialog from sDialog is showing.
        getData(data);
    }

    private void initView() {
        bt_search = findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        swipeTarget = findViewById(R.id.swipe_target);
        contentEdit = findViewById(R.id.contentEdit);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);

        // Read here, inside initView, so data is set before onCreate calls getData.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            data = bundle.getString("st_search");

        //设置 Header 为 经典 样式
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典 样式
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1 and turns load-more back on, since a short or
                // empty page may have switched it off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves first because getData reads the field rather than taking the
                // page as an argument.
                page++;
                getData(data);
            }
        });


        list = new ArrayList<>();
        adapter = new FSListjAdapter(this);
        // Registers this activity as the adapter's callback, so row taps arrive in itemClick and
        // delete actions in del.
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Builds a JSON body with the stored token, the URL-encoded name, the page as a string and a
     * maxRows of "20", then POSTs it to the list URL. For example, load-more from page 2 sends
     * currentPage "3". The callbacks below merge the reply into list.
     */
    private void getData(String name) {
        try {
            // URL-encodes the name before it goes into the JSON body. For example, a space becomes
            // "+" and non-ASCII characters become %XX sequences in UTF-8.
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));
        map.put("name", name);
        map.put("currentPage", page + "");
        map.put("maxRows", "20");
        String strEntity = new Gson().toJson(map);

        OkGo.<String>post(new Urls().zbktList)
                .tag(FSSearchjActivity.this)
                .upString(strEntity, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // fastjson reads only code, data and msg here. The typed FSLISTBean is
                            // parsed with Gson further down, once the reply is known to be a
                            // success.
                            JSONObject parseObject = JSON.parseObject(response.body());
                            int code = parseObject.getInteger("code");
                            Object data = parseObject.get("data");
                            // Code 99: finishes every activity in MyApp.activities, clears
                            // everything stored through SPTools, and opens LoginActivity.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(FSSearchjActivity.this);
                                //跳转到登录页面重新进行登录
                                Intent intent = new Intent(FSSearchjActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), FSLISTBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // Page 1 replaces the list contents, while later pages append
                                    // to it. Either way the adapter then gets the same list
                                    // object.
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
                                            adapter.setList(new ArrayList<FSLISTBean.DataBean.QueryListBean>());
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
                                    // A page shorter than the 20 rows requested in maxRows is the
                                    // last one, so load-more is switched off. A pull-to-refresh or
                                    // a new search turns it back on.
                                    if (pxjhBean.getData().getQueryList().size() < 20) {
                                        swipeToLoadLayout.setEnableLoadMore(false);
                                    }
                                } else if (page == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<FSLISTBean.DataBean.QueryListBean>());
                                } else {
                                    // An empty later page means every row has been loaded.
                                    page--;
                                    swipeToLoadLayout.setEnableLoadMore(false);
                                }
                            } else {
                                Toaster.show(parseObject.getString("msg"));
                            }
                        }
                        // Both indicators are finished whichever gesture started the request, so
                        // neither keeps spinning. cDialog closes the progress dialog.
                        swipeToLoadLayout.finishRefresh(true);//传入false表示刷新失败
                        swipeToLoadLayout.finishLoadMore(true);//传入false表示加载失败
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed first page the empty view is shown. On a failed later page
                        // the counter rolls back; for example, a failed page 4 sets page to 3, and
                        // the next pull-up requests 4 again.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<FSLISTBean.DataBean.QueryListBean>());
                        } else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);//传入false表示刷新失败
                        swipeToLoadLayout.finishLoadMore(true);//传入false表示加载失败
                        cDialog();
                    }
                });
    }

    /**
     * Appends uid and nickName to the given URL. The uid is 1000000000 plus the integer stored
     * under "yhxlh", so 42 gives "1000000042". The nickName is the stored "yhmc" value encoded
     * with Uri.encode. Integer.parseInt throws if the stored value is not numeric.
     */
    public String getUrl(String url, String thirdUid) {
        String newUid = "" + (1000000000 + Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", "")));
        String newurl = url + "&uid=" + newUid + "&nickName=" + Uri.encode((String) SPTools.INSTANCE.get(this, "yhmc", ""));
        Log.d("===url====", newurl);

        return newurl;
    }


    @Override
    public void itemClick(int pos, FSLISTBean.DataBean.QueryListBean data) {
        joinBtnOnClick_gkzb(data);
    }

    /**
     * Takes the room number and attendee password from the row and the nick name from storage.
     * userId uses the same 1000000000 offset as getUrl, and the length check keeps it at 0 when
     * the string is shorter than 10 characters. For example, a stored -5 gives "999999995", which
     * has 9 characters, so userId stays 0.
     */
    private InitParam getInitParam_gkzb(FSLISTBean.DataBean.QueryListBean data) {
        String number = data.getNumber();
        String joinPwd = data.getAttendpsw();
        String nickName = SPTools.INSTANCE.get(this, "yhmc", "").toString();
        long userId = 0;
        String tpUid = 1000000000 + Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", "")) + "";
        if (tpUid.length() >= 10) {
            userId = Long.valueOf(tpUid);
        }

        InitParam initParam = new InitParam();
        // Joins as a webcast with an empty login account, password and K, so access rests on the
        // room number and join password.
        initParam.setDomain("live-host.example:7070");
        initParam.setNumber(number);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setNickName(nickName);
        initParam.setJoinPwd(joinPwd);
        initParam.setK("");
        initParam.setServiceType(ServiceType.WEBCAST);
        initParam.setUserId(userId);

        return initParam;
    }

    /**
     * Builds the viewer config: hardware decoding on; document, chat, Q&A and intro panels shown;
     * publishing off. It then hands the config and the join parameters to GenseeLive.startLive.
     */
    protected void joinBtnOnClick_gkzb(FSLISTBean.DataBean.QueryListBean data) {
        InitParam param = getInitParam_gkzb(data);
        if (param == null) {
            return;
        }
        // 直播初始配置文件
        gsFastConfig = new GSFastConfig();
        // 是否打开硬解  true 打开 false 关闭
        gsFastConfig.setHardDecode(true);
        // 是否显示文档(关闭后，文档默认不打开 ，只显示直播视频)
        gsFastConfig.setShowDoc(true);
        // 是否显示聊天
        gsFastConfig.setShowChat(true);
        // 是否显示问答
        gsFastConfig.setShowQa(true);
        // 是否显示简介
        gsFastConfig.setShowIntro(true);
        // 开放币设置
        int[] openAry = new int[6];
        String tmp = "";
        openAry[0] = Integer.valueOf(TextUtils.isEmpty(tmp) ? "0" : tmp);
        tmp = "";
        openAry[1] = Integer.valueOf(TextUtils.isEmpty(tmp) ? "0" : tmp);
        tmp = "";
        openAry[2] = Integer.valueOf(TextUtils.isEmpty(tmp) ? "0" : tmp);
        tmp = "";
        openAry[3] = Integer.valueOf(TextUtils.isEmpty(tmp) ? "0" : tmp);
        tmp = "";
        openAry[4] = Integer.valueOf(TextUtils.isEmpty(tmp) ? "0" : tmp);
        tmp = "";
        openAry[5] = Integer.valueOf(TextUtils.isEmpty(tmp) ? "0" : tmp);

        // Publishing is off, so the session only watches. The screen modes, publish quality and
        // skin type are all 0.
        gsFastConfig.setPublish(false);
        gsFastConfig.setPublishScreenMode(0);
        gsFastConfig.setWatchScreenMode(0);
        gsFastConfig.setHardEncode(true);
        gsFastConfig.setPubQuality(0);
        gsFastConfig.setFixedMoneyArray(openAry);
        gsFastConfig.setShowPIP(true);
        gsFastConfig.setShowHand(false);
        gsFastConfig.setShownetSwitch(true);
        gsFastConfig.setShowDanmuBtn(true);
        gsFastConfig.setShowCloseVideo(true);

        gsFastConfig.setSkinType(0);

        GenseeLive.startLive(this, gsFastConfig, param);
    }

    /**
     * Adapter delete callback; this screen does nothing with it.
     */
    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        //结束下拉刷新以及上拉加载
        swipeToLoadLayout.finishRefresh(true);//传入false表示刷新失败
        // Both indicators are finished before super.onDestroy runs.
        swipeToLoadLayout.finishLoadMore(true);//传入false表示加载失败
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Search takes the trimmed text from the input, hides the keyboard, restarts at page 1,
        // turns load-more back on, shows the progress dialog and reloads. The old rows are
        // replaced only if page 1 returns rows.
        switch (view.getId()) {
            case R.id.bt_search:
                data = contentEdit.getText().toString().trim();
                hideSoftInput();
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                sDialog(this, "");
                getData(data);
                break;
        }
    }
}
