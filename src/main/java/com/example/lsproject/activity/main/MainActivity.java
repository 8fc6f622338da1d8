/*
 * Home screen: builds a one-entry feature grid, loads carousel images from the server into a
 * slideshow, and offers a profile button, a camera-permission-gated QR scanner and a double-press
 * back exit. initView wires the title-bar buttons and grid listeners, then calls get_lbu to post
 * the saved token. onCreate then calls initData, which fills the homeModels list that the
 * item-click listener reads. A reply with code 99 is treated as a session taken over elsewhere:
 * the tracked activities finish, stored preferences are cleared and LoginActivity opens.
 */
package com.example.lsproject.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.example.lsproject.activity.dsjfx.DsjActivity;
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
import com.lzy.okgo.request.PostRequest;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class MainActivity extends BaseActivity{

    private GridView gridView;
    private SlideShowView slideShowView;
    private List<HomeBean> homeModels;
    /**
     * Request code passed to startActivityForResult when the scanner is launched.
     */
    private int REQUEST_CODE = 1;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always falls outside the 3000 ms window.
     */
    private long lastPressBack = 0;
    private LBTBean lbtBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initData();
    }

    private void initView() {
        setTextTitle("首页");

        setRightButton(true, R.mipmap.j_tmain_user, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("zj","setRightButton");
                Intent intent = new Intent(MainActivity.this,PersonalActivity.class);
                startActivity(intent);
            }
        });

        setScanerButton(false, R.mipmap.j_tmain_scaner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 the camera permission is checked at runtime. If it is not granted,
                // it is requested with code 100 instead of opening the scanner. Below 23 the
                // scanner opens directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.CAMERA},100);
                    }
                } else {
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });

        slideShowView = (SlideShowView) findViewById(R.id.slideShowView);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                //限制触摸滑动
                return MotionEvent.ACTION_MOVE == ev.getAction() ;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // homeModels is read at click time. initData fills it right after initView
                // returns, before the user can tap.
                String id1 = homeModels.get(position).getId();
                // Only id "1" leads anywhere: DsjActivity, with the item's name as its title. Any
                // other id shows a "not yet open" toast and leaves intent null, so nothing starts.
                switch (id1) {
                    case "1":
                        intent = new Intent(MainActivity.this, DsjActivity.class);
                        intent.putExtra("title", homeModels.get(position).getName());
                        break;
                    default:
                        Toast.makeText(MainActivity.this, "功能暂未开放，敬请期待", Toast.LENGTH_SHORT).show();
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });

        get_lbu();
    }

    private void get_lbu() {
        Map<String, Object> map = new HashMap<>();
        // Sends the saved token, or an empty string if none is stored, as the JSON body {"token":
        // ...}.
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));
        String json = new Gson().toJson(map);
        PostRequest<String> post = OkGo.<String>post(new Urls().carousel).tag(this);
        post.upString(json, MediaType.parse("application/json"));//这种设置可以上传Json
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject join = JSON.parseObject(response.body());
                    int code = join.getInteger("code");
                    Object data = join.get("data");
                    // Per the toast, code 99 means the account is logged in on another device.
                    // Cleanup runs in this order: finish every activity in MyApp.activities, call
                    // cDialog, clear stored preferences, then open the login screen.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        hideSoftInput();

                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        MainActivity.this.startActivity(intent);
                    } else if (code == 0) {
                        // data must be present and not an empty string before the body is parsed
                        // into LBTBean. Otherwise the server's msg is shown.
                        if (data != null && !data.equals("")) {
                            lbtBean = GsonUtil.parseJsonWithGson(response.body().toString(), LBTBean.class);
                            if (lbtBean.getCode() == 0) {
                                // The array is sized to the data list, so each carousel entry's
                                // URL fills one slot; for example, three entries give an lb_list
                                // of length three.
                                int size = lbtBean.getData().size();
                                String[] lb_list = new String[size];
                                for (int i = 0;i < lbtBean.getData().size();i++) {
                                    lb_list[i] = lbtBean.getData().get(i).getUrl();
                                }
                                slideShowView.setTimeInterval(5);
                                slideShowView.initUI(MainActivity.this, 2, lb_list);
                            }else {
                                Toaster.show("" + lbtBean.getMsg());
                            }
                        } else {
                            Toaster.show(join.getString("msg"));
                        }
                    } else {
                        Toaster.show(join.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
            }
        });

    }

    private void net_appList() {
        Map<String, String> map = new HashMap<>();
    }

    private void initData() {
        homeModels = new ArrayList<>();
        // The id "1" ties this entry to the DsjActivity case in the item-click listener.
        HomeBean model6 = new HomeBean("1","大数据分析", "2131558472");
        homeModels.add(model6);


        gridView.setAdapter(new HomeAdapter(homeModels,this));
    }


    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Only the first event of a held key counts, so holding back down cannot pass both checks.
        if (keyCoder == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // Trace: a press at 10000 ms against lastPressBack 0 is 10000 ms apart, so it shows
            // the hint and stores 10000. A press at 11500 is 1500 ms later, so the app closes. A
            // press at 14000 would be 4000 ms later and only show the hint again.
            if (timeInMillis - lastPressBack > 3000) {
                lastPressBack = Calendar.getInstance().getTimeInMillis();
                Toast.makeText(MainActivity.this,"再次点击退出程序",Toast.LENGTH_LONG).show();
            } else {
                for (int i = 0; i < MyApp.activities.size(); i++) {
                    MyApp.activities.get(i).finish();
                }
                MainActivity.this.finish();
            }
            // Returning true consumes the back event, so the default handling does not also run.
            return true;
        }
        // Other keys, and repeated back events, fall through to the default handling.
        return super.onKeyDown(keyCoder,event);
    }
}
