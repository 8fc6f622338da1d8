/*
 * Hosts the app's three-page main screen: a ViewPager of fragments driven by a CommonTabLayout,
 * where the middle fragment depends on whether a token is stored in SPTools preferences when the
 * activity is created. On creation it also sets the push alias for the stored user, or deletes it
 * when logged out. It registers a screen listener that reports lock and unlock to the server, and
 * it starts a version check. The version check runs only once storage and camera permissions are
 * held; a higher server version code leads to a dialog, an APK download, an install-permission
 * step on Android 8.0+, a signature match against the installed app, and a hand-off to the system
 * installer. The scan button set by ChangesetRightBtn sends QR results to the face activity, and
 * page 1 can switch among three fixed accounts by logging in again and rewriting the stored
 * profile.
 */
package com.example.lsproject.activity.gbmain;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.jpushdemo.TagAliasOperatorHelper;
import com.example.lsproject.R;
import com.example.lsproject.activity.face.FaceNewActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.ScreenListener;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.QHZHBean;
import com.example.lsproject.bean.TabBean;
import com.example.lsproject.bean.UpAPK;
import com.example.lsproject.tools.BaseDialog;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.PermissionUtils;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.NumberProgressBar;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.FileConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 描述 ：新的主界面，框架
 */
public class GBMainActivity extends BaseActivity implements PermissionUtils.PermissionCallbacks {
    /**
     * Values for TagAliasBean.action; initView uses ACTION_SET when a token is stored and
     * ACTION_DELETE when it is not.
     */
    public static final int ACTION_ADD = 1;// 添加
    public static final int ACTION_SET = 2;// 设置
    public static final int ACTION_DELETE = 3;// 注销
    public static final int ACTION_CLEAN = 4;// 清空
    public static final int ACTION_GET = 5;// 获取
    ViewPager mViewpager;
    /**
     * Millisecond time of the last counted back press; starting at 0 makes the first press always
     * show the exit hint, since now minus 0 exceeds 3000.
     */
    private long lastPressBack = 0;//上次按下back的时间
    CommonTabLayout mTabLayout;
    /**
     * Set to this activity in onCreate and used as the Context for the download progress dialog,
     * FileProvider and the installer launch, so it must be assigned before any of those run.
     */
    private static Context content;
    private Handler handler;

    /**
     * Titles and both icon arrays are parallel by index; initView reads all three at the same
     * index, so they must keep the same length as the pages in list.
     */
    private
    String[] mTitles = {"首页", "应用", "我"};
    /**
     * Fragments in page order; the index of each entry is its tab position and its ViewPager
     * position.
     */
    private List<Fragment> list = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int[] mIconUnselectIds = {
            R.drawable.gb_mainhome,R.drawable.gb_yy, R.drawable.gb_grzx};
    private int[] mIconSelectIds = {
            R.drawable.gb_mainhome_no, R.drawable.gb_yy_no, R.drawable.gb_grzx_no};

