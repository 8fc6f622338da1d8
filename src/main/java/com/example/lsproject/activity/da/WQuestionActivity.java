/*
 * Loads the user's answered questions from the server and lets the user page through them, with a
 * counter and a grid answer card for jumping. onCreate sets the layout and the title from the
 * "title" intent extra, wires the views in initial, shows a dialog and starts getData. The POST
 * response either logs the user out (code 99), shows the empty view, or fills questionBean and
 * calls Downloaddata. Downloaddata builds the pager adapter and the grid adapter over that same
 * bean. From then on, page changes keep the counter, the bean's nowtype and the grid in step.
 */
package com.example.lsproject.activity.da;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.MainActivity;
import com.example.lsproject.adapter.WDCTBjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WrongBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.MyGridView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 题目详情
 */
public class WQuestionActivity extends BaseActivity implements View.OnClickListener {
    private final static String Tag = MainActivity.class.getSimpleName();
    LinearLayout llNoData;//暂无数据
    /**
     * One-based number of the current question: the pager index plus 1.
     */
    private int qno = 1;//题号
    private TextView tv_qno;
    private ViewPager vp_question;
    private LinearLayout ll_btom;//底部展开布局
    /**
     * True while the answer card is hidden. A tap on the counter flips it, and picking a grid item
     * sets it back to true.
     */
    private Boolean ontype = true;
    private MyGridView gv_qno;//答题卡
    private ScrollView sv_qno;
    private Animation myAnimation_Translate;
    WQuestionViewPagerAdapter questionViewPagerAdapter;
    MyGridViewCTBAdapter myGridViewAdapter;
    private WDCTBjAdapter adapter;
    /**
     * Parsed server response; the pager adapter, the grid adapter and the counter all read this
     * one instance.
     */
    private QuestionMyBean questionBean;


    private List<WrongBean.DataBean.QueryListBean> list;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wquestion);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        // Views and listeners are set up before the request starts, because the response callbacks
        // use them.
        initial();
        // The dialog opened here is closed by cDialog in both the success and the error callbacks.
        sDialog(this,"");
        getData();
    }

    private void initial() {
        tv_qno = (TextView) findViewById(R.id.tv_qno);
        vp_question = (ViewPager) findViewById(R.id.vp_question);
        ll_btom = (LinearLayout) findViewById(R.id.ll_btom);
        sv_qno = (ScrollView) findViewById(R.id.sv_qno);
        gv_qno = (MyGridView) findViewById(R.id.gv_qno);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tv_qno.setOnClickListener(this);
        gv_qno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A grid position maps straight to the pager page. Jumping also hides the card and
                // resets ontype, so the next counter tap opens the card again.
                vp_question.setCurrentItem(arg2);
                ontype = true;
                sv_qno.setVisibility(View.GONE);
            }
        });
        vp_question.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // For example, selecting page 0 of 12 shows "1/12". setNowtype receives the
                // one-based number, and the grid adapter, which shares the bean, is redrawn with
                // it.
                qno = arg0 + 1;
                tv_qno.setText(qno + "/" + questionBean.getData().size());
                questionBean.setNowtype(qno);
                myGridViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qno:
                if (ontype) {
                    ontype = false;
                    // Y moves from 0.75 of the parent's height down back to 0, so the bottom
                    // layout slides up over 1000 ms while the card becomes visible.
                    myAnimation_Translate = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                            TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.75f,
                            TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
                    myAnimation_Translate.setDuration(1000);
                    sv_qno.setVisibility(View.VISIBLE);
                    ll_btom.startAnimation(myAnimation_Translate);
                } else {
                    ontype = true;
                    sv_qno.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void getData() {
        // The request body is JSON built from the stored "token" and "yhxlh" values, sent under
        // the keys token and xlh. Either value falls back to "" when it is missing.
        Map<String, String> Map1 = new HashMap<>();
        Map1.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        Map1.put("xlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        String token = new Gson().toJson(Map1);
        // The request is tagged with this activity, so OkGo can look it up or cancel it by that
        // tag.
        PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().findErrQuestionListALL).tag(this);
        ((PostRequest) stringPostRequest.upString(token, MediaType.parse("application/json")))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response!= null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 shows the toast "your account has logged in on another
                            // device", finishes every activity in MyApp.activities, clears stored
                            // preferences and opens the login screen.
                            if (code ==99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(WQuestionActivity.this);
                                Intent intent1 = new Intent(WQuestionActivity.this, LoginActivity.class);
                                startActivity(intent1);
                            }else {
                                // Only code 0 with non-null, non-empty data is parsed, with the
                                // whole body read again into QuestionMyBean by Gson; any other
                                // case shows the server's msg as a toast.
                                if (code == 0&&data!=null&&!data.equals("")) {
                                    questionBean = GsonUtil.parseJsonWithGson(response.body().toString(), QuestionMyBean.class);
                                    // An empty question list hides the bottom bar and shows the
                                    // no-data view instead of building empty adapters.
                                    if (questionBean.getCode() == 0
                                            && questionBean.getData() != null && questionBean.getData().size() > 0) {
                                        Downloaddata();
                                        ll_btom.setVisibility(View.VISIBLE);
                                        llNoData.setVisibility(View.GONE);
                                    } else {
                                        ll_btom.setVisibility(View.GONE);
                                        llNoData.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        // Runs on every success path, including a null response, so the dialog
                        // never stays open after a reply.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows the no-data view, with no toast.
                        llNoData.setVisibility(View.VISIBLE);
                        cDialog();
                    }
                });
    }

    private void Downloaddata() {

        // qno keeps its current value here; on the first load it is 1, so the counter reads "1/n".
        tv_qno.setText(qno + "/" + questionBean.getData().size());
        questionViewPagerAdapter = new WQuestionViewPagerAdapter(WQuestionActivity.this, questionBean);
        vp_question.setAdapter(questionViewPagerAdapter);
        vp_question.setCurrentItem(0);
        questionBean.setNowtype(qno);
        // Given the same bean as the pager, so the nowtype set above is what the grid sees.
        myGridViewAdapter = new MyGridViewCTBAdapter(WQuestionActivity.this, questionBean);
        gv_qno.setAdapter(myGridViewAdapter);

    }

}
