/*
 * Shows the signed-in user's study archive for a chosen year: a count, hours and credit totals,
 * plus a list. onCreate binds the views, creates the lists and list adapter, shows a progress
 * dialog and requests the available years. When that succeeds, the first year is shown and its
 * archive is loaded, and a drop-down of years is built. Choosing an entry there reloads the
 * archive. Both requests post the stored token as JSON and handle the reply code the same way: 99
 * finishes every tracked activity, clears stored data and opens login; 0 with data is parsed;
 * anything else toasts msg.
 */
package com.example.lsproject.activity.ycpx.xxda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.example.lsproject.adapter.MySelectAdapter;
import com.example.lsproject.adapter.XxdalistjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.MySelectBean;
import com.example.lsproject.bean.StudyArchivesBean;
import com.example.lsproject.bean.XueXidangAnBean;
import com.example.lsproject.bean.YearsBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.SpinerPopWindow;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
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
 * The year drop-down reports a chosen entry through OnItemClick, which this class implements for
 * MySelectAdapter.onItemClick.
 */
public class XueXiDangAnActivity extends Activity implements MySelectAdapter.onItemClick {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select1)
    TextView tvSelect1;
    @BindView(R.id.ll_select1)
    LinearLayout llSelect1;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.view_shadow2)
    View viewShadow2;
    @BindView(R.id.tv_cishu)
    TextView tvCishu;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_fen)
    TextView tvFen;
    /**
     * Holds only the most recently shown dialog, because sDialog replaces it on each call.
     */
    public MyProgressDialog myprogressDialog = null;


    private List<XueXidangAnBean.DataBean.PageBean.QueryListBean> list;
    /**
     * Entries for the year drop-down. It stays empty until the years request returns at least one
     * year, and onViewClicked checks that before opening the popup.
     */
    private List<MySelectBean> listYear;


    private MySelectAdapter selectAdapter;
    private SpinerPopWindow mSpinerPopWindow;

    private XxdalistjAdapter xxdalistjAdapter;

    /**
     * Creates a new dialog on every call and keeps only that one in myprogressDialog, so each call
     * should be paired with cDialog before the next.
     */
    public void sDialog(Context context, String msg) {
        myprogressDialog = new MyProgressDialog(context, msg);
        myprogressDialog.show();
    }

    /**
     * Does nothing if no dialog was ever shown; otherwise it dismisses whichever dialog sDialog
     * created last.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
        }
    }

    /**
     * Last parsed replies of the years and archive requests.
     */
    private YearsBean yearsBean;
    private StudyArchivesBean xueXidangAnBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxda);
        ButterKnife.bind(this);
        initView();
        // This dialog is closed by getDataYear on the empty-years, error-code and network-failure
        // paths. On success it stays open until getAllDangAn's callback dismisses it.
        sDialog(this, "");
        getDataYear();
    }

    private void initView() {
        tvTitle.setText("学习档案");
        list = new ArrayList<>();
        listYear = new ArrayList<>();
        xxdalistjAdapter = new XxdalistjAdapter(this);
        swipeTarget.setAdapter(xxdalistjAdapter);
    }

    private void getDataYear() {
        final Map<String, String> params = new HashMap<>();
        // The token comes from SPTools, with "" as the default when none is stored.
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Gson gson = new Gson();
        String requestUserInfo = gson.toJson(params);
        // Tagging the request with the activity lets onDestroy cancel it through cancelTag.
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().xxda_studyArchiveYears).tag(this);
        stringPostRequest.upString(requestUserInfo, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 ends the session. Every activity in MyApp.activities is
                            // finished, SPTools data is cleared and login is started, and return
                            // skips all further handling.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(XueXiDangAnActivity.this);
                                XueXiDangAnActivity.this.startActivity(new Intent(XueXiDangAnActivity.this, LoginActivity.class));
                                return;
                            } else if (code == 0 && null != data && !data.equals("")) {
                                yearsBean = GsonUtil.parseJsonWithGson(response.body().toString(), YearsBean.class);
                                // Cleared before refilling so that a repeated reply does not
                                // duplicate years.
                                listYear.clear();
                                if (yearsBean.getCode() == 0) {
                                    if (yearsBean.getData().size() > 0) {
                                        for (int i = 0; i < yearsBean.getData().size(); i++) {
                                            listYear.add(new MySelectBean(yearsBean.getData().get(i)));
                                        }
                                    }
                                }
                                // No years returned: nothing to select or load
                                if (listYear.isEmpty()) {
                                    cDialog();
                                    return;
                                }
                                // Entry 0 becomes the default. For example, with three years
                                // returned, the first is shown in tvSelect1 and loaded, and the
                                // popup lists all three.
                                tvSelect1.setText(listYear.get(0).getYear());
                                // The dialog opened in onCreate stays open here; the callback of
                                // getAllDangAn dismisses it.
                                getAllDangAn(listYear.get(0).getYear());
                                // The popup is created only at this point, after a non-empty year
                                // list, which is why onViewClicked checks listYear before calling
                                // showSpinWindow.
                                selectAdapter = new MySelectAdapter(XueXiDangAnActivity.this, listYear);
                                mSpinerPopWindow = new SpinerPopWindow(XueXiDangAnActivity.this);
                                mSpinerPopWindow.setAdatper(selectAdapter);
                                mSpinerPopWindow.setItemListener(XueXiDangAnActivity.this);
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                                cDialog();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a request failure only the dialog closes, and the screen keeps its
                        // initial empty state.
                        cDialog();
                    }
                });
    }

    private void getAllDangAn(String year) {
        list.clear();
        final Map<String, String> params = new HashMap<>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        // An empty year is sent when the drop-down's all-years entry is chosen; see OnItemClick.
        params.put("year", year);
        Gson gson = new Gson();
        String requestUserInfo = gson.toJson(params);
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().xxda_studyArchives).tag(this);
        stringPostRequest.upString(requestUserInfo, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(XueXiDangAnActivity.this);
                                XueXiDangAnActivity.this.startActivity(new Intent(XueXiDangAnActivity.this, LoginActivity.class));
                                return;
                            } else if (code == 0 && null != data && !data.equals("")) {
                                xueXidangAnBean = GsonUtil.parseJsonWithGson(response.body().toString(), StudyArchivesBean.class);
                                if (xueXidangAnBean.getCode() == 0) {
                                    // The totals are shown as returned, each followed by a unit
                                    // suffix.
                                    tvCishu.setText(xueXidangAnBean.getData().getTotal() + "次");
                                    tvHour.setText(xueXidangAnBean.getData().getLearned() + "小时");
                                    tvFen.setText(xueXidangAnBean.getData().getCrecitNum() + "分");
                                    // The adapter receives the whole data object, not a list, and
                                    // builds its rows from it.
                                    xxdalistjAdapter.setList(xueXidangAnBean.getData());
                                }

                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Every outcome except code 99, which has already returned, closes the
                        // dialog, including a non-zero code or an inner code other than 0.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the tagged requests keeps their callbacks from touching views after
        // destruction. The dialog is dismissed so that it does not outlive the window.
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    private void showSpinWindow() {
        // The popup is sized to the selector row's current width, so it lines up under the row.
        mSpinerPopWindow.setWidth(llSelect1.getWidth());
        mSpinerPopWindow.showAsDropDown(llSelect1);
    }

    @OnClick({R.id.ll_back, R.id.ll_select1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_select1:
                // mSpinerPopWindow exists only after a non-empty year list has arrived, so this
                // check keeps the popup from being used before then.
                if (listYear.size() > 0)
                    showSpinWindow();
                break;
        }
    }

    @Override
    public void OnItemClick(int pos) {
        tvSelect1.setText(listYear.get(pos).getYear());
        sDialog(this, "");
        // The entry whose text equals the label compared here is sent as an empty year. Every
        // other entry is sent as its own text.
        if (listYear.get(pos).getYear().equals("全部")) {
            getAllDangAn("");
        } else {
            getAllDangAn(listYear.get(pos).getYear());
        }
    }
}
