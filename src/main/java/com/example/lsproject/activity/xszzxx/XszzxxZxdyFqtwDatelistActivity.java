/*
 * Lets the user write a question and send it to a teacher picked from a drop-down. On start,
 * net_getData fetches the teachers for the stored class id and preselects the first one, filling
 * tv_select1 and jsId. Tapping ll_select1 fills a one-column grid from the loaded list and shows
 * it in a PopupWindow; picking a row updates the label and jsId and closes the popup. The send
 * button posts the text with jsId. On code 0 the screen returns result 2 and finishes, while code
 * 99 sends the user back to login.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.SelectjsAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.AddCounselBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 *  发布提问
 */

public class XszzxxZxdyFqtwDatelistActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tappable row that opens the teacher drop-down just below itself.
     */
    private LinearLayout ll_select1;
    private TextView tv_select1;

    //----------------下拉框初始化-----------------------
    protected View mView;
    /**
     * Grid inside cView that lists teachers; its adapter and item listener are rebuilt each time
     * the drop-down opens.
     */
    protected GridView gridView;
    protected View view_line;
    /**
     * Recreated on every open by showPopuptWindowk; the item and background click handlers dismiss
     * whichever instance is current.
     */
    protected PopupWindow popupWindow;
    /**
     * Drop-down content inflated once in initThisView and reused by every PopupWindow, so it must
     * exist before ll_select1 can be tapped.
     */
    protected View cView;

    /**
     * Teachers from the last successful net_getData; until then it is empty and the drop-down
     * opens with no rows.
     */
    private List<AddCounselBean.DataBean> list = new ArrayList<>();
    private SelectjsAdapter selectAdapter;


    private AddCounselBean bean; //老师查询接口实体类
    /**
     * Sign of the selected teacher, sent as jsId. It stays empty until the teacher list loads or a
     * row is picked, and a submit in that state posts the empty value.
     */
    private String jsId= "";
    private Button mBtnQa;
    EditText mEtText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselfbwt_detail);
        setLeftBtn(true);
        setTextTitle("发布提问");

        initThisView();
        initView();
    }


    private void initView() {
        ll_select1 = (LinearLayout) findViewById(R.id.ll_select1);
        tv_select1=(TextView)findViewById(R.id.tv_select1);

        ll_select1.setOnClickListener(this);
        mBtnQa=findViewById(R.id.btn_qa);
        mBtnQa.setOnClickListener(this);
        mEtText=findViewById(R.id.et_text);
        /**
         * 网络请求初始化老师下拉框
         */
        net_getData();
    }

    /**
     * 网络请求初始化老师下拉框
     */
    public void  net_getData(){
        //上传json字符串格式化
        final Map map = new HashMap();
        map.put("token", (String) com.cyf.nfcproject.tools.SPTools.INSTANCE.get(XszzxxZxdyFqtwDatelistActivity.this, "token", ""));
        // Stored class id decides which teachers the server returns.
        map.put("banjiId",  com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this,"bjId","").toString());
        String substring = new Gson().toJson(map);
        OkGo.<String>post(new Urls().getTeacher)
                .tag(this)
                .upString(substring, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject1 = (JSONObject) JSON.parseObject(response.body());
                            Integer code1 = (Integer) jsonObject1.getInteger("code");
                            if (code1 == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int j = 0; j < MyApp.activities.size(); j++) {
                                    MyApp.activities.get(j).finish();
                                }
                                com.cyf.nfcproject.tools.SPTools.INSTANCE.clear(XszzxxZxdyFqtwDatelistActivity.this);
                                Intent intent = new Intent(XszzxxZxdyFqtwDatelistActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code1 == 0) {
                                bean = GsonUtil.parseJsonWithGson(response.body().toString(),
                                        AddCounselBean.class);
                                // Only a non-empty result replaces list and preselects index 0; an
                                // empty one leaves the label and jsId unchanged.
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    // list is replaced rather than filled in. onClick builds a new
                                    // adapter from list on every open, so the grid shows the
                                    // latest teachers.
                                    list = bean.getData();
                                    tv_select1.setText(list.get(0).getJiaoshiName());
                                    jsId = list.get(0).getJiaoshiSign();
                                }
                            } else {
                                Toaster.show(jsonObject1.getString("msg"));
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        Toaster.show("获取老师列表失败，请稍后重试");
                    }
                });
    }


    protected void initThisView(){
        // Inflated without a parent; each PopupWindow becomes its host in turn.
        cView=(View) getLayoutInflater().inflate(R.layout.layout_gridview, null);
        gridView=(GridView) cView.findViewById(R.id.gridView);
        view_line=(View) cView.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE); // 下拉框列表 中间 横线


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_qa:
                String content = mEtText.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    TJData(content);
                } else {
                    Toaster.show("请填写问题！");
                }
                break;
            case R.id.ll_select1:

                // Grid positions map one-to-one to list indexes, which the item listener below
                // relies on when it reads list.get(position).
                selectAdapter = new SelectjsAdapter(this, list);
                gridView.setAdapter(selectAdapter);
                gridView.setNumColumns(1);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tv_select1.setText(list.get(position).getJiaoshiName());
                        jsId = list.get(position).getJiaoshiSign();
                        popupWindow.dismiss();
                    }
                });
                // Anchors the popup under ll_select1 and switches the arrow icon on tv_select1.
                showPopuptWindowk(ll_select1, tv_select1);
                break;
        }

    }


    /**
     * 提交发布提问
     */
    private void TJData(String content) {
        // Text and user name are URL-encoded as UTF-8 before being put in the JSON; for example,
        // "a b" becomes "a+b".
        String name = com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this, "yhmc","").toString();
        try {
            content = URLEncoder.encode(content,"utf-8");
            name = URLEncoder.encode(name,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //上传json字符串格式化
        final Map map = new HashMap();
        map.put("token", (String) com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this,"token",""));
        // jsId is the teacher chosen in the drop-down, or the first teacher if the user never
        // opened it.
        map.put("jsId",jsId);
        map.put("content",content);
        map.put("yhxlh", com.cyf.nfcproject.tools.SPTools.INSTANCE.get(this,"yhxlh","").toString());
        map.put("yhmc",name);
        String substring = new Gson().toJson(map);
        OkGo.<String>post(new Urls().addConsultationQuestion)
                .tag(this).upString(substring, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject1 = (JSONObject) JSON.parseObject(response.body());
                            Integer code1 = (Integer) jsonObject1.getInteger("code");
                            if (code1 == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int j = 0; j < MyApp.activities.size(); j++) {
                                    MyApp.activities.get(j).finish();
                                }
                                com.cyf.nfcproject.tools.SPTools.INSTANCE.clear(XszzxxZxdyFqtwDatelistActivity.this);
                                Intent intent = new Intent(XszzxxZxdyFqtwDatelistActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code1 == 0) {
                                // The caller receives result code 2 only here. Leaving with back
                                // instead gives the default cancelled result.
                                Toaster.show("提问已经提交给老师，请等待答复！");
                                Intent intent = new Intent();
                                setResult(2, intent); //返回结果给上一页面
                                finish();
                            } else {
                                Toaster.show(jsonObject1.getString("msg"));
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // On failure the screen and the typed text stay, so the user can send
                        // again.
                        Toaster.show("提交失败，请检查网络后重试");
                    }
                });
    }

    /**
     * Builds and shows a new focusable, full-width PopupWindow, 350dp high, around the shared
     * cView each time it is called.
     */
    protected void showPopuptWindowk(final View view , final TextView tv_select){
        // Tapping the popup's background area closes it.
        final LinearLayout ll_popbg=cView.findViewById(R.id.ll_popbg);
        ll_popbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // 设置 PopupWindow 的View
        popupWindow = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(350), true);
        //设置 PopupWindow 的输入 方式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // These input settings let the soft keyboard appear and the window resize while the popup
        // is open.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 获取焦点
        popupWindow.setFocusable(true);
        // 设置点击外部可关闭
        popupWindow.setOutsideTouchable(true);
        // 不拦截触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });
        //设置 PopupWindow 背景颜色
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,android.R.color.transparent));
        // The down arrow comes back whenever the popup closes, whether through a pick, a
        // background tap or an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(tv_select!=null){
                    Drawable drawable = ContextCompat.getDrawable(XszzxxZxdyFqtwDatelistActivity.this,R.mipmap.ic_arrow_down);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    tv_select.setCompoundDrawables(null,null,drawable,null);
                }
            }
        });
        // 弹窗的位置
        popupWindow.showAsDropDown(view);
        // While the popup is open the arrow points up. tv_select is null-checked, so the method
        // also works when no label is passed.
        if(tv_select!=null){
            Drawable drawable = ContextCompat.getDrawable(this,R.mipmap.ic_arrow_up);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_select.setCompoundDrawables(null,null,drawable,null);
        }
    }





}
