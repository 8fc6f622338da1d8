/*
 * Shows the students of one attendance record, chosen by the "id" intent extra, as a checkable
 * list and posts the checked ones back. initView decides from that extra whether to load at all.
 * initData posts the token and id, copies the reply rows into models and only then calls
 * initViewOper, which builds the adapter and wires the master checkbox. The master checkbox
 * listener and the per-item callback share the mIsFromItem flag, so a master change caused by an
 * item does not reset every item. onClick joins the checked ids into one string, and kqData posts
 * it and closes the screen when the server answers code 0.
 */
package com.example.lsproject.activity.xskq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.XskqDetailAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.KqXsBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 功能：考勤详情界面
 */
public class XskqDetailActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mListView;
    private XskqDetailAdapter mMyAdapter;

    /**
     * Set just before the item callback changes mMainCkb from code. The master listener sees it,
     * clears it and returns without touching the items.
     */
    public boolean mIsFromItem = false;
    private CheckBox mMainCkb;
    private TextView tv_kqbt;
    /**
     * Rows shown by the adapter. They are refilled on each successful load and changed in place by
     * the master checkbox listener.
     */
    private List<KqXsBean.DataBean> models;
    private KqXsBean kqXsBean;
    /**
     * Attendance record id from the intent. It is sent as "id" when loading and as "acrId" when
     * saving. It stays empty when the extra is missing or has no value, and then nothing is
     * loaded.
     */
    private String id ="";
    /**
     * Checked student ids, each followed by a comma. For example, ids 3 and 7 give "3,7,". Rebuilt
     * from empty on every submit click.
     */
    private String ids ="";
    private LinearLayout ll_cb,ll_no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xskq_detail);
        initView();
    }

    private void initView(){
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        if(StringUtils.isHasZhi(getIntent().getStringExtra("id"))){
            id = getIntent().getStringExtra("id");
        }
        ll_cb = (LinearLayout)findViewById(R.id.ll_cb);
        mListView = (PullToRefreshListView) findViewById(R.id.lv_data);
        ll_no_data = (LinearLayout)findViewById(R.id.ll_no_data);
        tv_kqbt = (TextView)findViewById(R.id.tv_kqbt);
        tv_kqbt.setOnClickListener(this);
        mMainCkb = (CheckBox) findViewById(R.id.checkBox);
        // Checked here before any listener is attached, so this does not touch the items. The
        // master listener is only set later in initViewOper.
        mMainCkb.setChecked(true);
        models = new ArrayList<>();
        // With an id, the list, submit view and checkbox row are shown and loading starts. Without
        // one, only the no-data view shows and no request is made.
        if(StringUtils.isHasZhi(getIntent().getStringExtra("id"))){
            mListView.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            tv_kqbt.setVisibility(View.VISIBLE);
            ll_cb.setVisibility(View.VISIBLE);
            // Paired with cDialog, which runs at the end of both initData callbacks.
            sDialog(XskqDetailActivity.this,"");
            initData();
        }else {
            mListView.setVisibility(View.GONE);
            tv_kqbt.setVisibility(View.GONE);
            ll_cb.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }
    }

    //网络请求
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        // The token is read from saved preferences with an empty default and sent in the JSON body
        // next to the record id.
        map.put("token", (String) SPTools.INSTANCE.get(XskqDetailActivity.this,"token",""));
        map.put("id", id);
        Gson gson = new Gson();
        String route = gson.toJson(map);
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().kq_selectStudent).tag(XskqDetailActivity.this);
        postRequest.upString(route, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 ends the session. Every activity in MyApp.activities is
                            // finished, the preferences the token comes from are cleared, and the
                            // login screen is started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(XskqDetailActivity.this);
                                Intent huitongIntent = new Intent(XskqDetailActivity.this, LoginActivity.class);
                                startActivity(huitongIntent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                kqXsBean = GsonUtil.parseJsonWithGson(response.body().toString(), KqXsBean.class);
                                // An empty row list hides the list and submit controls and shows
                                // no-data, the same as a failed load.
                                if (kqXsBean.getCode() == 0 && kqXsBean.getData().size() > 0) {
                                    // Cleared before copying, so a repeated load does not
                                    // duplicate rows.
                                    models.clear();
                                    for (int i = 0; i < kqXsBean.getData().size(); i++) {
                                        models.add(kqXsBean.getData().get(i));
                                    }
                                    // The adapter is created only after rows arrive, so mMyAdapter
                                    // stays null when no rows come back.
                                    initViewOper();
                                }else {
                                    mListView.setVisibility(View.GONE);
                                    ll_no_data.setVisibility(View.VISIBLE);
                                    tv_kqbt.setVisibility(View.GONE);
                                    ll_cb.setVisibility(View.GONE);
                                }
                            } else {
                                // Any other code, or code 0 with empty data, shows no-data and
                                // toasts the server's msg.
                                mListView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                tv_kqbt.setVisibility(View.GONE);
                                ll_cb.setVisibility(View.GONE);
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or HTTP failure shows no-data with no toast.
                        mListView.setVisibility(View.GONE);
                        tv_kqbt.setVisibility(View.GONE);
                        ll_cb.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        cDialog();
                    }
                });
    }

    //刷新界面
    private void initViewOper(){
        //实例化适配器注意一下回调的使用
        mMyAdapter = new XskqDetailAdapter(models, this, new AllCheckListener() {
            //子ITEM选择改变的回调
            @Override
            public void onCheckedChanged(boolean isChecked) {
                //子ITEM回调为未选且全选CHECKBOX为选中时,取消全选
                if (!isChecked && mMainCkb.isChecked()) {
                    // The flag must be set before setChecked, because setChecked calls the master
                    // listener at once. Without the flag, unchecking one item would uncheck every
                    // item.
                    mIsFromItem = true;
                    mMainCkb.setChecked(false);
                }

                //子ITEM回调为选中且全部已选时,把全选CHECKBOX设为选中
                else if (isChecked && !mMainCkb.isChecked() && isAllChecked()) {
                    // The master box becomes checked only once every item is checked.
                    mIsFromItem = true;
                    mMainCkb.setChecked(true);
                }
            }
        });
        mListView.setAdapter(mMyAdapter);

        //全选CHECKBOX改变时同步所有数据的选中状态,由子ITEM引起的改变不处理
        mMainCkb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Example: items A and B are checked and so is the master. Unchecking A reaches
                // the item callback, which sets the flag and unchecks the master. This listener
                // then clears the flag and returns, so B stays checked.
                if (mIsFromItem) {
                    mIsFromItem = false;
                    Log.e("mainCheckBox", "此时我不可以触发");
                    return;
                }
                // A real tap on the master box gives every model the same state and redraws the
                // list.
                for (KqXsBean.DataBean model : models) {
                    model.setCheck(isChecked);

                }
                mMyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_kqbt:
                ids = "";
                // Reads the check state through the adapter for indices up to the loaded data
                // size. models is a copy of that data, so the counts match.
                for (int i = 0; i < kqXsBean.getData().size(); i++) {
                    KqXsBean.DataBean mModel = (KqXsBean.DataBean) mMyAdapter.getItem(i);
                    if (mModel.isCheck()) {
                        ids = ids+mModel.getId()+",";
                    }
                }
                // With no student checked, ids stays empty, so a toast asks for a selection
                // instead of posting.
                if(StringUtils.isHasZhi(ids)){
                    sDialog(XskqDetailActivity.this,"");
                    kqData();
                }else {
                    Toaster.show("请选择已到学生");
                }
                break;
        }
    }


    /**
     * Posts the token, the record id as acrId and the comma-joined ids. Code 0 toasts the msg and
     * finishes this screen. Other codes toast the msg and keep it open, and code 99 logs out as in
     * initData.
     */
    private void kqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(XskqDetailActivity.this,"token",""));
        map.put("acrId", id);
        map.put("ids", ids);
        Gson gson = new Gson();
        String route = gson.toJson(map);
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().kq_saveCheck).tag(XskqDetailActivity.this);
        postRequest.upString(route, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(XskqDetailActivity.this);
                                Intent huitongIntent = new Intent(XskqDetailActivity.this, LoginActivity.class);
                                startActivity(huitongIntent);
                            } else if (code == 0) {
                                Toaster.show(jsonObject.getString("msg"));
                                finish();
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        cDialog();
                    }


                    @Override
                    public void onError(Response<String> response) {
                        // A failure only runs cDialog, so the current selections stay in place for
                        // another try.
                        cDialog();
                    }
                });
    }

    /**
     * Returns true for an empty models list, since no item is unchecked.
     */
    private boolean isAllChecked() {
        for (KqXsBean.DataBean model : models) {
            if (!model.isCheck()) return false;
        }
        return true;
    }

    /**
     * Callback type handed to XskqDetailAdapter in initViewOper. The handler there treats
     * isChecked as the new state of a single item.
     */
    public interface AllCheckListener {
        void onCheckedChanged(boolean isChecked);
    }


}
