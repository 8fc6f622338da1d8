/*
 * Loads one survey paper, chosen by the id extra, and shows its questions one per ViewPager page
 * with a grid of question numbers. getData fetches the paper. Downloaddata flattens every section
 * into one ordered question list and builds listMapAnswer in the same order, one entry per
 * question. The pager adapter gets mListener, through which it writes each answer into
 * listMapAnswer by position. Either submit control checks that no answer is blank and then calls
 * getDataedit. getDataedit posts the answers as a URL-encoded JSON string and closes the screen on
 * code 0. Code 99 logs the user out as in the list screen.
 */
package com.example.lsproject.activity.dcwj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.MainActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.PaperNewBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.MyGridView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class DcwjQuestionActivity extends BaseActivity implements View.OnClickListener {

    private static final String Tag = MainActivity.class.getSimpleName();

    /**
     * Questions in pager order. Index i is page i, grid cell i and listMapAnswer entry i. It is
     * null until the first successful load.
     */
    List<QuestionBean> gbzxksQusetionPaperBeans;
    private ViewPager vp_question;
    private TextView tv_qno;
    private MyGridView gv_qno;
    private LinearLayout ll_btom;
    private Button btn_edit;
    private ScrollView sv_qno;
    private Animation myAnimation_Translate;
    /**
     * The current question number, always the pager position plus one.
     */
    private int qno = 1;

    private DcwjQuestionBean questionBean;
    LinearLayout llNoData;
    /**
     * One answer per question, in question order. Each starts as "", which the submit check treats
     * as unanswered.
     */
    List<DcwjAnswerBean> listMapAnswer;
    /**
     * True while the number panel is hidden. tv_qno toggles it, and choosing a number from the
     * grid sets it back to true.
     */
    private Boolean ontype = true;

    private List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    DcwjMyGridViewYPYAdapter myGridViewAdapter;
    DcwjQuestionViewPagerAdapter questionViewPagerAdapter;
    String mapJson = "";
    private int state = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxksquestion);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initial();
        // Shows the progress dialog before the fetch. Both getData callbacks close it with
        // cDialog.
        sDialog(this, "");
        getData();
        setRightBtn(true, "提交答案", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until the paper has loaded, so tapping submit earlier does nothing.
                if (listMapAnswer == null) {
                    return;
                }
                boolean ii = false;
                // Stops at the first blank answer. Whitespace is trimmed first, so "  " counts as
                // blank.
                for (int i = 0; i < listMapAnswer.size(); i++) {
                    if (listMapAnswer.get(i).getAnswer().trim().equals("")) {
                        ii = true;
                        Toaster.show("未全部作答不能提交");
                        break;
                    }
                }
                if (!ii) {
                    getDataedit();
                }
            }
        });
    }

    private void initial() {
        tv_qno = (TextView) findViewById(R.id.tv_qno);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        vp_question = (ViewPager) findViewById(R.id.vp_question);
        ll_btom = (LinearLayout) findViewById(R.id.ll_btom);
        sv_qno = (ScrollView) findViewById(R.id.sv_qno);
        gv_qno = (MyGridView) findViewById(R.id.gv_qno);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        listt = new ArrayList<>();
        tv_qno.setOnClickListener(this);

        gv_qno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid position equals a pager position because both adapters are built from the
                // same list.
                vp_question.setCurrentItem(position);
                ontype = true;
                sv_qno.setVisibility(View.GONE);
            }
        });

        vp_question.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updates the counter on each page change: position 4 of 10 questions gives
                // "5/10". It also hides the soft keyboard and redraws the number grid.
                qno = position + 1;
                tv_qno.setText(qno + "/" + gbzxksQusetionPaperBeans.size());
                hideSoftInput();
                myGridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_edit:
                boolean ii = false;
                for (int i = 0; i < listMapAnswer.size(); i++) {
                    if (listMapAnswer.get(i).getAnswer().trim().equals("")) {
                        ii = true;
                        Toaster.show("未全部作答不能提交");
                        break;
                    }
                }
                if (!ii) {
                    getDataedit();
                }
                break;
            case R.id.tv_qno:
                if (ontype) {
                    ontype = false;
                    // Slides the bottom panel up from three quarters of its own height below its
                    // resting place back to that place, over 1000 ms.
                    myAnimation_Translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.75f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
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

    /**
     * Callback the pager adapter uses to report an answer. pos is the question index.
     */
    public interface AnswerListener {
        void questionListener(int pos, String id, String as);
    }

    private AnswerListener mListener = new AnswerListener() {
        @Override
        public void questionListener(int pos, String id, String as) {
            // Overwrites the stored answer, so answering a question again replaces the earlier
            // value. pos must be below listMapAnswer's size.
            listMapAnswer.get(pos).setAnswer(as);
        }
    };

    private void getDataedit() {

        JSONArray jsonArr = new JSONArray();
        // Serializes the whole answer list, blanks were already ruled out, into JSON array text.
        mapJson = jsonArr.toJSONString(listMapAnswer);

        try {
            // The JSON text is percent-encoded and then sent as a string value inside the JSON
            // body. If encoding throws, the unencoded text is sent.
            mapJson = URLEncoder.encode(mapJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 封装请求参数
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(DcwjQuestionActivity.this, "token", ""));
        // The paper id comes from the id extra that the list screen puts on the intent.
        map.put("paperId", getIntent().getStringExtra("id"));
        map.put("jsonObject", mapJson);

        Gson gson = new Gson();
        String userJson = gson.toJson(map);

        PostRequest mPostRequest = OkGo.<String>post(new Urls().studentAnswer).tag(this);
        mPostRequest.upString(userJson, MediaType.parse("application/json"));
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (null != response) {
                    String jsonData = response.body();
                    JSONObject jsonObj = JSON.parseObject(jsonData);
                    int statuscode = jsonObj.getInteger("code");
                    if (statuscode == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(DcwjQuestionActivity.this);
                        Intent intent = new Intent(DcwjQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Code 0 closes the screen and shows the server message. Other codes keep
                        // the screen open with the answers still entered.
                        if (statuscode == 0) {
                            DcwjQuestionActivity.this.finish();
                            Toaster.show(jsonObj.getString("msg"));
                        } else {
                            Toaster.show(jsonObj.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure leaves the activity and its answers in place, so submit can be
                // tried again.
                Toaster.show("提交失败，请检查网络后重试");
            }
        });
    }

    private void getData() {

        // 封装请求参数
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(DcwjQuestionActivity.this, "token", ""));
        map.put("paperId", getIntent().getStringExtra("id"));

        Gson gson = new Gson();
        String userJson = gson.toJson(map);

        PostRequest mPostRequest = OkGo.<String>post(new Urls().toStudentAnswer).tag(this);
        mPostRequest.upString(userJson, MediaType.parse("application/json"));
        mPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (null != response) {
                    String jsonData = response.body();
                    JSONObject jsonObj = JSON.parseObject(jsonData);
                    int statuscode = jsonObj.getInteger("code");
                    Object object = jsonObj.get("data");
                    if (statuscode == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(DcwjQuestionActivity.this);
                        Intent intent = new Intent(DcwjQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Same guard as the list screen: the paper is parsed only for code 0 with
                        // a non-empty data field.
                        if (statuscode == 0 && object != null && !object.equals("")) {
                            questionBean = GsonUtil.parseJsonWithGson(response.body().toString(), DcwjQuestionBean.class);
                            // Builds the pages only when data is present. Otherwise the bottom bar
                            // is hidden and the empty view is shown.
                            if (questionBean.getCode() == 0 && questionBean.getData() != null) {
                                Downloaddata();
                                ll_btom.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                            } else {
                                ll_btom.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toaster.show(jsonObj.getString("msg"));
                        }
                    }
                }
                // Closes the dialog on every success path, including the code 99 path, which
                // already called cDialog once.
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {

                // On failure the empty view is shown, but ll_btom keeps its current visibility.
                llNoData.setVisibility(View.VISIBLE);
                cDialog();
            }
        });
    }

    private void Downloaddata() {
        listt.clear();

        // A fresh list on each load, so results from an earlier load are never mixed in.
        gbzxksQusetionPaperBeans = new ArrayList<>();

        // Walks the sections in order and appends each section's questions in order. Numbering
        // therefore runs across sections: sections of 3 and 2 questions give pages 1 to 5.
        if (questionBean.getData().getPaper().getPaperType().size() > 0) {
            for (int i = 0; i < questionBean.getData().getPaper().getPaperType().size(); i++) {
                DcwjQuestionBean.DataBean.PaperBean.PaperTypeBean paperTypeBean = questionBean.getData().getPaper().getPaperType().get(i);

                for (int j = 0; j < paperTypeBean.getPapertypeQuestion().size(); j++) {

                    DcwjQuestionBean.DataBean.PaperBean.PaperTypeBean.PapertypeQuestionBean papertypeQuestionBean = paperTypeBean.getPapertypeQuestion().get(j);

                    QuestionBean paperNewBean = new QuestionBean();

                    paperNewBean.setId(papertypeQuestionBean.getQuestion().getId());
                    paperNewBean.setTitle(papertypeQuestionBean.getQuestion().getTitle());
                    paperNewBean.setType(papertypeQuestionBean.getQuestion().getType());

                    List<QuestionBean.QoListBean> qolist = new ArrayList<>();


                    // Scans the whole qoList for each question, so options keep their qoList
                    // order. A question with no matching option gets an empty list.
                    for (int k = 0; k < questionBean.getData().getQoList().size(); k++) {

                        DcwjQuestionBean.DataBean.QoListBean qoListBean = questionBean.getData().getQoList().get(k);

                        // Matches by the question id, so each question's id must be non-null for
                        // equals to be called.
                        if (papertypeQuestionBean.getQuestion().getId().equals(qoListBean.getQuestionId())) {
                            QuestionBean.QoListBean qoListBeann = new QuestionBean.QoListBean();
                            qoListBeann.setId(qoListBean.getId());
                            qoListBeann.setQuestionId(qoListBean.getQuestionId());
                            qoListBeann.setOptions(qoListBean.getOptions());
                            qoListBeann.setContent(qoListBean.getContent());
                            qolist.add(qoListBeann);
                        }
                    }

                    paperNewBean.setQoList(qolist);
                    paperNewBean.setMyanswer("");
                    gbzxksQusetionPaperBeans.add(paperNewBean);
                }
            }
        }

        // Built after the question list so each answer entry shares its question's index and id.
        listMapAnswer = new ArrayList<>();
        for (int i = 0; i < gbzxksQusetionPaperBeans.size(); i++) {
            DcwjAnswerBean mapAnswer = new DcwjAnswerBean();
            mapAnswer.setQuestionId(gbzxksQusetionPaperBeans.get(i).getId());
            mapAnswer.setAnswer("");
            listMapAnswer.add(mapAnswer);
        }


        // qno is still 1 from its initializer on the first load, so five questions show "1/5".
        tv_qno.setText(qno + "/" + gbzxksQusetionPaperBeans.size());


        questionViewPagerAdapter = new DcwjQuestionViewPagerAdapter(this, gbzxksQusetionPaperBeans, mListener);
        vp_question.setAdapter(questionViewPagerAdapter);
        // Starts at the first page, matching qno = 1 and the counter text just set.
        vp_question.setCurrentItem(0);


        myGridViewAdapter = new DcwjMyGridViewYPYAdapter(DcwjQuestionActivity.this, gbzxksQusetionPaperBeans);
        gv_qno.setAdapter(myGridViewAdapter);

    }


}
