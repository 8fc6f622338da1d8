/*
 * Loads one training class's details and fills four text views with them. getData shows a progress
 * dialog and posts the "id" extra as clazzId together with the stored token. Both callbacks close
 * the dialog. The success callback then handles the reply by code. Code 99 logs the user out. Code
 * 0 with non-empty data is parsed into WodepxDetailsBean and shown. Any other reply toasts its
 * msg.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WodepxDetailsBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 培训详情: name, course dates, assessment dates and notice of the class given by the "id" extra.
 */
public class WdpxDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wdpx_detail);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("clazzId", getIntent().getStringExtra("id"));
        // The dialog opened here is closed by cDialog as the first step of both onSuccess and
        // onError.
        sDialog(this, "");
        OkGo.<String>post(new Urls().wodePXListDetails).tag(this)
                .upString(new Gson().toJson(map), MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cDialog();
                        JSONObject object = JSON.parseObject(response.body());
                        int code = object.getInteger("code");
                        // data is read before the branch so that the code 0 case can also require
                        // it to be non-null and not "". A reply with code 0 but empty data falls
                        // to the else branch and shows msg.
                        Object data = object.get("data");
                        if (code == 99) {
                            Toaster.show("您的账号已在其他设备登录");
                            for (int i = 0; i < MyApp.activities.size(); i++) {
                                MyApp.activities.get(i).finish();
                            }
                            SPTools.INSTANCE.clear(WdpxDetailActivity.this);
                            startActivity(new Intent(WdpxDetailActivity.this, LoginActivity.class));
                        } else if (code == 0 && data != null && !data.equals("")) {
                            // The body is parsed a second time, now with Gson into the typed bean.
                            // fastjson was used above only to inspect code and data.
                            WodepxDetailsBean bean = GsonUtil.parseJsonWithGson(response.body(), WodepxDetailsBean.class);
                            WodepxDetailsBean.DataBean.ClazzBean clazz = bean.getData().getClazz();
                            // A null clazz leaves the layout's text unchanged and shows no
                            // message. Otherwise the date pairs are joined as they come. For
                            // example, begindate A and enddate B give 开课时间:A至B, and a missing
                            // value prints as "null".
                            if (clazz != null) {
                                ((TextView) findViewById(R.id.tv_name)).setText(clazz.getName());
                                ((TextView) findViewById(R.id.tv_time)).setText("开课时间:" + clazz.getBegindate() + "至" + clazz.getEnddate());
                                ((TextView) findViewById(R.id.tv_khsj)).setText("考核时间:" + clazz.getHwBegindate() + "至" + clazz.getHwEnddate());
                                ((TextView) findViewById(R.id.tv_desp)).setText("公告:" + clazz.getDesp());
                            }
                        } else {
                            Toaster.show(object.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // An error only closes the dialog. The views keep their layout text and no
                        // message is shown.
                        cDialog();
                    }
                });
    }
}