    /**
     * Request code used when a valid scan result starts FaceNewActivity.
     */
    private final static int Face_CODE =2 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jszzxx);

        // The percent format set up next gets at least two fraction digits, so a download fraction
        // of 0.4567 shows as 45.67% in the progress dialog.
        content=this;
        //获取百分比对象
        numberFormat = NumberFormat.getPercentInstance();
        //设置保留小数位
        numberFormat.setMinimumFractionDigits(2);

        // Must run after setContentView because it looks up the pager and tab layout by id.
        initView();
    }

    private void initView() {
        setTitleNUll();
        //监听屏幕锁定与解锁
        listener = new ScreenListener(this);
        // Lock calls endtime and unlock calls starttime, each only when a non-empty token is
        // stored, so a logged-out user sends neither request; onDestroy unregisters this listener.
        listener.register(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                Log.e("zhang", "MainActivity --> onScreenOn--> ");
            }

            @Override
            public void onScreenOff() {
                Log.e("zhang", "MainActivity --> onScreenOff--> ");
                Log.d("==Receiver", "锁屏");
                if (!"".equals(SPTools.INSTANCE.get(getApplicationContext(), "token", ""))){
                    endtime();
                }
            }

            @Override
            public void onUserPresent() {
                Log.e("zhang", "MainActivity --> onUserPresent--> ");
                Log.d("==Receiver", "解锁");
                if (!"".equals(SPTools.INSTANCE.get(getApplicationContext(), "token", ""))){
                    starttime();
                }
            }
        });
        mViewpager = (ViewPager)findViewById(R.id.viewpager);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tab_layout_jszzxx);
        // TabBean takes the selected icon id before the unselected one, in the order given by the
        // two arrays.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabBean(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // The token is checked only here, so the second page is fixed for the life of this
        // activity: logging in later does not swap GBMain2Fragment for GBMain2NewFragment.
        list.add(GBMain1Fragment.newInstance());
        if ("".equals(SPTools.INSTANCE.get(this, "token", ""))){
            list.add(GBMain2Fragment.newInstance());
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = ACTION_DELETE;//删除
            // The shared static sequence is bumped before each request so every alias operation
            // gets a new sequence number.
            TagAliasOperatorHelper.sequence++;
            // A null alias together with ACTION_DELETE removes the alias bound to this device
            // while logged out.
            tagAliasBean.alias = null;//删除的别名
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence,tagAliasBean);
        }else {
            list.add(GBMain2NewFragment.newInstance());
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = ACTION_SET;
            TagAliasOperatorHelper.sequence++;
            // The alias is the stored yhxlh value, or an empty string when the key is absent.
            tagAliasBean.alias = (String) SPTools.INSTANCE.get(this, "yhxlh", "");
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        }
        list.add(GBMain3NewFragment.newInstance());
        // The adapter gets this same list, so page positions, tab positions and list indexes all
        // line up.
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(), this, list, mTitles);
        mViewpager.setAdapter(adapter);
        // With three pages a limit of 3 keeps every fragment alive once created, so switching tabs
        // does not rebuild them.
        mViewpager.setOffscreenPageLimit(3);
        // Tab wiring comes after the adapter is set; gebb then starts the first version check,
        // which is also re-run each time page 0 is selected.
        initData();

        //版本更新
        gebb();
    }

    private void initData() {
        //Tablelayout
        mTabLayout.setTabData(mTabEntities);
        // Selecting a tab moves the pager; reselecting page 0 sends "1" on the newWebview action,
        // while selecting page 0 sends "0", so receivers can tell the two apart.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.d("====position1", position + "");
                mViewpager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
                Log.d("====position2", position + "");
                if (position==0){
                    Intent broadcast = new Intent("android.intent.action.newWebview.CART_BROADCAST");
                    //携带数据
                    broadcast.putExtra("data", "1");
                    //发送标准广播
                    LocalBroadcastManager.getInstance(GBMainActivity.this).sendBroadcast(broadcast);
                    // The same intent goes out both locally and system-wide, so receivers
                    // registered either way get it.
                    sendBroadcast(broadcast);
                }
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by swiping rather than by
                // tapping a tab.
                mTabLayout.setCurrentTab(position);
                Log.d("====position3", position + "");
                if (position==0){
                    setTitleNUll();
                    Intent broadcast = new Intent("android.intent.action.newWebview.CART_BROADCAST");
                    //携带数据
                    broadcast.putExtra("data", "0");
                    //发送标准广播
                    LocalBroadcastManager.getInstance(GBMainActivity.this).sendBroadcast(broadcast);
                    sendBroadcast(broadcast);

                    // Returning to page 0 repeats the version check, so the update dialog can
                    // appear again on each return while a newer version is offered.
                    gebb();
                }else if (position==1){
                    setTextTitle("应用");
                    String xlh=SPTools.INSTANCE.get(GBMainActivity.this,"username","").toString();
                    // The account-switch button is added only when the stored username is one of
                    // the three usernames that login can switch to.
                    if (xlh.equals("13800000000")||xlh.equals("110101199001010011")||xlh.equals("110101200801010022")){
                        setRightBtnzf(true, R.drawable.gb_qhzh, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowChoise();

                            }
                        });
                    }
                    setTitleXS();
                }else {
                    setTitleNUll();
                    // The third page needs a session: with no token it opens LoginActivity and
                    // finishes this activity.
                    if ("".equals(SPTools.INSTANCE.get(GBMainActivity.this, "token", "")))
                    {
                        Intent intent1 = new Intent(GBMainActivity.this, LoginActivity.class);
                        startActivity(intent1);
                        finish();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Lists three labels and passes the tapped one to login, which matches on the exact label
     * text, so the strings here and in login must stay identical.
     */
    private void ShowChoise() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择要切换的账号:");
        String cities[]={"管理员","教师","学生"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                login(cities[which]);

            }
        });
        builder.show();
    }

    /**
     * Builds credentials from the label; an unmatched label leaves the map empty and posts an
     * empty JSON object.
     */
    private void login(String XZ) {
        Map<String, String> params = new HashMap<String, String>();
        if (XZ.equals("管理员")){
            params.put("username", "13800000000");
            params.put("password", "ADMIN_PASSWORD");
        }
        if (XZ.equals("教师")){
            params.put("username", "110101199001010011");
            params.put("password", "1");
        }
        if (XZ.equals("学生")){
            params.put("username", "110101200801010022");
            params.put("password", "1");
        }

        // Gson turns the map into the JSON body, sent as application/json; tag(this) groups the
        // request under this activity for OkGo.
        String json = new Gson().toJson(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().loginApp)
                .tag(this)
                .upString(json, MediaType.parse("application/json"));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (response != null) {

                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getInteger("code");
                    Object data = object.get("data");
                    // Code 99 means the session is active elsewhere: every activity tracked in
                    // MyApp.activities is finished and all stored preferences are cleared, so
                    // LoginActivity starts with no token.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            //遍历集合 将指定的元素除掉
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(GBMainActivity.this);
                        Intent intent = new Intent(GBMainActivity.this, LoginActivity.class);
                        startActivity(intent);

                    } else if (code == 0) {
                        // Code 0: credentials are written to preferences only after the server
                        // accepts them, and getData then replaces the stored profile.
                        QHZHBean yhbeans= GsonUtil.parseJsonWithGson(response.body().toString(), QHZHBean.class);
                        if (XZ.equals("管理员")){
                            SPTools.INSTANCE.put(GBMainActivity.this, "username", "13800000000");
                            SPTools.INSTANCE.put(GBMainActivity.this, "password", "ADMIN_PASSWORD");
                        }
                        if (XZ.equals("教师")){
                            SPTools.INSTANCE.put(GBMainActivity.this, "username", "110101199001010011");
                            SPTools.INSTANCE.put(GBMainActivity.this, "password", "1");
                        }
                        if (XZ.equals("学生")){
                            SPTools.INSTANCE.put(GBMainActivity.this, "username", "110101200801010022");
                            SPTools.INSTANCE.put(GBMainActivity.this, "password", "1");
                        }


                        getData(yhbeans.getData());
                    } else {

                        // Any other code shows the server's msg text.
                        Toaster.show(object.getString("msg"));
                    }
                }
                cDialog();
            }

            public void onError(Response<String> response) {

                Toaster.show("网络错误请重试");
                cDialog();
            }
        });
    }
    /**
     * Overwrites the stored profile with the new account's fields; avatar and phone fall back to
     * an empty string, while the other fields are joined with "", so a null email is stored as the
     * text "null".
     */
    private void getData(QHZHBean.DataBean data) {
        SPTools.INSTANCE.put(this, "yhbm", data.getYhbm());
        SPTools.INSTANCE.put(this, "token", data.getToken());
        SPTools.INSTANCE.put(this, "yhxlh", data.getYhxlh());
        //防止用户头像为空
        String userImg= data.getYhtx()==null ? "":(String) data.getYhtx();
        SPTools.INSTANCE.put(this, "yhtx",userImg);
        SPTools.INSTANCE.put(this, "yhmc", data.getYhmc());
        SPTools.INSTANCE.put(this,"usertype",""+data.getType());
        SPTools.INSTANCE.put(this,"usertypeName",""+data.getUsertypeName());
        String sjhm=data.getSjhm()==null ? "":data.getSjhm();
        SPTools.INSTANCE.put(this,"sjhm",sjhm);
        SPTools.INSTANCE.put(this,"email",""+data.getEmail());
        SPTools.INSTANCE.put(this,"nianBan",""+data.getNianBan());
        SPTools.INSTANCE.put(this,"bjId",""+data.getBjId());
        SPTools.INSTANCE.put(this,"dwmc",""+data.getDwmc());
        SPTools.INSTANCE.put(this,"dwbm",""+data.getDwbm());
        SPTools.INSTANCE.put(this,"sfzh",""+data.getSfzh());
        SPTools.INSTANCE.put(this,"xk",""+data.getXk());
        SPTools.INSTANCE.put(this,"lastLoginTime",""+data.getLastLoginTime());

        // Sends "refresh" on the yhxx action, locally and system-wide, so listening screens reload
        // the switched profile.
        Intent broadcast = new Intent("android.intent.action.yhxx.CART_BROADCAST");
        //携带数据
        broadcast.putExtra("data", "refresh");
        //发送标准广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        sendBroadcast(broadcast);

    }
    /**
     * On API 21 and above, clears the translucent bar flags and enables
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which setStatusBarColor needs before the color shows.
     */
    private void changecolor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
    //检测应用的权限
    //配置应用运行时权限申请的列表,即应用需要的全部权限,低版本在安装APP时候就获得授权
    //该示例包含了存储空间读写权限和摄像头的的使用权限
    private static final int REQUEST_CODE = 1;
    /**
     * REQUEST_CODE marks scanner results in onActivityResult; REQUEST_PERMISSION_CODE marks gebb's
     * permission request, which onPermissionsAllGranted checks before resuming the version check.
     */
    private static final int REQUEST_PERMISSION_CODE = 0;
    /**
     * gebb needs all three of these permissions before upapk runs.
     */
    String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA
    };



    /**
     * Despite its name this installs the left title button with the scanner icon; show is passed
     * through to setLeftButton.
     */
    public void ChangesetRightBtn(Boolean show) {
        setLeftButton(show, R.mipmap.j_tmain_scaner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and above the camera must be granted first; otherwise permission
                    // is requested with code 100, and none of the callbacks here opens the scanner
                    // for that code, so scanning starts on the next tap.
                    if (ContextCompat.checkSelfPermission(GBMainActivity.this, android.Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(GBMainActivity.this, CaptureActivity.class);
                        /*ZxingConfig是配置类
                         *可以设置是否显示底部布局，闪光灯，相册，
                         * 是否播放提示音  震动
                         * 设置扫描框颜色等
                         */
                        ZxingConfig config = new ZxingConfig();
                        // Beep, vibration, barcode decoding and the album picker are turned off
                        // and scanning is limited to the frame, so only QR codes inside the frame
                        // are read.
                        config.setPlayBeep(false);//是否播放扫描声音
                        config.setShake(false);//是否震动
                        config.setDecodeBarCode(false);//是否扫描条形码
                        config.setShowAlbum(false);//是否显示相册
                        config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        //申请相机权限
                        ActivityCompat.requestPermissions(GBMainActivity.this,new String[]{Manifest.permission.CAMERA},100);
                    }
                }else {
                    // Below API 23 permissions are granted at install, so the scanner opens
                    // directly with the same settings.
                    Intent intent = new Intent(GBMainActivity.this, CaptureActivity.class);
                    ZxingConfig config = new ZxingConfig();
                    config.setPlayBeep(false);//是否播放扫描声音
                    config.setShake(false);//是否震动
                    config.setDecodeBarCode(false);//是否扫描条形码
                    config.setShowAlbum(false);//是否显示相册
                    config.setFullScreenScan(false);//是否全屏扫描  设为false则只会在扫描框中扫描
                    intent.putExtra("zxingConfig", config);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores the auto-repeat from a held key. Example: press at 10000 ms
        // shows the hint; a press at 12000 ms (2000 ms later) exits, while one at 14500 ms (4500
        // ms later) shows the hint again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (Calendar.getInstance().getTimeInMillis() - lastPressBack > 3000) {
                lastPressBack = Calendar.getInstance().getTimeInMillis();
                Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_LONG).show();
            } else {
                // Finishes every activity tracked in MyApp.activities and then this one; returning
                // true keeps the default back handling from running.
                for (int i = 0; i < MyApp.activities.size(); i++) {
                    //遍历集合 将指定的元素除掉
                    MyApp.activities.get(i).finish();
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //扫描回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a scan, the text must start with faceMacting and its third comma-separated field
        // must equal the stored sfzh. For example faceMacting,a,X with sfzh X opens
        // FaceNewActivity and passes the whole text as uuid. Inside that block, content is the
        // scanned text, which shadows the static Context field.
        Log.e("appInstall---",requestCode+ "将activity-" + resultCode);
        // 扫描二维码/条码回传
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    //返回的文本内容
                    String content = data.getStringExtra("codedContent");
                    if (content.startsWith("faceMacting")){
                        String []valus=content.split(",");
                        if (valus.length > 2 && valus[2].equals((String) SPTools.INSTANCE.get(this, "sfzh", ""))){
                            Intent intent=new Intent(GBMainActivity.this, FaceNewActivity.class);
                            intent.putExtra("uuid",content);
                            startActivityForResult(intent,Face_CODE);
                            Toast.makeText(GBMainActivity.this,"二维码识别成功，请拍照",Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(GBMainActivity.this,"当前登录账号与PC端账号不一致请更换账号",Toast.LENGTH_LONG).show();

                        }

                    }else {
                        Toast.makeText(GBMainActivity.this,"无效二维码，请重新扫描",Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(GBMainActivity.this,"解析二维码失败，请重新扫描",Toast.LENGTH_LONG).show();
                }
            }
        }else if (requestCode == GET_UNKNOWN_APP_SOURCES){
            // Coming back from the unknown-sources settings screen retries the install whatever
            // the result code; installApk itself rejects a null or unmatched file.
            installApk(apkFile);
        }
    }

/**
 * Gate for the version check: with all permissions held it checks at once, otherwise it asks, and
 * onPermissionsAllGranted resumes upapk only on a full grant.
 */
private void gebb() {
    if (PermissionUtils.hasPermissions(GBMainActivity.this, permissions)) {
        upapk();
    } else {
        PermissionUtils.requestPermissions(GBMainActivity.this, REQUEST_PERMISSION_CODE, permissions);
    }

}
    /**
     * Posts an empty JSON object to getVersionInfo. Only a code of 0 with non-null, non-empty data
     * is parsed, and the result is stored in bean for getVersion and fileDownload. Network errors
     * are ignored.
     */
    private void upapk() {
        HashMap<String, String> params = new HashMap<String, String>();
        String json = new Gson().toJson(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().getVersionInfo)
                .tag(this)
                .upString(json, MediaType.parse("application/json"));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                if (response != null) {

                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getInteger("code");
                    Object data = object.get("data");
                    if (code == 0 &&data!=null &&!data.equals("")) {
                        bean= GsonUtil.parseJsonWithGson(response.body().toString(), UpAPK.class);

                        String versionName = bean.getData().getVersionName();//服务器版本号
                        String versionCode = bean.getData().getVersionCode();
                        PackageManager packageManager = getPackageManager();
                        PackageInfo packInfo = null;
                        String localVersion = "";//本地版本号
                        // If the app's own package info cannot be read, localVersion stays "" and
                        // localVersionCode stays 0, so any server entry with a positive code
                        // offers an update.
                        try {
                            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        int localVersionCode = 0;//本地版本CODE
                        if (packInfo != null) {
                            localVersion = packInfo.versionName;
                            localVersionCode = packInfo.versionCode;
                        }

                        // Both conditions are needed. Example: local 1.2 and 12 against server 1.3
                        // and "13" prompts; server 1.3 and "12" does not; server 1.2 and "13" does
                        // not, because the names match.
                        if (!localVersion.equals(versionName) && StringUtils.toInt(versionCode) > localVersionCode) {
                            // 版本名不同且服务器版本号更高时提示更新
                            Log.e("SplashActivity", "需要更新版本到---" + versionName);
                            Toast.makeText(GBMainActivity.this, "有新版本需要更新", Toast.LENGTH_SHORT).show();
                            getVersion();
                        }


                    }
                }
            }

            public void onError(Response<String> response) {

            }

        });
    }

    /**
     * Filled by upapk; getVersion and fileDownload read it, so they must only run after a
     * successful version check.
     */
    private UpAPK bean;
    /**
     * Shows a non-cancelable upgrade prompt. The click starts the download first and then, in the
     * same handler, assigns the four progress widgets that downloadProgress writes to, so they
     * must be set before the first progress callback.
     */
    public void getVersion() {

        BaseDialog baseDialog= new
                BaseDialog(GBMainActivity.this,R.style.BaseDialog,R.layout.custom_dialog_two_layout);
        TextView messageTex = (TextView) baseDialog.findViewById(R.id.tv_msg);
        messageTex.setText("请您点击升级按钮下载最新版本,V_"+bean.getData().getVersionName());
        Button LoginBtn = (Button) baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        LoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileDownload();
                View view = getLayoutInflater().inflate(R.layout.update_app_progress, null);
                tvDownloadSize = (TextView) view.findViewById(R.id.downloadSize);
                tvProgress = (TextView) view.findViewById(R.id.tvProgress);
                tvNetSpeed = (TextView) view.findViewById(R.id.netSpeed);
                pbProgress = (NumberProgressBar) view.findViewById(R.id.pbProgress);
                AlertDialog.Builder builder = new
                        AlertDialog.Builder(content);
                builder.setTitle("正在下载");//标题
                builder.setView(view);
                builder.setCancelable(false);
                // The progress dialog cannot be cancelled by the user; in this class it is
                // dismissed only in the download's onError.
                progressDialog = builder.create();
                progressDialog.show();
                baseDialog.dismiss();
            }
        });
        baseDialog.setCancelable(false);
        baseDialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给工具类进行判断
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        //8.0新特性
        if (requestCode == INSTALL_APK_REQUESTCODE) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("appInstall---","有注册权限且用户允许安装");
            installApk(apkFile);
        }else {
            //将用户引导至安装未知应用界面。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                toInstallPermissionSettingIntent();
            }
            Log.e("appInstall---","将用户引导至安装未知应用界面");
        }
    }
    }

    /**
     * Only a full grant of the storage and camera request restarts the version check.
     */
    @Override
    public void onPermissionsAllGranted(int requestCode, List<String> permissionList, boolean isAllGranted) {
        // Camera and storage requests with any other code are ignored here.
        if (isAllGranted && requestCode == REQUEST_PERMISSION_CODE){
            upapk();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissionList) {

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The package: URI opens the unknown-sources page for this app only; callers call this
        // only on API 26 and above.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
    }



    private AlertDialog progressDialog;
    private NumberProgressBar pbProgress;
    private TextView tvProgress;
    private TextView tvNetSpeed;
    private TextView tvDownloadSize;
    private  NumberFormat numberFormat;
    private String sysVersion="";
    /**
     * The APK goes to a fixed directory under external storage, built from OkGo's download folder
     * plus myAppDownload, under the fixed name in destFileName.
     */
    private String destFileDir = Environment.getExternalStorageDirectory() + FileConvert.DM_TARGET_FOLDER + "myAppDownload" + File.separator;
    private String destFileName = "lasa.apk";

    /**
     * Asks for write access when it is not held, then starts the download in the same call without
     * waiting for the answer; tag(1) groups the request under that tag for OkGo.
     */
    public void fileDownload() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }

        GetRequest<File> request = OkGo.<File>get(bean.getData().getDownloadUrl()).tag(1);

        request.execute(new FileCallback(destFileDir,destFileName) {
            @Override
            public void onSuccess(Response<File> response) {
                String path = response.body().getAbsolutePath();
                // Saved in apkFile so later permission and settings callbacks can install the same
                // file.
                apkFile = response.body().getAbsoluteFile();//获取文件
                Log.e("appInstall---", "" + path);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("appInstall---", "android版本8.0以上");
                    // On 8.0+ installing needs the per-app install-unknown-apps grant; without it,
                    // REQUEST_INSTALL_PACKAGES is requested under INSTALL_APK_REQUESTCODE and
                    // onRequestPermissionsResult carries on.
                    boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                    if (haveInstallPermission) {
                        Log.e("appInstall---", "有权限安装apk");
                        installApk(apkFile);
                    } else {
                        Log.e("appInstall---", "无权限 申请权限");
                        ActivityCompat.requestPermissions(GBMainActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_APK_REQUESTCODE);
                    }

                } else {
                    // 低于8.0
                    Log.e("appInstall---", "android版本低于8.0");
                    installApk(apkFile);
                }
            }

            @Override
            public void onError(Response<File> response) {
                response.getException().printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(GBMainActivity.this, "下载失败，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void downloadProgress(Progress progress) {
                System.out.println("======"+progress);
                String currentSize = Formatter.formatFileSize(
                        getApplicationContext(), progress.currentSize);//当前进度格式化
                String totalSize = Formatter.formatFileSize(
                        getApplicationContext(), progress.totalSize);//总进度
                tvDownloadSize.setText(currentSize + "/" + totalSize);

                String speed = Formatter.formatFileSize(
                        getApplicationContext(), progress.speed);//网络速度
                tvNetSpeed.setText(String.format("%s/s", speed));
                tvProgress.setText(numberFormat.format(progress.fraction));

                // The fraction from 0 to 1 is scaled onto a 0 to 10000 bar, giving 0.01% steps:
                // 0.4567 becomes 4567 and the text reads 45.67%.
                pbProgress.setMax(10000);
                pbProgress.setProgress((int) (progress.fraction * 10000));
            }
        });
    }
    /**
     * Null until a download succeeds; installApk refuses a null file.
     */
    private File apkFile;
    /**
     * Request code for returning from the unknown-sources settings screen.
     */
    public static final int GET_UNKNOWN_APP_SOURCES = 7;
    /**
     * Request code for the install-packages permission; onRequestPermissionsResult matches it.
     */
    public static final int INSTALL_APK_REQUESTCODE = 3;
    public void installApk(File file) {

        // Nothing is installed unless the file exists as an archive of this package signed like
        // the installed app.
        if (file == null || !hasSameSignature(file)) {
            Log.e("appInstall---", "安装包签名校验失败");
            Toast.makeText(GBMainActivity.this, "安装包校验失败，请重新下载", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        // From API 24 a file URI cannot be shared, so a FileProvider content URI with a read grant
        // is used; its authority must match a provider the app declares, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= 24) {
        //判读版本是否在7.0以上
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri apkUri = FileProvider.getUriForFile(content,"com.example.lsproject.fileprovider",file);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
    } else {
        intent. setDataAndType(Uri. fromFile (file), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
        // The installer is launched through the static context and this activity finishes.
        content.startActivity(intent);
        finish();
    }

    /**
     * Returns false when the archive cannot be parsed, has no signatures, or names another
     * package. Otherwise the installed signatures must equal the archive's element by element and
     * in order; a failed lookup of this app also gives false.
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    private ScreenListener listener;
    /**
     * Serves fragments from the shared list by position and titles from tabTitles; the count comes
     * from the list, so the title array needs at least as many entries.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private String[] tabTitles;  //tab名称列表
        private List<Fragment> fragmentList; //页卡视图集合


        public ViewPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList, String[] tabTitles) {
            super(fm);
            this.tabTitles=tabTitles;
            this.fragmentList=fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);

        }
        @Override
        public int getCount() {
            return fragmentList.size();
        }
        //此方法用来显示tab上的名字
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }
    /**
     * Posts the stored token as JSON to endLoginTime when the screen locks; the reply and any
     * error are ignored.
     */
    private void endtime() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        String json = new Gson().toJson(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().endLoginTime)
                .tag(this)
                .upString(json, MediaType.parse("application/json"));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {


            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }
    /**
     * Counterpart of endtime, posting the same token to startLoginTime on unlock, with the reply
     * also ignored.
     */
    private void starttime() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        String json = new Gson().toJson(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().startLoginTime)
                .tag(this)
                .upString(json, MediaType.parse("application/json"));
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {


            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView; the null check covers a destroy before
        // initView has run.
        if(listener!=null){
            listener.unregister();
        }
        super.onDestroy();
    }
}
