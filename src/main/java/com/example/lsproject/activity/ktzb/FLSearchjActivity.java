/*
 * Activity that searches and lists entries by a search text and a unit code, which it keeps in the
 * fields data and bm. It loads them by POSTing both to a list endpoint and shows them in a
 * pull-to-refresh list. Each reload (on start, search button, pull-to-refresh, drill-down click or
 * returned result) sets page to 1 and calls getData, whose callback fills the shared list and
 * adapter. Item clicks either drill into an entry by changing bm, or send that entry's bm back to
 * the caller with result code 2 and finish. The activity also requests runtime permissions and has
 * helpers that build the join parameters and config for a Gensee live class.
 */
package com.example.lsproject.activity.ktzb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.FLListjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.FSLISTBean;
import com.example.lsproject.bean.JGFLiBean;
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

/**
 * Receives the adapter's item callbacks (itemClick, itemClick_jrzb, del) and the search button's
 * clicks.
 */
public class FLSearchjActivity extends BaseActivity implements FLListjAdapter.OnClick, View.OnClickListener {

    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    private FLListjAdapter adapter;
    /**
     * Search text sent as mc; starts empty, may be set from the st_search extra, and is replaced
     * by the trimmed search box text on each search.
     */
    String data = "";
    /**
     * Rows backing the adapter; getData clears it for page 1 and appends to it for any other page.
     */
    private List<JGFLiBean.DataBean> list;
    private JGFLiBean pxjhBean;
    private RelativeLayout rl_fenlei;
    /**
     * Set to 1 before every request in this class; getData appends instead of replacing only when
     * it is not 1.
     */
    private int page = 1;
    /**
     * Only result code 2 with this request code is handled in onActivityResult.
     */
    private static final int REQUESTCODE = 1;//请求码 返回标识时用
    private TextView tv_title;
    private GSFastConfig gsFastConfig;
    EditText contentEdit;
    /**
     * Unit code sent as bm; initialised from the stored dwbm value and replaced by drill-down
     * clicks or a returned result.
     */
    String bm = "";
    Button bt_search;
    /**
     * 权限申请码
     */
    private static final int PERMISSION_RESULT_CODE = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchwlkt);

        setLeftBtn(true);
        setTextTitle("直播课堂");
        initView();
        // Loading dialog shown before the first request; both getData callbacks close it with
        // cDialog.
        sDialog(this,"");
        // initView must run first, because it sets data and bm and creates the list and adapter
        // that the callbacks write to.
        getData(data, bm);
        /**
         * android 6.0 以上需要动态申请权限
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions not yet granted are collected, so requestPermissions runs only when
            // at least one is missing and never with an empty array.
            List<String> permissions = new ArrayList<>();
            /**
             * 判断是否缺少权限
             */
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            int size = permissions.size();
            if (size > 0) {
                String[] requestPermissions = new String[size];
                permissions.toArray(requestPermissions);
                requestPermissions(requestPermissions, PERMISSION_RESULT_CODE);
            }
        }
    }




    private void initView() {
        bt_search=(Button)findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);

        rl_fenlei=(RelativeLayout)findViewById(R.id.rl_fenlei);
        rl_fenlei.setVisibility(View.VISIBLE);

        // bm is read here, before the first getData call in onCreate, so the first query uses the
        // stored unit.
        bm = SPTools.INSTANCE.get(this, "dwbm", "").toString();
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText(SPTools.INSTANCE.get(this, "dwmc", "").toString());
        swipeTarget = (FixedListView)findViewById(R.id.swipe_target);
        contentEdit=(EditText)findViewById(R.id.contentEdit) ;
        contentEdit.setHint("请输入搜索内容");
        swipeToLoadLayout = (SmartRefreshLayout)findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout)findViewById(R.id.ll_no_data);
        Intent intent = getIntent();
        // Without extras, data keeps its empty default and the first query has no search text.
        Bundle extras = intent.getExtras();
        if (extras != null) {
           data = extras.getString("st_search");
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));

        // Load-more is off, so the list refreshes only by pull-down, which resends the current
        // data and bm from page 1.
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(data, bm);
            }
        });

        list = new ArrayList<>();
        adapter = new FLListjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }



    //-----------------------网络请求--------------------------------------


    /**
     * 获取数据
     */
    private void getData(String mc,String bm) {
        // mc is URL-encoded as UTF-8 before it goes into the JSON body, e.g. "a b" becomes "a+b";
        // if encoding fails the raw text is sent.
        try {
            String encode = URLEncoder.encode(mc, "utf-8");
            mc = encode;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Body is a JSON object with token (from stored prefs), mc and bm.
        Map<String,String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this,"token",""));
        map.put("mc",mc);
        map.put("bm",bm);
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().jiGouList)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            // This local data is the response's data node and hides the
                            // search-text field inside the callback.
                            Object data = jsonObject.get("data");
                            // Code 99 logs the user out: toast, close the dialog, finish every
                            // activity in MyApp.activities, clear stored prefs and open
                            // LoginActivity.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(FLSearchjActivity.this);
                                Intent i = new Intent(FLSearchjActivity.this, LoginActivity.class);
                                startActivity(i);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), JGFLiBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    // Page 1 replaces the rows; other pages append to the existing
                                    // rows before handing the whole list back to the adapter.
                                    if (page == 1) {
                                        if (pxjhBean.getData().size() > 0){
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                                list.add(pxjhBean.getData().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        }else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            List<JGFLiBean.DataBean> list = new ArrayList<>();
                                            adapter.setList(list);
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

                                    // Code 0 with no rows: page 1 shows the empty-state view and
                                    // gives the adapter a fresh empty list; later pages only show
                                    // the msg.
                                    if(page == 1){
                                        llNoData.setVisibility(View.VISIBLE);
                                        List<JGFLiBean.DataBean> list = new ArrayList<>();
                                        adapter.setList(list);
                                    }else{
                                        Toaster.show(""+pxjhBean.getMsg());
                                    }

                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Runs after every success callback, including a null response, so the
                        // refresh header and the dialog always close.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a network error only page 1 clears the list and shows the empty
                        // state; the dialog and refresh still close.
                        if(page == 1){
                            llNoData.setVisibility(View.VISIBLE);
                            List<JGFLiBean.DataBean> list = new ArrayList<>();
                            adapter.setList(list);
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }


    /**
     * Adapter delete callback; does nothing here.
     */
    @Override
    public void del(String del) {
    }


    /**
     * 拼接sdk观看地址
     */
    public String getUrl(String url,String token){
        //获取登录后的用户序列号
        String xuehao = (String)SPTools.INSTANCE.get(this,"yhxlh","");
        // The uid below is the stored yhxlh parsed as an int plus 1000000000, e.g. "42" gives
        // "1000000042"; a non-numeric yhxlh makes parseInt throw.
        String name =  (String)SPTools.INSTANCE.get(this,"yhmc","");
        //拼接uid
        String uid = "" + (Integer.parseInt(xuehao)+1000000000);
        //直接拼接成混合观看地址
        try {
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Parameters are joined with "&", so url must already contain a query string.
        String mixUrl = url+"&uid="+uid+"&nickName="+name;
        Log.d("===url====",mixUrl);
        return mixUrl;
    }


    @Override
    public void itemClick(int position, JGFLiBean.DataBean mc) {
        // When the adapter reports position 2, the list drills into that entry: title and bm
        // change and the list reloads with the current search text. Any other position returns the
        // entry's bm to the caller.
        if(position == 2){
            tv_title.setText(mc.getMc());
            bm = mc.getBm();
            page=1;
            getData(data,bm);
        }else{
            Intent intent = new Intent();
            setResult(2,intent);
            // The extra is put after setResult, but on the same Intent object the caller receives.
            intent.putExtra("data",mc.getBm());
            finish();
        }
    }

    /**
     * Always returns the clicked entry's bm under "data" with result code 2 and closes.
     */
    @Override
    public void itemClick_jrzb(int position, JGFLiBean.DataBean mc) {
        Intent intent = new Intent();
        setResult(2,intent);
        intent.putExtra("data",mc.getBm());
        finish();
    }

    /**
     * 返回直播课堂 实体类
     */
    private InitParam getInitParam(FSLISTBean.DataBean.QueryListBean item, Boolean ispublis) {
        // ispublis picks the host password for publishing and the attendee password for watching.
        String number = item.getNumber();
        long uid = 0;
        String nickName = SPTools.INSTANCE.get(this, "yhmc", "").toString();
        String pwd;
        if (ispublis) {
            pwd = item.getHostpsw();
        } else {
            pwd = item.getAttendpsw();
        }
        // Same uid rule as getUrl; a negative yhxlh such as "-5" gives "999999995", only nine
        // characters, so uid stays 0.
        String uidTemp = "" + (Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", "")) + 1000000000);

        // 只有至少10位的uid才使用，否则为0
        if (uidTemp.length() >= 10) {
            uid = Long.valueOf(uidTemp).longValue();

        }
        String curDomain = "spzb.example:7070";
        String curPid = number;
        // Login account, login password and k are always sent empty; the SDK joins with the
        // nickname and join password only.
        String curLoginAcc = "";// 登陆帐号
        String curLoginPwd = "";// 登陆密码
        String curName = nickName;
        String curJoinPwd = pwd;
        String curK = "";
        InitParam initParam = new InitParam();
        initParam.setDomain(curDomain);
        initParam.setNumber(curPid);
        initParam.setLoginAccount(curLoginAcc);
        initParam.setLoginPwd(curLoginPwd);
        initParam.setNickName(curName);
        initParam.setJoinPwd(curJoinPwd);
        initParam.setK(curK);
        // WEBCAST selects the SDK's webcast service for this number.
        initParam.setServiceType(ServiceType.WEBCAST);
        initParam.setUserId(uid);
        return initParam;
    }



    /**
     * 加入直播课堂
     *
     * @param item
     */

    protected void joinBtnOnClick(FSLISTBean.DataBean.QueryListBean item, Boolean ispublis) {
        // getInitParam here never returns null; the check only returns early if it does.
        InitParam initParam = this.getInitParam(item, ispublis);
        if (initParam == null) {
            return;
        }
        gsFastConfig = new GSFastConfig();
        gsFastConfig.setHardDecode(true);// 启用硬解(如画面过大会花屏等问题，可设为false),
        // 设为false,则sdk自适应模式不会生效
        gsFastConfig.setShowDoc(true);// 是否显示文档模块
        gsFastConfig.setShowChat(true);// 是否显示聊天模块
        gsFastConfig.setShowQa(true);// 是否显示问答模块
        gsFastConfig.setShowIntro(true);// 是否显示简介模块
        // All six price strings start empty, so each becomes "0" below and mAllInt ends as six
        // zeros.
        String mAllHLPayStr = "";
        String mAllTiePayStr = "";
        String mAllMediaPayStr = "";
        String mAllVideoPpt = "";
        String mAllOnlyPpt = "";
        String mAllPPTOnlyVid = "";

        mAllHLPayStr = TextUtils.isEmpty(mAllHLPayStr) ? "0" : mAllHLPayStr;
        mAllTiePayStr = TextUtils.isEmpty(mAllTiePayStr) ? "0" : mAllTiePayStr;
        mAllMediaPayStr = TextUtils.isEmpty(mAllMediaPayStr) ? "0" : mAllMediaPayStr;
        mAllVideoPpt = TextUtils.isEmpty(mAllVideoPpt) ? "0" : mAllVideoPpt;
        mAllOnlyPpt = TextUtils.isEmpty(mAllOnlyPpt) ? "0" : mAllOnlyPpt;
        mAllPPTOnlyVid = TextUtils.isEmpty(mAllPPTOnlyVid) ? "0" : mAllPPTOnlyVid;

        String[] mAllStr = new String[]{mAllHLPayStr, mAllTiePayStr, mAllMediaPayStr,
                mAllVideoPpt, mAllOnlyPpt, mAllPPTOnlyVid};
        int[] mAllInt = new int[6];
        for (int i = 0; i < 6; i++) {
            int money = 0;
            try {
                // A value that is not an integer is left as 0 instead of stopping the join.
                money = Integer.parseInt(mAllStr[i]);
            } catch (Exception e) {
            }
            mAllInt[i] = money;
        }
        // ispublis decides whether the SDK opens as presenter or viewer, matching the password
        // chosen in getInitParam.
        gsFastConfig.setPublish(ispublis);
        gsFastConfig.setPublishScreenMode(0);
        gsFastConfig.setWatchScreenMode(0);
        gsFastConfig.setHardEncode(true);// false 设置sdk为手动模式，true自适应模式,此设置自动忽略硬解设置
        gsFastConfig.setPubQuality(0);// 0,自动；1为流畅；2为清晰；3为高清
        gsFastConfig.setFixedMoneyArray(mAllInt);// 设置分级价格
        gsFastConfig.setShowPIP(true);// 启用画中画
        gsFastConfig.setShowHand(false);// 启用举手
        gsFastConfig.setShownetSwitch(true);// 是否需要显示线路切换(厂商、点播线路)
        gsFastConfig.setShowDanmuBtn(true);// 是否显示弹幕
        gsFastConfig.setShowCloseVideo(true);// 是否设置关闭视频按钮
        gsFastConfig.setSkinType(0);
        // Opens the SDK's live screen; it needs the permissions requested in onCreate to capture
        // audio and video.
        GenseeLive.startLive(this, gsFastConfig, initParam);

    }



    @Override
    protected void onDestroy() {
        // Stops any running refresh or load animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);//传入false表示刷新失败
        swipeToLoadLayout.finishLoadMore(true);//传入false表示加载失败
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_search:
                // The trimmed text replaces data, so later pull-to-refresh calls reuse this search
                // text.
                data = contentEdit.getText().toString().trim();
                hideSoftInput();
                page = 1;
                sDialog(this,"");
                getData(data, bm);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is the same code this activity sets when it returns an entry.
        if (resultCode == 2) { //对应返回的结果码
            switch (requestCode) { //对应请求码
                case REQUESTCODE: //对应请求码REQUESTCODE

                    // The data parameter hides the field here; the returned bm replaces the
                    // current unit.
                    bm = data.getStringExtra("data");
                    contentEdit.setText("");
                    page = 1;
                    // Queries with empty text while the data field keeps its old value, so a later
                    // pull-to-refresh sends the previous search text.
                    getData("",bm);
                    break;
            }
        }
    }



}
