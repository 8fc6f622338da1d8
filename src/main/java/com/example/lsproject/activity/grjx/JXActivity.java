/*
 * Shows an appraisal list and a total for one month. The data comes from the jixiao endpoint,
 * which is sent the stored token, a "yyyy-MM" month and the stored yhxlh value. initPicker loads
 * the current month first and builds a date picker whose choices reload the list. Each getJX call
 * opens a progress dialog that its callbacks close. A good reply fills the adapter, shows the
 * total and reveals the details link; any other reply switches to the no-data view. The details
 * link opens JXDetailsActivity with the ids from the last parsed reply.
 */
package com.example.lsproject.activity.grjx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.GrjxlistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.JXBean;
import com.example.lsproject.tools.CustomDatePicker;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.AbScrollView;
import com.example.lsproject.view.FixedListView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;

public class JXActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sett)
    LinearLayout llSett;
    @BindView(R.id.tv_select_1)
    TextView tvSelect1;
    @BindView(R.id.ll_select_1)
    LinearLayout llSelect1;
    @BindView(R.id.tv_zj_money)
    TextView tvZjMoney;
    @BindView(R.id.fl_list1)
    FixedListView fl_list1;
    @BindView(R.id.as_xq)
    AbScrollView as_xq;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_xq)
    TextView tv_xq;


    /**
     * date holds today as "yyyy-MM-dd" and is where the picker opens on every show. time holds the
     * current "yyyy-MM-dd HH:mm" and is the picker's upper limit. Neither changes after
     * initPicker.
     */
    private String date;

    private String time;
    private CustomDatePicker timePicker;
    private CustomDatePicker datePicker;
    //list
    List<JXBean.DataBean.AppraisalsBean> list;
    /**
     * The adapter gets list through setList after each good load. list is refilled in place, never
     * replaced.
     */
    GrjxlistjAdapter grjxlistjAdapter;
    /**
     * Holds the last reply parsed with code 0 and non-empty data. It stays null until such a reply
     * arrives and keeps the older reply when a later load fails.
     */
    private JXBean jxBean;

    public MyProgressDialog myprogressDialog = null;

    //弹出进度条
    public void sDialog(Context mContext, String msg) {
        // Each call builds a new dialog and overwrites this reference, so cDialog dismisses only
        // the most recent one.
        myprogressDialog = new MyProgressDialog(mContext, msg);
        myprogressDialog.show();
    }

    //关闭进度条
    public void cDialog() {
        // The null check lets cDialog run before any dialog exists, as onDestroy may.
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jxgr);
        ButterKnife.bind(this);
        initView();
        // initView must run first, because initPicker calls getJX and its reply writes into the
        // list and adapter that initView creates.
        initPicker();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests tagged with this activity, then dismisses any dialog still
        // showing before the window goes away.
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    private void initPicker() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM HH:mm", Locale.CHINA);
        time = dateFormat.format(new Date());
        // Splitting "yyyy-MM-dd HH:mm" at the space keeps the "yyyy-MM-dd" part, which is the day
        // the picker opens on.
        date = time.split(" ")[0];
        // Formatting with "yyyy-MM HH:mm" and keeping the part before the space gives the current
        // "yyyy-MM" month. That is the same form the picker callback sends.
        String split1 = dateFormat1.format(new Date()).split(" ")[0];

        tvSelect1.setText(split1);
        // The first load runs here, before the picker exists; the picker is only needed once the
        // user clicks.
        getJX(split1);

        // The picker's range ends at time, the current moment, so a later month cannot be chosen.
        datePicker = new CustomDatePicker(this, "请选择日期", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Only the year and month ("yyyy-MM") are shown and sent, as on the first load.
                tvSelect1.setText(time.substring(0, 7));
                getJX(time.substring(0, 7));
            }
        }, "2007-01-01 00:00", time);
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.setDayIsLoop(true); // 允许循环滚动
        datePicker.setMonIsLoop(true); // 允许循环滚动
    }

    private void initView() {
        tvTitle.setText("个人绩效");
        list = new ArrayList<>();
        grjxlistjAdapter = new GrjxlistjAdapter(this);
        fl_list1.setAdapter(grjxlistjAdapter);
    }

    /**
     * Sends the token, the month string as date, and the stored yhxlh value as jiaoShiId in one
     * JSON body.
     */
    private void getJX(String time) {
        sDialog(this, "");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        paramsMap.put("date", time);
        paramsMap.put("jiaoShiId", (String) SPTools.INSTANCE.get(this, "yhxlh", ""));

        Gson gson = new Gson();
        String toJson = gson.toJson(paramsMap);
        Urls urls = new Urls();
        OkGo.<String>post(urls.jixiao)
                .tag(this)
                .upString(toJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");

                            // data is read as a plain object so the branch below can reject both a
                            // missing value and an empty string before the typed parse.
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JXActivity.this);
                                Intent intent = new Intent(JXActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                // The raw body is parsed a second time into JXBean. The inner
                                // check then repeats the code and data test on the typed result.
                                jxBean = GsonUtil.parseJsonWithGson(response.body().toString(), JXBean.class);
                                if (jxBean.getCode() == 0 && jxBean.getData() != null) {
                                    // Clearing before refilling means a month with fewer
                                    // appraisals leaves no rows from the previous month.
                                    list.clear();
                                    for (int i = 0; i < jxBean.getData().getAppraisals().size(); i++) {
                                        list.add(jxBean.getData().getAppraisals().get(i));
                                    }
                                    grjxlistjAdapter.setList(list);
                                    // Concatenating with an empty string turns the total into
                                    // text, whatever its type.
                                    tvZjMoney.setText("" + jxBean.getData().getTotal());

                                    tv_xq.setVisibility(View.VISIBLE);
                                    as_xq.setVisibility(View.VISIBLE);
                                    ll_no_data.setVisibility(View.GONE);
                                } else {
                                    tv_xq.setVisibility(View.GONE);
                                    as_xq.setVisibility(View.GONE);
                                    ll_no_data.setVisibility(View.VISIBLE);
                                    Toaster.show(jsonObject.getString("msg"));
                                }

                            } else {
                                // Any other code, or code 0 with null or empty data, hides the
                                // list and the details link, shows the no-data view and toasts the
                                // server's msg.
                                tv_xq.setVisibility(View.GONE);
                                as_xq.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // The dialog closes on every reply, including a null one; the code 99 path
                        // has already closed it too.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure only the dialog closes, and the views keep whatever the
                        // previous load set.
                        cDialog();
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.ll_select_1, R.id.tv_xq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;

            case R.id.ll_select_1:
                // The picker always opens on today, not on the month last chosen, because date is
                // set only once.
                datePicker.show(date);
                break;
            case R.id.tv_xq:
                // Opening details needs a parsed reply and both ids passing StringUtils.isHasZhi;
                // otherwise the click does nothing. The ids are passed as strings built by
                // concatenation.
                if (jxBean != null && StringUtils.isHasZhi(jxBean.getData().getAppraisalsId() + "") && StringUtils.isHasZhi(jxBean.getData().getXueXiaoId() + "")) {
                    Intent intent = new Intent(this, JXDetailsActivity.class);
                    intent.putExtra("appraisalsId", jxBean.getData().getAppraisalsId() + "");
                    intent.putExtra("xueXiaoId", jxBean.getData().getXueXiaoId() + "");
                    startActivity(intent);
                }
                break;
        }
    }
}
