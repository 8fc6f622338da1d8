/*
 * Splash screen that makes sure the runtime permissions are settled before it hands off to next().
 * next() opens the guide page straight away on first launch, or after a one-second delay
 * otherwise. The class also holds an update path. upapk posts to the version endpoint and compares
 * the server version with the installed package. If the server is newer, getVersion shows a
 * prompt, fileDownload saves the APK under destFileDir with live progress, and installApk starts
 * the system installer. On Android 8.0+ the install may first detour through the
 * install-permission request (onRequestPermissionsResult) or the unknown-sources settings screen
 * (onActivityResult). Most failures along the update path fall back to next().
 */
package com.example.lsproject.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.bean.UpAPK;
import com.example.lsproject.tools.BaseDialog;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.PermissionUtils;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.NumberProgressBar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.FileConvert;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class WelJComeActivity extends AppCompatActivity implements PermissionUtils.PermissionCallbacks {

    /**
     * Request code for both permission requests (onCreate and onPermissionsDenied); its results
     * reach this activity through the PermissionUtils callbacks, so the switch below takes no
     * action for it.
     */
    private static final int REQUEST_PERMISSION_CODE = 0;//权限
    /**
     * The whole array is requested as one set, both at startup and again after a denial that can
     * still be asked.
     */
    String[] permissions = new String[]{//要动态申请的权限
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,//拍照权限
            Manifest.permission.RECORD_AUDIO,//录音权限
    };
    /**
     * This is the key inside the preferences file; the file itself is opened under the literal
     * name "IS_FISRT" in next(). A missing key reads as true, meaning first launch.
     */
    private String IS_FISRT = "isFirst";
    private Boolean isFrist = false;
    /**
     * Filled by upapk from the version response; getVersion and fileDownload dereference it, so
     * they must only run after upapk has parsed data.
     */
    private UpAPK bean;

    private String sysVersion = "";

    private Context content;

    // 保存更新版本的文件路径
    private String destFileDir = Environment.getExternalStorageDirectory()
            + FileConvert.DM_TARGET_FOLDER + "myAppDownload" + File.separator;
    //存储下载的文件名字
    private String destFileName = "lasa.apk";


    private Handler handler;
    /**
     * Percent formatter with two fraction digits: a fraction of 0.4567 prints as "45.67%".
     */
    private NumberFormat numberFormat;

    /**
     * Kept in a field because installation may resume later, from onRequestPermissionsResult or
     * onActivityResult, after the download callback has returned.
     */
    private File apkFile;

    /**
     * These four views are only assigned when the upgrade button is pressed; downloadProgress
     * writes into them.
     */
    private NumberProgressBar pbProgress;
    private TextView tvDownloadSize;
    private TextView tvNetSpeed;
    private TextView tvProgress;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        content = this;
        handler = new Handler(Looper.getMainLooper());
        //下载进度条
        numberFormat = NumberFormat.getPercentInstance();
        numberFormat.setMinimumFractionDigits(2);
        //判断权限
        if (PermissionUtils.hasPermissions(this, permissions)) {
            //如果已获得权限
            next();
        } else {
            //申请权限
            PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, permissions);
        }
    }

    //获取打开权限后的东西
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to PermissionUtils first, which drives onPermissionsAllGranted or
        // onPermissionsDenied; the switch then handles the install-permission request that
        // fileDownload issues on Android 8.0+.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发给PermissionUtils
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                break;
            case INSTALL_APK_REQUESTCODE:
                // An empty result array (an interrupted request) is treated like a denial. Both
                // send the user to the unknown-sources settings screen, and the return from it is
                // handled in onActivityResult under GET_UNKNOWN_APP_SOURCES.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("appInstall---","有注册权限且用户允许安装");
                    //有注册权限且用户允许安装
                    installApk(apkFile);

                } else {
                    //将用户引导至安装未知应用界面。
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), GET_UNKNOWN_APP_SOURCES);
                    Log.e("appInstall---","将用户引导至安装未知应用界面");
                }
                break;
        }


    }

    // 授权成功的回调
    @Override
    public void onPermissionsAllGranted(int requestCode,  List<String> perms, boolean isAllGranted) {
        // Startup moves on only when PermissionUtils reports that every requested permission was
        // granted; with isAllGranted false, nothing happens here.
        if (isAllGranted == true) {
            next();
        }

    }

    // 用户拒绝请求权限
    @Override
    public void onPermissionsDenied(int requestCode,  List<String> perms) {
        // 仍可再次申请时直接弹出申请权限对话框，否则继续下一步
        boolean canAskAgain = false;
        // If any denied permission can still show a rationale (denied without "don't ask again"),
        // the whole set is requested again. If all of them are permanently refused, startup
        // continues without them. The loop does not stop early but only raises the flag.
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                canAskAgain = true;
            }
        }
        if (canAskAgain) {
            PermissionUtils.requestPermissions(this, REQUEST_PERMISSION_CODE, permissions);
        } else {
            next();
        }
    }

    /**
     * Posts an empty JSON object to the version endpoint. A matching versionName, a server
     * versionCode that is not higher, code other than 0, empty data or a network error all
     * continue to next(). Only a higher server versionCode opens the update prompt.
     */
    private void upapk() {
        //获取版本信息
        Map map = new HashMap();
        Gson gson = new Gson();
        String jsonParams = gson.toJson(map);
        PostRequest post = OkGo.<String>post(new Urls().getVersionInfo).tag(this);
        post.upString(jsonParams, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // A null response ends here without calling next(), so the splash stays on
                        // screen.
                        if (response != null) {
                            JSONObject json = JSON.parseObject(response.body());
                            Integer i = json.getInteger("code");
                            Object tet = json.get("data");
                            //判断有没有数据
                            if (i == 0 && tet != null && !tet.equals("")) {

                                // The body is parsed a second time, now into UpAPK, so getVersion
                                // and fileDownload can read name, code and download URL from bean.
                                bean = GsonUtil.parseJsonWithGson(response.body().toString(), UpAPK.class);
                                String name = bean.getData().getVersionName();
                                String versid = bean.getData().getVersionCode();
                                //先获取版本号
                                PackageManager packageManager = getPackageManager();

                                // If the package lookup fails, v1 stays 0 and the name stays
                                // empty, so a differing server name with any positive code leads
                                // to an update.
                                int v1 = 0;
                                PackageInfo packageInfo = null;
                                String appVersionName = "";
                                try {
                                    packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (packageInfo != null) {
                                    appVersionName = packageInfo.versionName;
                                    v1 = packageInfo.versionCode;

                                }
                                // The name check wins before the code check. Example: installed
                                // "1.0"/3 and server "1.1"/"5" gives 5 > 3, so an update; server
                                // "1.0"/"9" goes to next(); server "1.1"/"3" also goes to next().
                                if (appVersionName.equals(name)) {
                                    next();
                                } else if (StringUtils.toInt(versid) > v1) {
                                    //需要更新
                                    Log.e("SplashActivity", "需要更新版本到---" + name);
                                    Toast.makeText(WelJComeActivity.this, "有新版本需要更新", Toast.LENGTH_SHORT).show();
                                    //下载安装
                                    getVersion();

                                } else {
                                    next();
                                }
                            } else {

                                next();

                            }

                        }


                    }

                    @Override
                    public void onError(Response<String> response) {

                        next();
                    }
                });

    }

    /**
     * Shows a non-cancelable prompt with the server version name, so the only way on from it is
     * the upgrade button.
     */
    public void getVersion() {
        BaseDialog baseDialog = new BaseDialog(WelJComeActivity.this, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
        TextView msg = (TextView) baseDialog.findViewById(R.id.tv_msg);

        msg.setText("请您点击升级按钮下载最新版本,V_" + bean.getData().getVersionName());
        Button yes = (Button) baseDialog.findViewById(R.id.versionchecklib_version_dialog_commit);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //文件下载
                fileDownload();
                //progressbar
                View progressBarView = getLayoutInflater().inflate(R.layout.update_app_progress, null);
                // The progress views are assigned after fileDownload() was called. The download
                // callbacks are delivered on the main thread, so they cannot run before this click
                // handler finishes and these fields are set.
                tvDownloadSize = (TextView) progressBarView.findViewById(R.id.downloadSize);
                tvProgress = (TextView) progressBarView.findViewById(R.id.tvProgress);
                tvNetSpeed = (TextView) progressBarView.findViewById(R.id.netSpeed);
                pbProgress = (NumberProgressBar) progressBarView.findViewById(R.id.pbProgress);
                AlertDialog.Builder builder = new AlertDialog.Builder(content);
                builder.setTitle("正在下载");
                builder.setView(progressBarView);
                //不可取消
                builder.setCancelable(false);
                builder.create().show();
                // Only the prompt is dismissed; the non-cancelable progress dialog stays up until
                // the activity finishes or another screen replaces it.
                baseDialog.dismiss();
            }
        });

        baseDialog.setCancelable(false);
        baseDialog.show();
    }

    /**
     * Downloads bean's APK into destFileDir as destFileName, overwriting the same file name each
     * time.
     */
    public void fileDownload() {
        //获取读写权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The download below starts at once, without waiting for this request's result;
            // request code 200 has no case in the switch of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        }
        // The tag 1 lets the request be paused or cancelled through OkGo by that tag.
        OkGo.<File>get(bean.getData().getDownloadUrl())
                .tag(1)//下载时暂停需要
                .execute(new FileCallback(destFileDir + "", destFileName + "") {

                    @Override
                    public void onSuccess(Response<File> response) {

                        // The response body is the saved File; its absolute form is kept in
                        // apkFile so later callbacks can install it.
                        final String strPath = response.body().getAbsolutePath();

                        apkFile = response.body().getAbsoluteFile();
                        Log.e("appInstall---", strPath + "");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Log.e("appInstall---", "android版本8.0以上");
                            // On 8.0+, the app can install only if it may request package
                            // installs. Otherwise it asks for REQUEST_INSTALL_PACKAGES under
                            // INSTALL_APK_REQUESTCODE, and installation continues in
                            // onRequestPermissionsResult.
                            if (getPackageManager().canRequestPackageInstalls()) {
                                Log.e("appInstall---", "有权限安装apk");
                                installApk(apkFile);
                            } else {
                                Log.e("appInstall---", "无权限 申请权限");
                                //8.0新API，申请安装未知来源应用的权限，结果在onRequestPermissionsResult()中处理
                                ActivityCompat.requestPermissions(WelJComeActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_APK_REQUESTCODE);
                            }
                        } else {
                            Log.e("appInstall---", "android版本低于8.0");
                            installApk(apkFile);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // A failed download drops the update and continues normal startup.
                        response.getException().printStackTrace();
                        next();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        //这里回调下载进度(该回调在主线程,可以直接更新ui)
                        System.out.println("======" + progress);
                        // Sizes and speed are formatted as readable units for the progress dialog.
                        String downloadLength = Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
                        String totalLength = Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
                        tvDownloadSize.setText(downloadLength + "/" + totalLength);

                        String netSpeed = Formatter.formatFileSize(getApplicationContext(), progress.speed);
                        tvNetSpeed.setText(String.format("%s/s", netSpeed));

                        tvProgress.setText(numberFormat.format(progress.fraction));
                        // The bar's maximum is 10000, so the fraction keeps two decimal places and
                        // matches the percent text: a fraction of 0.4567 gives progress 4567.
                        pbProgress.setMax(10000);
                        pbProgress.setProgress((int) (progress.fraction * 10000));

                    }

                });


    }


    /**
     * INSTALL_APK_REQUESTCODE tags the permission request for package installs;
     * GET_UNKNOWN_APP_SOURCES tags the settings screen started for result.
     */
    public static final int INSTALL_APK_REQUESTCODE = 3;
    public static final int GET_UNKNOWN_APP_SOURCES = 7;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将用户引导至安装未知应用界面，允许安装未知应用后，回到当前activity继续安装应用
        Log.e("appInstall---", "将用户引导至安装未知应用界面，允许安装未知应用后，回到当前activity继续安装应用");
        // Back from the settings screen, it installs only if a file was downloaded, the device is
        // 8.0+ and install permission is now held; any other outcome continues startup.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            if (apkFile != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && getPackageManager().canRequestPackageInstalls()) {
                installApk(apkFile);
            } else {
                next();
            }
        }

    }

    /**
     * From Android 7.0 the file is exposed as a content URI through FileProvider, with a read
     * grant for the installer. The authority string must match the provider declared for this app.
     * Older versions pass a plain file URI. The splash finishes right after the installer starts.
     */
    public void installApk(File apkFile) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            //7.0以上要通过FileProvider将File转化为Uri
            Uri apkuri = FileProvider.getUriForFile(content, "com.example.lsproject.fileprovider", apkFile);
            intent.setDataAndType(apkuri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        content.startActivity(intent);
        finish();
    }

    /**
     * Routes onward from the splash and is the common exit point of the permission and update
     * flows.
     */
    private void next() {
        SharedPreferences isFirstpf = getSharedPreferences("IS_FISRT", Context.MODE_PRIVATE);
        isFrist = isFirstpf.getBoolean(IS_FISRT, true);
        //第一次则直接显示引导界面，否则延迟后跳转
        if (isFrist) {
            //显示引导界面
            isFirstpf.edit().putBoolean(IS_FISRT, false).commit();
            startActivity(new Intent(this, GuidePageActivity.class));

            finish();
        } else {

            // On later launches it waits 1000 ms before routing. A missing token reads as the
            // empty string, and in the shown code every token and usertype branch opens
            // GuidePageActivity and finishes.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String token = (String) SPTools.INSTANCE.get(WelJComeActivity.this, "token", "");
                    if (!"".equals(token)) {
                        String usertype = SPTools.INSTANCE.get(WelJComeActivity.this, "usertype", "").toString();
                        if (usertype.equals("1")) {
                            startActivity(new Intent(WelJComeActivity.this, GuidePageActivity.class));

                        } else if (usertype.equals("2")) {
                            startActivity(new Intent(WelJComeActivity.this, GuidePageActivity.class));
                        } else {

                            startActivity(new Intent(WelJComeActivity.this, GuidePageActivity.class));

                        }
                        finish();
                    } else {

                        Intent intent = new Intent(WelJComeActivity.this, GuidePageActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }, 1000);

        }
    }

}
