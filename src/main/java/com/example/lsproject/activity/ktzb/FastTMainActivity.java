/*
 * Joins the same live session as the viewer screen, but in the publishing role. Its single button
 * builds user parameters and a config with publish set to true, then passes both to the live SDK's
 * startLive. onCreate wires the button before asking, on API 23 and above, for whichever of
 * microphone, camera and storage access is not yet granted. Unlike the viewer screen, the user id
 * is fixed at 0 and only the stored "yhmc" nickname is read, so no numeric stored value is needed.
 */
package com.example.lsproject.activity.ktzb;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * fast方式
 */
public class FastTMainActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions, so a result callback can match this request.
     */
    private static final int PERMISSION_RESULT_CODE = 10000;
    /**
     * Rebuilt on every join tap; the field only keeps the latest configuration.
     */
    private GSFastConfig gsFastConfig;

    private Button mBtnJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastmaintest);

        setLeftBtn(true);

        initWidget();
        // Runtime permission checks exist only from API 23; older versions grant manifest
        // permissions at install and skip this block.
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

            // Only missing permissions are requested, so when all three are held no dialog
            // appears.
            int size = mPermissionList.size();
            if (size > 0) {
                String[] permissionStrings = new String[size];
                mPermissionList.toArray(permissionStrings);
                requestPermissions(permissionStrings, PERMISSION_RESULT_CODE);
            }
        }
    }

    /**
     * The button is usable as soon as onCreate returns, without waiting for the user's answer to
     * the permission request.
     */
    private void initWidget() {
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

        // Reads the nickname from the stored "yhmc" entry; it is the only stored value this screen
        // uses.
        String author = SPTools.INSTANCE.get(this, "yhmc", "").toString();
        InitParam initParam = new InitParam();
        initParam.setDomain("webcast.example:7070");// 域名
        initParam.setNumber("14404989");// 直播编号
        initParam.setLoginAccount("");// 登陆账号
        initParam.setLoginPwd("");// 登陆密码
        initParam.setNickName(author);// 昵称
        // This join password differs from the one the viewer screen sends.
        initParam.setJoinPwd("JOIN_PASSWORD_PUBLISH");// 加入密码
        initParam.setK("");// k值
        initParam.setServiceType(ServiceType.WEBCAST);
        // Every publisher joins with user id 0, whatever user number is stored.
        initParam.setUserId(0);//用户id
        return initParam;
    }

    protected void joinBtnOnClick() {
        InitParam initParam = getInitParam();
        if (initParam == null) {
            return;
        }
        // A new config per tap, so nothing from an earlier join carries over.
        gsFastConfig = new GSFastConfig();
        gsFastConfig.setHardDecode(true);
        gsFastConfig.setShowDoc(true);
        gsFastConfig.setShowChat(true);
        gsFastConfig.setShowQa(true);
        gsFastConfig.setShowIntro(true);
        int[] fixArray = new int[]{
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
                Integer.valueOf(TextUtils.isEmpty("") ? "0" : ""),
        };
        gsFastConfig.setPublish(true);//以主播身份加入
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

        // Starts the session with this activity, the publishing config and the user parameters.
        GenseeLive.startLive(this, gsFastConfig, initParam);
    }


}
