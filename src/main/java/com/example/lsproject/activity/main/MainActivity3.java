/*
 * Builds the home screen: a title bar with a button to PersonalActivity, a carousel filled from a
 * POST request, and a non-scrolling grid of three fixed tiles whose ids pick the screen to open.
 * onCreate runs initView, which wires the listeners and starts the carousel request, and then
 * initData, which fills homeModels and sets the grid adapter. The carousel reply either fills the
 * slide show, shows the server message, or, on code 99, finishes each activity in
 * MyApp.activities, clears stored preferences and opens LoginActivity. Two Back presses within
 * three seconds finish the listed activities and this one.
 */
package com.example.lsproject.activity.main;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.kcb.SKcblistActivity;
import com.example.lsproject.activity.xszzxx.XszzxxActivity;
import com.example.lsproject.activity.zxxk.ZxxkjActivity;
import com.example.lsproject.adapter.HomeAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.HomeBean;
import com.example.lsproject.bean.LBTBean;
import com.example.lsproject.tools.AppTools;
import com.example.lsproject.tools.AssetsTools;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.SlideShowView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class MainActivity3 extends BaseActivity {
    /**
     * Tile models in grid order; a grid click position is used directly as an index here, so this
     * list and the adapter built from it must stay in step.
     */
    private List<HomeBean> homeModels;
    private SlideShowView slideShowView;
    private GridView gridView;
    private int REQUEST_CODE=1;
    /**
     * Holds the last carousel reply parsed after a code of 0.
     */
    private LBTBean lbtBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run first because it assigns gridView, which initData uses when it sets
        // the adapter.
        initView();
        initData();
    }
    private void initView(){
        setTextTitle("首页");
        setRightButton(true, R.mipmap.j_tmain_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("main","setRightButton");
                startActivity(new Intent(MainActivity3.this, PersonalActivity.class));
            }
        });
        slideShowView=(SlideShowView)findViewById(R.id.slideShowView);
        gridView=(GridView)findViewById(R.id.gridView);
        //拦截滑动事件，禁止网格滚动
        gridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed, so drags never scroll the grid while down and up
                // events still pass through and item clicks keep working.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=null;
                // Chooses by the tile's string id, not its position: ids "1", "2" and "3" open
                // ZxxkjActivity, SKcblistActivity and XszzxxActivity; any other id shows a toast
                // and leaves intent null, so nothing starts.
                switch (homeModels.get(position).getId()){
                    case "1" :
                        intent=new Intent(MainActivity3.this, ZxxkjActivity.class);
                        // The title is the tile name exactly as built in initData, trailing spaces
                        // included.
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "2" :
                        intent=new Intent(MainActivity3.this, SKcblistActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    case "3" :
                        intent=new Intent(MainActivity3.this, XszzxxActivity.class);
                        intent.putExtra("title",homeModels.get(position).getName());
                        break;
                    default:
                        Toast.makeText(MainActivity3.this, "功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                        break;
                }
                if(intent!=null){
                    startActivity(intent);
                }
            }
        });
        // The carousel request starts during view setup, and its result is applied later in the
        // callback.
        get_lbu();
    }
    //获取轮播
    private void get_lbu() {
        // The body carries only the token saved in SPTools.
        Map<String,Object> bodyMap=new HashMap<>();
        bodyMap.put("token",(String) SPTools.INSTANCE.get(MainActivity3.this,"token",""));
        String postDataJson2 = new Gson().toJson(bodyMap);
        // tag(this) links the request to this activity; upString sends the JSON text as the raw
        // body with an application/json type.
        PostRequest svpost= OkGo.post(new Urls().carousel).tag(this)
                .upString(postDataJson2,MediaType.parse("application/json"));
        svpost.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(response!=null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    // Code 99 is treated as a login on another device; preferences are cleared
                    // before LoginActivity is started, so the stored token is gone by the time
                    // that screen opens.
                    if(jsonObject.getInteger("code") ==99){
                        Toaster.show("您的账号已在其他设备登录");
                        hideSoftInput();
                        for(int i=0;i<MyApp.activities.size();i++){
                            MyApp.activities.get(i).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(MainActivity3.this);
                        Intent intent_login = new Intent(MainActivity3.this, LoginActivity.class);
                        startActivity(intent_login);
                    }else if(jsonObject.getInteger("code") ==0){
                        // The same body is parsed a second time, with Gson, into LBTBean, and its
                        // code is checked again before the data is used.
                        lbtBean = GsonUtil.parseJsonWithGson(response.body().toString(), LBTBean.class);
                        if(lbtBean.getCode()==0){
                            // Copies each slide's url in order into an array of the same length;
                            // for example, three slides fill url[0] to url[2], and an empty data
                            // list gives an empty array.
                            String[] url= new String[lbtBean.getData().size()];
                            for(int i=0;i<lbtBean.getData().size();i++){
                                url[i]=lbtBean.getData().get(i).getUrl();
                            }
                            //设置轮播图 轮播时间
                            slideShowView.setTimeInterval(5);
                            //设置轮播图的初始化，传入比例
                            slideShowView.initUI(MainActivity3.this,(float)2,url);
                        }else {
                            // Concatenating with "" turns a null msg into the text "null" instead
                            // of passing null to the toaster.
                            Toaster.show(""+lbtBean.getMsg());
                        }
                    }else{
                        // Any code other than 0 or 99 shows the server's msg field.
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }
    //获取首页页面功能列表(暂时不用)
    private void net_appList() {
        Map<String,Object> bodyMap=new HashMap<>();
    }

    private void initData(){
        // Three fixed tiles; each icon is its drawable resource id converted to a string and
        // handed to HomeAdapter inside the bean.
        homeModels=new ArrayList<>();
        HomeBean bean1=new HomeBean("1","在线选课  ", String.valueOf(R.mipmap.x_hmian_live));
        HomeBean bean2=new HomeBean("2","课程表  ", String.valueOf(R.mipmap.x_hment_curriculum));
        HomeBean  bean3=new HomeBean("3","自主学习  ", String.valueOf(R.mipmap.x_hmian_self_study));

        homeModels.add(bean1);
        homeModels.add(bean2);
        homeModels.add(bean3);
        gridView.setAdapter(new HomeAdapter(homeModels,this));
    }
    /**
     * @param message  提示对话框显示的文字
     * @param packageName 安装包名字
     * @param apkName assets文件夹下的apk名字
     * @param activityName 要启动的 Activity 类名
     */
    private void functionCheck(final String message, final String packageName, final String apkName, final String activityName){
        //判断当前手机是否安装此软件
        boolean is_install=AppTools.checkAppInstalled(this,packageName);
        // If AppTools finds that packageName is not installed, a dialog offers to install the apk
        // bundled in assets; otherwise the named activity of that package is launched directly.
        if(!is_install){//若没有安装，弹窗提示安装
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The apk is first copied from assets into a folder named after this app on
                    // external storage, and the install intent points at that copied file.
                    String apkDlj = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/";
                    AssetsTools.copyAssetsSingleFile(MainActivity3.this, apkDlj, apkName);
                    Log.i("demo", "开始执行安装: " + apkDlj + apkName);
                    File file = new File( apkDlj + apkName);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK runs the package installer in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){ //Android N 及以上需通过 FileProvider 提供文件 Uri
                        Log.w("demo", "版本大于 N ，开始使用 fileProvider 进行安装");
                        // The content Uri needs a read grant so the installer can open the file;
                        // below N a plain file Uri is used.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(MainActivity3.this, "..fileprovider", file),
                                "application/vnd.android.package-archive");
                    }else {
                        Log.w("demo", "正常进行安装");
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //点击取消时返回
                }
            });
            builder.show();
        }else{//若安装了就启动此软件
            // ComponentName targets the given activity class inside the other package instead of
            // resolving an action.
            ComponentName componentName = new ComponentName(packageName,activityName);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("userName", "demo");
            intent.putExtra("password","test");
            startActivity(intent);
        }
    }

    /**
     * Time in milliseconds of the last Back press that showed the exit toast; starting at 0 means
     * the first press always shows it.
     */
    private  long lastPressBack = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a Back press counts; repeats from holding the key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: a press at t=10000 stores 10000 and shows the toast; a press at 12000 is
            // 2000 ms later, which is not over 3000, so the activities are finished; a press at
            // 14000 would instead start a new window.
            if (Calendar.getInstance().getTimeInMillis() - lastPressBack > 3000) {
                lastPressBack = Calendar.getInstance().getTimeInMillis();
                Toast.makeText(MainActivity3.this, "再次点击退出程序", Toast.LENGTH_LONG).show();
            } else {
                for(int i=0;i<MyApp.activities.size();i++){
                    MyApp.activities.get(i).finish();
                }
               finish();
            }
            // Back is consumed in both branches, so the default behavior never closes only this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
