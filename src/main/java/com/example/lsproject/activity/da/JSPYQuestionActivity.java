/*
 * Lets a teacher grade one student's paper and submit the grading. On creation the activity posts
 * the paper and student ids to one of two endpoints, chosen by the "papertype" extra, and parses
 * the reply into a PaperNewBean. The loaders flatten the questions into listt and build a parallel
 * listMapAnswer, then feed both to the question ViewPager and the number grid. The listener handed
 * to the pager adapter posts each score and marks that entry graded. Submitting is refused while a
 * type 4 or 5 entry lacks a score; in every request callback, code 99 signs the user out.
 */
package com.example.lsproject.activity.da;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.MainActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.AnswerBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Owns the question pager, the number grid and the bottom bar; the grid can be toggled by tapping
 * the number label.
 */
public class JSPYQuestionActivity extends BaseActivity implements View.OnClickListener{
    private static final String Tag = MainActivity.class.getSimpleName();
    private ViewPager vp_question;
    private TextView tv_qno;
    private Button btn_submit;
    private ScrollView sv_qno;
    private MyGridView gv_qno;
    private LinearLayout ll_btom;
    private Animation myAnimation_Translate;
    /**
     * Parsed server reply, shared with both adapters; setNowtype stores the current question
     * number on it for them to read.
     */
    PaperNewBean questionBean;
    /**
     * Flattened question list; an index here is the pager page, the grid position and the index
     * into listMapAnswer alike.
     */
    private List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    MyGridViewYPYAdapter myGridViewAdapter;
    /**
     * One-based number of the question on screen, so page 0 shows as "1/N".
     */
    private int qno = 1;
    /**
     * True while the number grid is hidden; flipped on each tap of the number label and reset when
     * a grid cell is chosen.
     */
    private Boolean ontype = true;
    /**
     * Entries run parallel to listt: the id is the student answer id, answer holds the question
     * type as text, and type is "1" once a score exists.
     */
    List<AnswerBean> listMapAnswer;//答案的集合
    JSPYQuestionViewPagerAdapter questionViewPagerAdapter;
    LinearLayout llNoData;
     String mapJson = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jspyquestion);
        setLeftBtn(true);//启用返回键
        setTextTitle(getIntent().getStringExtra("title"));//设置标题

        initial();
        sDialog(this, "");
        getData();
    }

    //初始化
    private void initial() {
        tv_qno = findViewById(R.id.tv_qno);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        vp_question = findViewById(R.id.vp_question);
        ll_btom = findViewById(R.id.ll_btom);
        sv_qno = findViewById(R.id.sv_qno);
        gv_qno = findViewById(R.id.gv_qno);
        llNoData = findViewById(R.id.ll_no_data);
        // Created once; the loaders clear and refill this same list instead of replacing it.
        listt=new ArrayList<>();

        tv_qno.setOnClickListener(this);
        //网格布局点击
        gv_qno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A grid position maps straight to a page, since both are built from listt;
                // choosing a cell also hides the grid.
                vp_question.setCurrentItem(position);
                ontype=true;
                sv_qno.setVisibility(View.GONE);
            }
        });

        //当滑动换页的时候切换题号
        vp_question.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {//当换页之后设置当前题号
                // Keeps the label, the shared bean and the grid in step with the page, e.g. page 2
                // of 5 gives qno 3 and "3/5".
                qno=position+1;
                tv_qno.setText(qno+"/"+listt.size());
                questionBean.setNowtype(qno);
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
            case R.id.tv_qno://切换网格布局题号
                if(ontype){
                    ontype=false;
                    // Slides the bottom bar from three quarters of the parent height down to its
                    // place, so the grid appears to rise into view over one second.
                    myAnimation_Translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.75f,
                            Animation.RELATIVE_TO_PARENT, 0.0f);
                    myAnimation_Translate.setDuration(1000);//设置动画持续时间
                    sv_qno.setVisibility(View.VISIBLE);
                    ll_btom.startAnimation(myAnimation_Translate);//动画的开始
                }else{
                    ontype=true;
                    sv_qno.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_submit://添加批阅内容判断
                // Blocks submission if any entry whose answer is "4" or "5" lacks type "1". For
                // example, answer "4" with type "" stops it, while answer "1" with type "" passes.
                for (int i=0;i<listMapAnswer.size();i++){
                    if(listMapAnswer.get(i).getAnswer().equals("4")&&!listMapAnswer.get(i).getType().equals("1")){
                        Toaster.show("未全部批阅完成");
                        return;
                    }else if(listMapAnswer.get(i).getAnswer().equals("5")&&!listMapAnswer.get(i).getType().equals("1")){
                        Toaster.show("未全部批阅完成");
                        return;
                    }
                }
                getDataeditsubmit();//提交试卷
                break;
        }
    }

    //提交答题
    private void getDataeditsubmit() {
        // Joins every answer id with commas and then drops the trailing comma, so ids a and b give
        // "a,b," and then "a,b".
        String strid ="";
        for (int i=0;i<listMapAnswer.size();i++){
            strid+= listMapAnswer.get(i).getId()+",";
        }
        String str = strid.substring(0, strid.length() - 1);

        Log.d("===strid====", String.valueOf(str));
        Map<String, Object> map = new HashMap<String, Object>();
            map.put("token", SPTools.INSTANCE.get(this,"token",""));
            map.put("yhxlh",SPTools.INSTANCE.get(this,"yhxlh","")+"");
            // The student id arrives in the "xsxlh" extra and is sent here as userId.
            map.put("paperId",getIntent().getStringExtra("paperId"));
            map.put("userId",getIntent().getStringExtra("xsxlh"));
            map.put("answerId",String.valueOf(str));
            String s = new Gson().toJson(map);

        // The request is tagged with the activity, so OkGo can cancel it by that tag.
        PostRequest<String> getCodeRequest = OkGo.<String>post(new Urls().submitAnswerPaper)
                .tag(this)
                .upString(s, MediaType.parse("application/json"));
        getCodeRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    // Code 99 means the session moved to another device: every activity in
                    // MyApp.activities is finished, stored preferences are cleared and the login
                    // screen is opened.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        hideSoftInput();
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JSPYQuestionActivity.this);

                        Intent intent = new Intent(JSPYQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        Intent intent = new Intent();
                        // Result code 2 tells the caller that the grading was submitted before
                        // this screen closes.
                        setResult(2,intent);
                        finish();
                        Toaster.show(jsonObject.getString("msg"));
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                Toaster.show("网络错误，提交失败");
            }

        });

    }

    //获得习题
    private void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token",SPTools.INSTANCE.get(this,"token",""));
        map.put("xsxlh", getIntent().getStringExtra("xsxlh"));
        map.put("paperId", getIntent().getStringExtra("paperId"));
        String s = new Gson().toJson(map);
        String str = new Urls().teacherReadPaper;
        // Papertype "2" selects the short-answer endpoint; the same check later picks
        // DownloaddataTWO over Downloaddata.
        if(getIntent().getStringExtra("papertype").equals("2")){
            str = new Urls().teacherReadSimplePaper;//简短题
        }
        PostRequest<String> getCodeRequest = OkGo.<String>post(str)
                .tag(this)
                .upString(s, MediaType.parse("application/json"));
        getCodeRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(JSPYQuestionActivity.this);

                        Intent intent = new Intent(JSPYQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        // The whole body is parsed a second time, with Gson, into the typed bean
                        // that the loaders and adapters read.
                        questionBean = GsonUtil.parseJsonWithGson(response.body().toString(), PaperNewBean.class);//加载数据
                        if(getIntent().getStringExtra("papertype").equals("2")){
                            DownloaddataTWO();
                            ll_btom.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        }else{
                            // Regular papers also need at least one question group; without one,
                            // the bottom bar is hidden and the no-data view is shown.
                            if(questionBean.getCode()==0&&questionBean.getData().getPaperType()!=null&&questionBean.getData().getPaperType().size()>0){
                                Downloaddata();
                                ll_btom.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                            }else{
                                ll_btom.setVisibility(View.GONE);
                                llNoData.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Runs after every successful reply whatever its code, so the loading dialog
                // closes in all branches.
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure leaves the screen on the no-data view.
                llNoData.setVisibility(View.VISIBLE);
                cDialog();
            }
        });
    }

    //简答题
    private void DownloaddataTWO() {
        // Builds a single type 6 question from the "papercontent" extra, with the student's answer
        // as its answer keys and the paper total as its score.
        listt.clear();
        this.listMapAnswer = new ArrayList<>();
        PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean  questionY = new PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean ();//创建题目的集合
        PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean.QuestionBean questionBeantwo = new PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean.QuestionBean();
        questionBeantwo.setType(6);
        questionBeantwo.setTitle(getIntent().getStringExtra("papercontent"));
        questionBeantwo.setAnswerKeys(questionBean.getData().getUa().getAnswer());

        // The ua id serves as both the question id and the answer id, so a score posted from the
        // page lands on that answer.
        questionY.setId(questionBean.getData().getUa().getIdX());
        questionY.setQuestion(questionBeantwo);
        questionY.setScore(questionBean.getData().getPaper().getTotalScoreX());
        // The stored score becomes the displayed answer; with no score it becomes the text of an
        // empty or null value.
        questionY.setMyanswer(questionBean.getData().getUa().getScore()+"");

        listt.add(questionY);
        AnswerBean answerBean = new AnswerBean();
        answerBean.setId(questionBean.getData().getUa().getIdX());
        // For the short-answer paper the entry is marked "4", typed "1" once a score is recorded,
        // so submission is blocked until a score is posted. There is one entry, matching the single page.
        answerBean.setAnswer("4");
        answerBean.setType(TextUtils.isEmpty(questionBean.getData().getUa().getScore()) ? "" : "1");
        this.listMapAnswer.add(answerBean);

        // On first load qno is 1, so the label reads "1/1".
        tv_qno.setText(qno + "/" + listt.size());
        questionViewPagerAdapter = new JSPYQuestionViewPagerAdapter(this, questionBean, listt,mListener);
        vp_question.setAdapter(questionViewPagerAdapter);//viewpage的习题题目
        vp_question.setCurrentItem(0);
        questionBean.setNowtype(qno);

        myGridViewAdapter = new MyGridViewYPYAdapter(this, questionBean, listt);//下方网格布局
        gv_qno.setAdapter(myGridViewAdapter);
    }

    //解析数据
    private void Downloaddata() {
        // Flattens the groups in order; groups of 3 and 2 questions give five pages, numbered 1 to
        // 5.
        listt.clear();//题的集合
        this.listMapAnswer = new ArrayList<>();//答案的集合
        for (int i = 0; i < questionBean.getData().getPaperType().size(); i++) {
            for (int y = 0; y < questionBean.getData().getPaperType().get(i).getPapertypeQuestion().size(); y++) {//题考试中的题目
                listt.add(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(y));
                AnswerBean answerBean = new AnswerBean();//答案类

                // Looks for the student answer whose paperId equals this paper's id; if several
                // match, the last one wins.
                for (int m=0;m<questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(y).getQuestion().getUserAnswer().size();m++){//循环判断id是否相同
                    if(questionBean.getData().getId().equals(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(y).getQuestion().getUserAnswer().get(m).getPaperId())){
                        answerBean.setId(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(y).getQuestion().getUserAnswer().get(m).getId());//id

                        // Records the question type, not the student's answer, which is what the
                        // submit check compares with "4" and "5".
                        answerBean.setAnswer( questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(y).getQuestion().getType()+"");//类型
                        if(!TextUtils.isEmpty(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(y).getQuestion().getUserAnswer().get(m).getScore())){//不为空代表有分数
                            answerBean.setType("1");
                        }
                    }
                }

                // Appended even when no answer matched, leaving id and answer unset, so that
                // indices stay aligned with listt.
                this.listMapAnswer.add(answerBean);
            }
        }

        // Same pager and grid setup as DownloaddataTWO, now over every flattened question.
        tv_qno.setText(qno + "/" + listt.size());
        questionViewPagerAdapter = new JSPYQuestionViewPagerAdapter(this, questionBean, listt,mListener);
        vp_question.setAdapter(questionViewPagerAdapter);//viewpage的习题题目
        vp_question.setCurrentItem(0);
        questionBean.setNowtype(qno);

        myGridViewAdapter = new MyGridViewYPYAdapter(this, questionBean, listt);//下方网格布局
        gv_qno.setAdapter(myGridViewAdapter);
    }
   //添加批阅的监听器
    private AnswerListener mListener = new AnswerListener() {
        @Override
        public void questionListener(int position,String answerid,String score) {

        }
        @Override
        public void setAnswerScore(int posion, String answerid, Double score,int trueOrfalse) {
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("token", SPTools.INSTANCE.get(JSPYQuestionActivity.this,"token",""));
            // Numbers are sent as text, so a score of 8 becomes "8.0" and a flag of 1 becomes "1".
            map.put("trueOrfalse", trueOrfalse+"");
            map.put("answerId", answerid);
            map.put("score", score+"");

            String s = new Gson().toJson(map);
            PostRequest<String> getCodeRequest = OkGo.<String>post(new Urls().setAnswerScore)
                    .tag(this)
                    .upString(s, MediaType.parse("application/json"));
            getCodeRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response != null) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                        int code = jsonObject.getInteger("code");
                        Object data = jsonObject.get("data");
                        if (code == 99) {
                            Toaster.show("您的账号已在其他设备登录");
                            cDialog();
                            for (int i = 0; i < MyApp.activities.size(); i++) {
                                MyApp.activities.get(i).finish();
                            }
                            SPTools.INSTANCE.clear(JSPYQuestionActivity.this);

                            Intent intent = new Intent(JSPYQuestionActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else if (code == 0 && data != null && !data.equals("")) {
                            AnswerBean answerBean = new AnswerBean();
                            answerBean.setId(answerid);
                            answerBean.setAnswer("4");
                            answerBean.setType("1");
                            // Replaces the entry with answer "4" and type "1", so the submit check
                            // now treats this question as graded.
                            listMapAnswer.set(posion,answerBean);
                            Toaster.show(jsonObject.getString("msg"));

                        } else {
                            Toaster.show(jsonObject.getString("msg"));
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {

                    // On failure the local entry is left as it was, so a submit stays blocked for
                    // that question.
                    Toaster.show("网络错误，评分失败");
                }
            });
        }
    };

    /**
     * 事件监听器
     */
    public interface AnswerListener {
        /**
         * Callbacks from the question pages to this activity; setAnswerScore carries the page
         * position, the answer id, the score and the true or false flag.
         */
        void questionListener(int id,String gid,String string);
        void setAnswerScore(int posion,String answerid,Double score,int retype);
    }


}
