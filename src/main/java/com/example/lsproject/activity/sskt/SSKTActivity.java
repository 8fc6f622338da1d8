/*
 * Lists a school's course sections and sends a tapped item to either the grade timetable list or
 * the grade recording list. initView reads the school code from the "xxbm" extra, attaches the
 * adapter and runs getData once. getData posts the token and school code and appends the returned
 * items to the list. itemClick fills the extras "title", "type", "data" and "xxbm", which
 * KcbNJListActivity and KcslNJListActivity read back in their own initView.
 */
package com.example.lsproject.activity.sskt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.SSKTSchoolNRlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.SSKTKCBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class SSKTActivity extends BaseActivity implements SSKTSchoolNRlistjAdapter.OnClick {
    FixedListView swipeTarget;
    SSKTKCBean bean;
    /**
     * Items shown; getData appends to it without clearing, and getData runs only once, from
     * initView.
     */
    private List<SSKTKCBean.DataBean> list;
    private SSKTSchoolNRlistjAdapter adapter;
    String xxbm="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssktschool);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        // School code passed on unchanged to each list opened from itemClick.
        xxbm=getIntent().getStringExtra("xxbm");
        swipeTarget = (FixedListView) findViewById(R.id.swipe_target);
        list = new ArrayList<>();
        adapter = new SSKTSchoolNRlistjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

        getData();
    }

    private void getData() {
        Map<String, String> requestDataMap = new HashMap<>();
        requestDataMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        requestDataMap.put("xxbm", xxbm);
        String msg = new Gson().toJson(requestDataMap);
        OkGo.<String>post(new Urls().ssktSchool)
                .tag(this)
                .upString(msg, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            // 请求成功，后台返回的业务成功码
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 ends the session: every activity in MyApp.activities is
                            // finished, the stored preferences are cleared and the login screen is
                            // opened.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(SSKTActivity.this);
                                Intent intent = new Intent(SSKTActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                bean = GsonUtil.parseJsonWithGson(response.body().toString(), SSKTKCBean.class);
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    list.add(bean.getData().get(i));
                                }
                                adapter.setList(list);
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }

                    }

                    // A failed request leaves the list as it is and shows no message.
                    @Override
                    public void onError(Response<String> response) {

                    }
                });
    }
    /**
     * Builds the same kind of URL as the recordings list: uid is the stored "yhxlh" value plus
     * 1000000, so "7" gives 1000007, and a value that is not a whole number makes parseInt throw.
     * Here the nickname is appended as stored, without percent-encoding.
     */
    public String getUrl(String url) {
        String url_end = "";
        url_end += (url
                + "&uid="
                + ((Integer.parseInt((String) SPTools.INSTANCE.get(
                this, "yhxlh", ""))) + 1000000) + "&nickName="
                + (String) SPTools.INSTANCE.get(this, "yhmc", ""));
        Log.d("===url====", url_end);
        return url_end;

    }
    @Override
    public void itemClick(int position, SSKTKCBean.DataBean data) {
        Intent intent;
        // Position 1 opens the timetable list and every other position opens the recordings list.
        // Both take the grade from the first entry of the item's sub-list, so an item whose
        // sub-list is empty throws IndexOutOfBoundsException.
        if(position==1){
            intent = new Intent(this, KcbNJListActivity.class);
            intent.putExtra("title",data.getName());
            // The "type" label becomes both the opened screen's title and its type text.
            intent.putExtra("type", "课程表");
            intent.putExtra("data", ""+data.getList().get(0).getNianji());
            intent.putExtra("xxbm", xxbm);
        }else{
            intent = new Intent(this, KcslNJListActivity.class);
            intent.putExtra("title",data.getName());
            intent.putExtra("type", "课程实录");
            intent.putExtra("data", ""+data.getList().get(0).getNianji());
            intent.putExtra("xxbm", xxbm);
        }
        startActivity(intent);
    }

    @Override
    public void del(String id) {

    }


}
