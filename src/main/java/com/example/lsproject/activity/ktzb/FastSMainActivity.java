/*
 * Offers two ways into a live class. One button opens PublicWebActivity with a fixed web entry
 * address. The other builds user parameters from the stored "yhmc" name and "yhxlh" number and
 * passes them, with a viewer-role configuration, to the live SDK's startLive. onCreate wires both
 * buttons first. Then, on API 23 and above, it asks in a single request for whichever of
 * microphone, camera and storage access is not yet granted. getUrl and getInitParam both derive
 * the user id by adding 1000000000 to the stored "yhxlh" number.
 */
package com.example.lsproject.activity.ktzb;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.base.BaseActivity;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;

import java.util.ArrayList;
import java.util.List;

public class FastSMainActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions, so a result callback can match this request.
     */
    private static final int PERMISSION_RESULT_CODE = 10000;
    /**
     * Replaced on every tap of the join button, so it only ever holds the most recent
     * configuration.
     */
    private GSFastConfig gsFastConfig;//小班

    private Button mBtnJoin;//加入小班课按钮
    private Button mBtnJoins;//加入大班课按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastmaintests);

        setLeftBtn(true);

        initWidget();
        // Runtime permission checks exist only from API 23; below that, permissions in the
        // manifest are granted at install, so this block is skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> mPermissionList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Only permissions not yet held go into the array, so when all three are granted no
            // request is made at all.
            int size = mPermissionList.size();
            if (size > 0) {
                String[] permissionStrings = new String[size];
                mPermissionList.toArray(permissionStrings);
                requestPermissions(permissionStrings, PERMISSION_RESULT_CODE);
            }
        }
    }

    /**
     * Appends uid and nickName pairs joined with "&", so url is expected to already carry a query
     * part; the channel argument is not read. There is no catch here, so the stored "yhxlh" must
     * parse as an int or parseInt throws. For example, a stored "42" gives uid=1000000042. The
     * nickname is percent-encoded by Uri.encode.
     */
    public String getUrl(String url, String channel) {
        String id = "" + (Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", "")) + 1000000000);
        String author = (String) SPTools.INSTANCE.get(this, "yhmc", "");

        String urlStr = url + "&uid=" + id + "&nickName=" + Uri.encode(author);
        Log.d("===url====", urlStr);
        return urlStr;
    }

    private void initWidget() {

        //点击按钮进入大班课
        mBtnJoins = (Button) findViewById(R.id.version_tv_web);
        mBtnJoins.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the web-page form of the class in PublicWebActivity, passing the title,
                // key and url extras.
                Intent intent = new Intent(FastSMainActivity.this, PublicWebActivity.class);
                intent.putExtra("title", "网络直播");
                intent.putExtra("key", "0");
                intent.putExtra("url", "http://webcast.example:7070/webcast/site/entry/join-9ac25b70251a4c25acd8a489da085b6c");
                startActivity(intent);
            }
        });

        //点击按钮进入小班课
        mBtnJoin = (Button) findViewById(R.id.version_tv);
        mBtnJoin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                joinBtnOnClick();
            }
        });
    }

    /**
     * 获得用户参数
     *
     * @return
     */
    private InitParam getInitParam() {

        String author = SPTools.INSTANCE.get(this, "yhmc", "").toString();
        String id = "";
        // The parse sits in a try, so a missing or non-numeric stored value leaves id empty
        // instead of crashing the tap.
        try {
            id = "" + (Integer.parseInt((String) SPTools.INSTANCE.get(this, "yhxlh", "")) + 1000000000);
        } catch (NumberFormatException e) {
            // No usable stored id; the user id stays at 0.
        }
        long user_id = 0;
        // Only an id of ten or more digits is used. A stored "42" gives "1000000042" and user id
        // 1000000042. An empty id, or a negative stored value such as "-5" (which gives
        // "999999995"), leaves the user id at 0.
        if (id.length() >= 10) {
            user_id = Long.valueOf(id);
        }
        InitParam initParam = new InitParam();
        initParam.setDomain("webcast.example:7070");// 域名
        initParam.setNumber("14404989");// 直播编号
        initParam.setLoginAccount("");// 登陆账号
        initParam.setLoginPwd("");// 登陆密码
        initParam.setNickName(author);// 昵称
        initParam.setJoinPwd("JOIN_PASSWORD_WATCH");// 加入密码
        initParam.setK("");// k值
        initParam.setServiceType(ServiceType.WEBCAST);
        initParam.setUserId(user_id);//用户id
        return initParam;
    }

    //小班课
    protected void joinBtnOnClick() {
        InitParam initParam = getInitParam();
        if (initParam == null) {
            return;
        }
        // A fresh config is built on each tap, so no settings carry over from an earlier join.
        gsFastConfig = new GSFastConfig();
        gsFastConfig.setHardDecode(true);
        gsFastConfig.setShowDoc(true);
        gsFastConfig.setShowChat(true);
        gsFastConfig.setShowQa(true);
        gsFastConfig.setShowIntro(true);
        // Six entries, each built by the same expression, so all six hold the same value; the
        // array is passed to setFixedMoneyArray below.
        int[] fixArray = new int[]{
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
        };
        gsFastConfig.setPublish(false);//以观看者身份加入
        gsFastConfig.setPublishScreenMode(0);//设置旋转模式0横屏，1竖屏
        gsFastConfig.setWatchScreenMode(0);//设置旋转模式0横屏，1竖屏
        gsFastConfig.setHardEncode(true);
        gsFastConfig.setPubQuality(0);
        gsFastConfig.setFixedMoneyArray(fixArray);
        gsFastConfig.setShowPIP(true);
        gsFastConfig.setShowHand(true);
        gsFastConfig.setShownetSwitch(true);
        gsFastConfig.setShowDanmuBtn(true);
        gsFastConfig.setShowCloseVideo(true);
        gsFastConfig.setSkinType(0);//0 常规模板 1 沉浸模板

        // Hands this activity, the config and the user parameters to the SDK, which starts the
        // live session.
        GenseeLive.startLive(this, gsFastConfig, initParam);
    }


}
