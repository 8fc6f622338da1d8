/*
 * Builds the home screen: a title bar with a profile button and a QR-scan button, a banner
 * carousel loaded from the server, and a grid of feature tiles that open other screens. `onCreate`
 * runs `initView` and then `initData`. `initView` binds the views, wires the click handlers and
 * starts the carousel request. `initData` fills `homeModels` and attaches the adapter. A scan
 * result comes back through `onActivityResult` and, when it matches the signed-in user's stored
 * `sfzh` value, leads to `FaceNewActivity`. A server code of 99 or a quick double back press
 * finishes every activity tracked in `MyApp.activities`.
 */
package com.example.lsproject.activity.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.face.FaceNewActivity;
import com.example.lsproject.activity.grjx.JXActivity;
import com.example.lsproject.activity.jszzxx.JszzxxActivity;
import com.example.lsproject.activity.kcb.KcblistActivity;
import com.example.lsproject.activity.sskt.SSKTActivity;
import com.example.lsproject.activity.xskq.XskqActivity;
import com.example.lsproject.activity.ycpx.YcpxActivity;
import com.example.lsproject.activity.yxxx.YanXiuStudyActivity;
import com.example.lsproject.activity.zxzy.ZxzyActivity;
import com.example.lsproject.adapter.HomeAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.HomeBean;
import com.example.lsproject.bean.LBTBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.SlideShowView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class MainActivity2 extends BaseActivity {


    /**
     * Tiles in display order. A grid position is mapped to a screen only through each entry's id,
     * so reordering this list changes the layout but not where a tile leads.
     */
    private List<HomeBean> homeModels;
    private GridView gridView;
    private SlideShowView slideShowView;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. A value of 0 makes
     * the first press always count as the first of a pair.
     */
    private long lastPressBack=0;
    private LBTBean lbtBean;
    /**
     * Request code for the scanner. Only this code is handled in `onActivityResult`; results for
     * `Face_CODE` go only to the superclass.
     */
    private static final int REQUEST_CODE=1;
    private static final int Face_CODE=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `initView` must run before `initData`, because `initData` sets the adapter on the
        // `gridView` field that `initView` looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();

    }

    private void initView(){
        setTextTitle("首页");
        setRightButton(true, R.mipmap.j_tmain_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("zj","setRightButton");
                startActivity(new Intent(MainActivity2.this,PersonalActivity.class));

            }});
        setLeftButton(true, R.mipmap.j_tmain_scaner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23, camera access is a runtime permission. When it is missing, this tap
                // only asks for it (request code 100) and no scan starts.
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean hasCameraPermission = ContextCompat.checkSelfPermission(MainActivity2.this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                    if (hasCameraPermission) {
                        // The scanner gets a config with sound, vibration, barcode decoding, the
                        // album entry and full-screen scanning all turned off, so only QR codes
                        // inside the frame are read.
                        Intent intent = new Intent(MainActivity2.this, CaptureActivity.class);
                        ZxingConfig config=new ZxingConfig();
                        config.setPlayBeep(false);//是否播放扫描声音
                        config.setShake(false);//是否震动
                        config.setDecodeBarCode(false);//是否扫描条形码
                        config.setShowAlbum(false);//是否显示相册
                        config.setFullScreenScan(false);//是否全屏扫描
                        intent.putExtra("zxingConfig",config);
                        startActivityForResult(intent,REQUEST_CODE);
                    }else {
                        ActivityCompat.requestPermissions(MainActivity2.this,
                                new String[]{Manifest.permission.CAMERA}, 100);
                    }
                }else {
                    // Below API 23, the permission is granted at install time, so the scanner
                    // opens directly with the same config.
                    Intent intent = new Intent(MainActivity2.this, CaptureActivity.class);
                    ZxingConfig config=new ZxingConfig();
                    config.setPlayBeep(false);//是否播放扫描声音
                    config.setShake(false);//是否震动
                    config.setDecodeBarCode(false);//是否扫描条形码
                    config.setShowAlbum(false);//是否显示相册
                    config.setFullScreenScan(false);//是否全屏扫描
                    intent.putExtra("zxingConfig",config);
                    startActivityForResult(intent,REQUEST_CODE);
                }

            }
        });
        slideShowView= (SlideShowView) findViewById(R.id.slideShowView);
        gridView= (GridView) findViewById(R.id.gridView);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning true for `ACTION_MOVE` consumes drag events, so the grid does not
                // scroll. Down and up events still pass through, so taps reach the item click
                // listener.
                return ev.ACTION_MOVE==ev.getAction();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri;
                Intent intent = null;

                // The tile's id, not its position, chooses the target. Each screen receives the
                // tile's name as `"title"`.
                switch (homeModels.get(position).getId()){
                    case "1":
                        intent=new Intent(MainActivity2.this, XskqActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "2":
                        intent=new Intent(MainActivity2.this, KcblistActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "3":
                        intent=new Intent(MainActivity2.this, JXActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "5"://在线资源
                        intent=new Intent(MainActivity2.this, ZxzyActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "6"://研修学习
                        intent=new Intent(MainActivity2.this, YanXiuStudyActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "7"://教师培训
                        intent=new Intent(MainActivity2.this, YcpxActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "8":
                        intent=new Intent(MainActivity2.this, JszzxxActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "9":
                        intent=new Intent(MainActivity2.this, SSKTActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "10":
                        // This case starts a browser view intent itself and then sets `intent` to
                        // null, so the shared `startActivity` below does not launch it a second
                        // time.
                        uri = Uri.parse("https://portal.example/m/index.jsp");
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        intent = null;
                        break;
                    default:
                        Toast.makeText(MainActivity2.this,"功能暂未开放，敬请期待",Toast.LENGTH_SHORT).show();
                        break;
                }
                if (intent!=null){
                    startActivity(intent);
                }
            }
        });
        // The request is sent only after `slideShowView` is assigned, because the success callback
        // writes into it.
        get_lbu();
    }

    private void get_lbu() {
        Map<String,Object> parameterMap=new HashMap<>();
        // The stored token, or an empty string when none is saved, is sent as the only field of a
        // JSON body.
        parameterMap.put("token", (String) SPTools.INSTANCE.get(this,"token",""));
        String json = new Gson().toJson(parameterMap);
        // Tagging the request with this activity lets OkGo requests be looked up or cancelled by
        // that tag.
        OkGo.<String>post(new Urls().carousel)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            // The body is first read with fastjson only to check `code` and
                            // `data`. The full typed parse with Gson happens below, and only on
                            // success.
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 signs the user out. It finishes every tracked activity, runs
                            // `cDialog`, clears all saved preferences including the token, and
                            // opens the login screen.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(MainActivity2.this);
                                Intent intent = new Intent(MainActivity2.this, LoginActivity.class);
                                startActivity(intent);
                            }else {
                                // The banner is built only when `code` is 0 and `data` is present
                                // and not an empty string. Any other code shows the server's
                                // `msg`.
                                if (code == 0 && data != null && !data.equals("")) {
                                    lbtBean = GsonUtil.parseJsonWithGson(response.body().toString(), LBTBean.class);
                                    if (lbtBean.getCode() == 0) {
                                        // One image URL is taken per data entry, in server order.
                                        // For example, three entries give a three-element `pics`
                                        // array.
                                        String[] pics = new String[lbtBean.getData().size()];
                                        for (int i = 0; i < lbtBean.getData().size(); i++) {
                                            pics[i] = lbtBean.getData().get(i).getUrl();
                                        }
                                        // The slideshow is set to an interval of 5 before `initUI`
                                        // builds the pages from the collected URLs.
                                        slideShowView.setTimeInterval(5);
                                        slideShowView.initUI(MainActivity2.this, 2.0f, pics);
                                    } else {
                                        Toaster.show("" + lbtBean.getMsg());
                                    }
                                } else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }

    /**
     * Sets a view's height to a fraction of the screen width. It runs inside `post` so the view
     * already has layout params. For example, a width of 1080 px and a fraction of 0.5 gives a
     * height of 540 px.
     */
    private static void adapterHeight(final View banner,final float finalHeigthPrecent){
        banner.post(() -> {
            DisplayMetrics dm = banner.getContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = (int) (width * finalHeigthPrecent);
            banner.setLayoutParams(layoutParams);
        });
    }

    private void net_appList() {
        HashMap<String,Object> parameterMap=new HashMap<>();
    }

    /**
     * Each `HomeBean` is an id, a label and a string value. The id is what `onItemClick` switches
     * on.
     */
    private void initData(){
        homeModels=new ArrayList<>();
        HomeBean homeModel = new HomeBean("1","学生考勤  ","2131558516");
        HomeBean homeModel2= new HomeBean("2","课程表  ","2131558507");
        HomeBean homeModel3= new HomeBean("3","个人绩效  ","2131558504");
        HomeBean homeModel5= new HomeBean("5","在线资源  ","2131558529");
        HomeBean homeModel6= new HomeBean("6","研修学习  ","2131558522");
        HomeBean homeModel7= new HomeBean("7","教师培训  ","2131558519");
        HomeBean homeModel8= new HomeBean("8","学生自主学习","2131558515");
        HomeBean homeModel9= new HomeBean("9","双师课堂","2131558491");
        HomeBean homeModel10= new HomeBean("10","门户网站","2131558483");

        // Insertion order sets the grid order, so position 0 is the tile with id `"7"` and
        // position 1 is the tile with id `"5"`.
        homeModels.add(homeModel7);
        homeModels.add(homeModel5);
        homeModels.add(homeModel6);
        homeModels.add(homeModel8);
        homeModels.add(homeModel3);
        homeModels.add(homeModel);
        homeModels.add(homeModel2);
        homeModels.add(homeModel9);

        homeModels.add(homeModel10);
        HomeAdapter ha = new HomeAdapter(homeModels, this);
        gridView.setAdapter(ha);

    }

    /**
     * 监听系统按钮
     *
     * @param keyCode 按键类型
     * @param event   事件
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, so a held key that auto-repeats cannot
        // trigger the exit step.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Two presses within 3000 ms exit. For example, with `lastPressBack` at 0, a press at
            // 10000 ms shows the prompt and stores 10000. A second press at 11500 ms differs by
            // 1500, so the app exits.
            if (Calendar.getInstance().getTimeInMillis() - lastPressBack > 3000) {
                lastPressBack = Calendar.getInstance().getTimeInMillis();
                Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_LONG).show();
            } else {
                // Every activity registered in `MyApp.activities` is finished before this one.
                // Returning true stops the default back handling in both branches.
                for (int i = 0; i < MyApp.activities.size(); i++) {
                    MyApp.activities.get(i).finish();
                }
                finish();
            }
            return true;
        }
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan that was cancelled or did not return `RESULT_OK` is ignored without a message.
        if(REQUEST_CODE==requestCode&&Activity.RESULT_OK==resultCode){
            if (data!=null){
                String content=data.getStringExtra("codedContent");
                // a face-matching code carries the ID number in its third comma-separated field
                if (content != null && content.startsWith("faceMacting") && content.split(",").length > 2){
                    // The third field is compared with the ID number saved under `"sfzh"`. For a
                    // scan of `"faceMacting,a,123"`, the field is `"123"`, which must equal the
                    // stored value for the face step to start.
                    if (content.split(",")[2].equals(SPTools.INSTANCE.get(this,"sfzh",""))){
                        Intent intent=new Intent(this, FaceNewActivity.class);
                        // The whole scanned string is passed on as `"uuid"`, not just the matched
                        // field.
                        intent.putExtra("uuid",content);
                        startActivityForResult(intent,Face_CODE);
                        Toast.makeText(this,"二维码识别成功，请拍照",Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(this,"当前登录账号与PC端账号不一致请更换账号",Toast.LENGTH_LONG).show();
                    }
                }else {
                    // This message also covers content that is null, has the wrong prefix or has
                    // fewer than three comma-separated fields.
                    Toast.makeText(this,"无效二维码，请重新扫描",Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(this,"解析二维码失败，请重新扫描",Toast.LENGTH_LONG).show();
            }
        }
    }

}
