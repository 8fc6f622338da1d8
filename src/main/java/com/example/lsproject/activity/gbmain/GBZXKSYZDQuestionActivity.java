/*
 * Loads a homework paper the user has already answered, lets them review and change the answers,
 * and submits the result. onCreate runs initial and then getData, which POSTs the intent's ids. On
 * success Downloaddata flattens the response's four question groups into gbzxksQusetionPaperBeans,
 * shown page by page in a ViewPager and as a jump grid. It also builds listMapAnswer, whose
 * entries sit at the same positions as the pages. The pager adapter reports edits and image picks
 * through AnswerListener, and image picks finish in onActivityResult using the position saved in
 * phototype. The submit button checks that every answer is filled in, then getDataedit sends
 * listMapAnswer as URL-encoded JSON.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.example.lsproject.activity.ycpx.wdpx.WodepxDetailsActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.GBZXKSAnswerBean;
import com.example.lsproject.bean.GBZXKSQusetionPaperBean;
import com.example.lsproject.bean.GBZXKSYZDQuestionBean;
import com.example.lsproject.bean.PaperNewBean;
import com.example.lsproject.tools.FileTools;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.MyGridView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class GBZXKSYZDQuestionActivity extends BaseActivity implements View.OnClickListener {
    private static final String Tag = MainActivity.class.getSimpleName();

    TextView tv_sjtitle;
    TextView tv_totalScore;
    LinearLayout llNoData;
    private TextView tv_qno;
    private Button btn_edit;
    private ViewPager vp_question;
    private LinearLayout ll_btom;
    private Animation myAnimation_Translate;
    private ScrollView sv_qno;
    private MyGridView gv_qno;
    /**
     * 1-based number of the question on screen, shown in tv_qno as "qno/total".
     */
    private int qno = 1;
    /**
     * True while the question-number panel is hidden; tv_qno clicks toggle it and a grid tap sets
     * it back to true.
     */
    private Boolean ontype = true;

    GBZXKSYZDQuestionViewPagerAdapter questionViewPagerAdapter;
    GBMyGridViewYPYAdapter myGridViewAdapter;
    private List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    /**
     * Flattened question list; its index is the pager position and the grid position.
     */
    List<GBZXKSQusetionPaperBean> gbzxksQusetionPaperBeans;
    private GBZXKSYZDQuestionBean questionBean;
    /**
     * One answer record per question, at the same index as gbzxksQusetionPaperBeans; each holds
     * exactly one AnswerBean whose value and pic the callbacks overwrite. It stays null until
     * Downloaddata runs, so submitting before the paper loads is refused.
     */
    List<GBZXKSAnswerBean> listMapAnswer;
    String mapJson = "";
    private int state = 0;
    /**
     * Position of the question whose images are being picked; onActivityResult writes the encoded
     * images to this index.
     */
    int phototype = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxksquestion);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initial();
        // getData's callbacks call cDialog on every path, closing what this call opens.
        sDialog(GBZXKSYZDQuestionActivity.this, "");
        getData();

        // Submission needs a loaded paper and a non-blank first answer value for every question.
        // For values "A", "" and "text", the loop stops at the second one, shows one toast and
        // sends nothing.
        setRightBtn(true, "提交答案", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to true once a blank answer is found, which blocks getDataedit.
                boolean whether = false;
                if (listMapAnswer == null) {
                    Toaster.show("未全部作答不能提交");
                    return;
                }
                for (int i = 0; i < listMapAnswer.size(); i++) {
                    if (listMapAnswer.get(i).getAnswer().get(0).getValue().trim().equals("")) {
                        Toaster.show("未全部作答不能提交");
                        whether = true;
                        break;
                    }
                }
                if (!whether) {
                    getDataedit();
                }
            }
        });
    }

    //初始化控件并绑定事件
    private void initial() {
        tv_qno = findViewById(R.id.tv_qno);
        tv_sjtitle = findViewById(R.id.tv_sjtitle);
        tv_totalScore = findViewById(R.id.tv_totalScore);
        btn_edit = findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        vp_question = findViewById(R.id.vp_question);
        ll_btom = findViewById(R.id.ll_btom);
        sv_qno = findViewById(R.id.sv_qno);
        gv_qno = findViewById(R.id.gv_qno);
        llNoData = findViewById(R.id.ll_no_data);
        listt = new ArrayList<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean>();
        tv_qno.setOnClickListener(this);
        gv_qno.setOnItemClickListener(new ItemClickEvent());

        // Keeps the counter and the grid in step with swipes.
        vp_question.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 4 gives qno 5 and, with 12 questions, the text "5/12".
                qno = position + 1;
                tv_qno.setText(qno + "/" + gbzxksQusetionPaperBeans.size());
                hideSoftInput();
                // Redraws the grid after the current question changes.
                myGridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit: //提交：同标题栏的「提交答案」
                // Clicks the title bar's submit view, so this button goes through the same
                // blank-answer check.
                findViewById(R.id.tv_toolsbar_right).performClick();
                break;
            case R.id.tv_qno:
                // The first click shows the number panel and slides ll_btom up over 1000 ms,
                // starting 75% of the parent's height below its place and ending at 0. The next
                // click hides the panel without animation.
                if (ontype) {
                    ontype = false;
                    myAnimation_Translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.75f,
                            Animation.RELATIVE_TO_PARENT, 0.0f
                    );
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

    /*
     * 提交试卷
     * */

    private void getDataedit() {
        JSONArray array = new JSONArray();
        // fastjson serialises the whole answer list. The string is then URL-encoded, so the server
        // receives it in encoded form inside the Gson-built JSON body.
        mapJson = JSONArray.toJSONString(listMapAnswer);
        try {
            // Java always supports UTF-8, so this catch does not run in practice; if it did, the
            // raw JSON would be sent.
            mapJson = URLEncoder.encode(mapJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Same ids as the load request, except myHomeworkId; the answers go in answerStr.
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this,"token",""));
        map.put("homeworkId", getIntent().getStringExtra("homeworkId"));
        map.put("answerStr", mapJson);
        map.put("learnProgressId", getIntent().getStringExtra("learnProgressId"));
        map.put("clazzId", getIntent().getStringExtra("clazzId"));
        String json = new Gson().toJson(map);

        OkGo.<String>post(new Urls().doHomework).tag(this).upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {


                    JSONObject jo = JSON.parseObject(response.body());
                    int code = jo.getInteger("code");
                    // Code 99 means the session is in use on another device. The handler closes
                    // every activity in MyApp.activities, clears the stored preferences and opens
                    // the login screen. The return stops the code-0 handling below.
                    if(code==99){
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(GBZXKSYZDQuestionActivity.this);
                        Intent intent = new Intent(GBZXKSYZDQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // On success both the details screen held in WodepxDetailsActivity.instance
                    // and this screen are closed; the server's msg is shown either way.
                    if (code == 0) {

                        /**
                         * 提交成功后关闭详情页
                         */
                        WodepxDetailsActivity.instance.finish();
                        GBZXKSYZDQuestionActivity.this.finish();
                        Toaster.show(jo.getString("msg"));
                    } else {
                        Toaster.show(jo.getString("msg"));
                    }


                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only a transport failure lands here; server-side rejections arrive in onSuccess
                // with a non-zero code.
                Toaster.show("提交失败，请稍后重试");
            }
        });
    }

    /*
    获取详情
     */
    private void getData() {

        // The token comes from stored preferences and defaults to an empty string; the ids come
        // from the launching intent.
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this,"token",""));
        map.put("homeworkId", getIntent().getStringExtra("homeworkId"));
        map.put("learnProgressId", getIntent().getStringExtra("learnProgressId"));
        map.put("clazzId", getIntent().getStringExtra("clazzId"));
        map.put("myHomeworkId", getIntent().getStringExtra("myHomeworkId"));
        String json = new Gson().toJson(map);

        OkGo.<String>post(new Urls().toDoHomework1).tag(this).upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jo = JSON.parseObject(response.body());
                    int code = jo.getInteger("code");
                    Object o = jo.get("data");

                    // Same forced logout as on submit, without a return; cDialog below runs again
                    // afterwards.
                    if (code==99){
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(GBZXKSYZDQuestionActivity.this);
                        Intent intent = new Intent(GBZXKSYZDQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && o != null && !o.equals("")) {
                        // The body is parsed a second time, with Gson, into the typed bean that
                        // Downloaddata reads.
                        questionBean = GsonUtil.parseJsonWithGson(response.body().toString(), GBZXKSYZDQuestionBean.class);
                        if (questionBean.getCode() == 0 && questionBean.getData() != null) {

                            tv_sjtitle.setText(questionBean.getData().getModel().getTitle());
                            // Shows the paper's total points next to the points scored.
                            tv_totalScore.setText("总分：" + questionBean.getData().getModel().getCoursePoint() + "  得分：" + questionBean.getData().getModel().getPoint());

                            // Downloaddata must run before the bottom bar is shown, because it
                            // creates the adapters and the answer list that the bar's controls
                            // use.
                            Downloaddata();
                            ll_btom.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {

                            ll_btom.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);

                        }
                    } else {
                        Toaster.show(jo.getString("msg"));
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On a network error only the empty-state view is shown; the pager stays without
                // an adapter.
                llNoData.setVisibility(View.VISIBLE);
                cDialog();
            }
        });
    }

    /**
     * Joins the four groups in a fixed order: listC, listF, listJ, listS. With 2 listC, 1 listF, 0
     * listJ and 3 listS entries, positions 0–1 are listC, 2 is listF and 3–5 are listS, and the
     * counter reads "1/6". The listC and listJ groups copy their option lists and take the chosen
     * option's id as the answer; listF and listS take the shortAnswer text.
     */
    private void Downloaddata() {
        listt.clear();
        // A new list is built on each call, so the adapters created below always get fresh data.
        this.gbzxksQusetionPaperBeans = new ArrayList<>();

        if (questionBean.getData().getListC().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListC().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListC().get(i).getQuestion().getId());
                List<GBZXKSQusetionPaperBean.ChoiceSetBean> choiceSetBeans = new ArrayList<>();

                for (int j = 0; j < questionBean.getData().getListC().get(i).getQuestion().getChoiceSet().size(); j++) {
                    GBZXKSQusetionPaperBean.ChoiceSetBean choiceSetBean = new GBZXKSQusetionPaperBean.ChoiceSetBean();
                    choiceSetBean.setId(questionBean.getData().getListC().get(i).getQuestion().getChoiceSet().get(j).getId());
                    choiceSetBean.setTitle(questionBean.getData().getListC().get(i).getQuestion().getChoiceSet().get(j).getTitle());
                    choiceSetBean.setTitleTop(questionBean.getData().getListC().get(i).getQuestion().getChoiceSet().get(j).getTitleTop());
                    choiceSetBean.setSort(questionBean.getData().getListC().get(i).getQuestion().getChoiceSet().get(j).getSort());
                    choiceSetBean.setFlag(questionBean.getData().getListC().get(i).getQuestion().getChoiceSet().get(j).getFlag());
                    choiceSetBeans.add(choiceSetBean);
                }
                gbzxksQusetionPaperBean.setChoiceSet(choiceSetBeans);
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListC().get(i).getQuestion().getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListC().get(i).getQuestion().getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListC().get(i).getQuestion().getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListC().get(i).getQuestion().getSort());
                // Each entry of this group is read as having a recorded answer with a choice; that
                // choice's id becomes the preloaded answer.
                gbzxksQusetionPaperBean.setMyanswer(questionBean.getData().getListC().get(i).getAnswer().getChoice().getId());
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);
            }
        }

        if (questionBean.getData().getListF().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListF().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListF().get(i).getQuestion().getId());
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListF().get(i).getQuestion().getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListF().get(i).getQuestion().getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListF().get(i).getQuestion().getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListF().get(i).getQuestion().getSort());
                // Free-text groups carry no options; the saved short answer is the preloaded
                // value.
                gbzxksQusetionPaperBean.setMyanswer(questionBean.getData().getListF().get(i).getShortAnswer());
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);

            }
        }
        if (questionBean.getData().getListJ().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListJ().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListJ().get(i).getQuestion().getId());
                List<GBZXKSQusetionPaperBean.ChoiceSetBean> choiceSetBeans = new ArrayList<>();

                for (int j = 0; j < questionBean.getData().getListJ().get(i).getQuestion().getChoiceSet().size(); j++) {
                    GBZXKSQusetionPaperBean.ChoiceSetBean choiceSetBean = new GBZXKSQusetionPaperBean.ChoiceSetBean();
                    choiceSetBean.setId(questionBean.getData().getListJ().get(i).getQuestion().getChoiceSet().get(j).getId());
                    choiceSetBean.setTitle(questionBean.getData().getListJ().get(i).getQuestion().getChoiceSet().get(j).getTitle());
                    choiceSetBean.setTitleTop(questionBean.getData().getListJ().get(i).getQuestion().getChoiceSet().get(j).getTitleTop());
                    choiceSetBean.setSort(questionBean.getData().getListJ().get(i).getQuestion().getChoiceSet().get(j).getSort());
                    choiceSetBean.setFlag(questionBean.getData().getListJ().get(i).getQuestion().getChoiceSet().get(j).getFlag());
                    choiceSetBeans.add(choiceSetBean);
                }
                gbzxksQusetionPaperBean.setChoiceSet(choiceSetBeans);
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListJ().get(i).getQuestion().getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListJ().get(i).getQuestion().getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListJ().get(i).getQuestion().getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListJ().get(i).getQuestion().getSort());
                gbzxksQusetionPaperBean.setMyanswer(questionBean.getData().getListJ().get(i).getAnswer().getChoice().getId());
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);
            }
        }

        if (questionBean.getData().getListS().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListS().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListS().get(i).getQuestion().getId());
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListS().get(i).getQuestion().getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListS().get(i).getQuestion().getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListS().get(i).getQuestion().getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListS().get(i).getQuestion().getSort());
                gbzxksQusetionPaperBean.setMyanswer(questionBean.getData().getListS().get(i).getShortAnswer());
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);
            }
        }
        // Built in the same order as the questions, so the callbacks' positions index both lists.
        // Each value starts from the saved answer, so questions answered earlier pass the submit
        // check without being touched.
        listMapAnswer = new ArrayList<>();
        for (int i = 0; i < gbzxksQusetionPaperBeans.size(); i++) {
            GBZXKSAnswerBean bean = new GBZXKSAnswerBean();
            // The question id is used both for the record and for its single AnswerBean.
            bean.setQuestionId(gbzxksQusetionPaperBeans.get(i).getId());
            bean.setQuestion(gbzxksQusetionPaperBeans.get(i).getTitle());
            List<GBZXKSAnswerBean.AnswerBean> list = new ArrayList<>();
            GBZXKSAnswerBean.AnswerBean answerBean = new GBZXKSAnswerBean.AnswerBean();
            answerBean.setId(gbzxksQusetionPaperBeans.get(i).getId());
            answerBean.setValue(gbzxksQusetionPaperBeans.get(i).getMyanswer());
            list.add(answerBean);
            bean.setAnswer(list);
            listMapAnswer.add(bean);
        }
        // qno is not reset here; on the first load it is 1.
        tv_qno.setText(qno + "/" + gbzxksQusetionPaperBeans.size());
        // The adapter gets mListener so its pages can report edits back to listMapAnswer.
        questionViewPagerAdapter = new GBZXKSYZDQuestionViewPagerAdapter(this, gbzxksQusetionPaperBeans, mListener);
        vp_question.setAdapter(questionViewPagerAdapter);
        vp_question.setCurrentItem(0);

        myGridViewAdapter = new GBMyGridViewYPYAdapter(this, gbzxksQusetionPaperBeans);
        gv_qno.setAdapter(myGridViewAdapter);
    }

    /**
     * Jumps the pager to the tapped number and closes the panel. Resetting ontype means the next
     * tv_qno click opens the panel again.
     */
    class ItemClickEvent implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            vp_question.setCurrentItem(position);
            ontype = true;
            sv_qno.setVisibility(View.GONE);
        }
    }

    //viewpager中数据接口回调
    private AnswerListener mListener = new AnswerListener() {
        String imgB64wl="";
        List<String> listurl=null;
        @Override
        public void questionListener(int position, String questionId, String myanswer) {
            listMapAnswer.get(position).getAnswer().get(0).setValue(myanswer);

        }


        @Override
        public void wlphotoListener(int position, String questionId, List<String> list) {
            String imgwl="";
            for(int i=0;i<list.size();i++){
                imgwl=imgwl+"<p>"+"<img src=\"" +list.get(i)+ "\"/>"+"</p>";
            }
            listMapAnswer.get(position).getAnswer().get(0).setPic(imgwl);
        }

        @Override
        public void photoListener(int position, List<LocalMedia> mediaList) {
            phototype = position;//记录当前题目位置
            jrxj(mediaList);
        }

        @Override
        public void delphotoListener(int position) {
            listMapAnswer.get(position).getAnswer().get(0).setPic("");
        }

        @Override
        public void delphotoListener(int position, List<LocalMedia> pic) {
            phototype = position;//记录当前题目位置
            String imgb64="";
            if(pic.size()==1){
                imgb64 ="data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(0).getCompressPath()));}
            else {
                imgb64 ="";
            }
            if(pic.size()==2){
                imgb64 ="data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(0).getCompressPath()))+
                        "!"+"data:image/jpg;base64,"+FileTools.fileToBase64(new File(pic.get(1).getCompressPath()));}
            if(pic.size()==3){
                imgb64 ="data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(0).getCompressPath()))+
                        "!"+"data:image/jpg;base64,"+FileTools.fileToBase64(new File(pic.get(1).getCompressPath()))+
                        "!"+"data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(2).getCompressPath()));}

            listMapAnswer.get(phototype).getAnswer().get(0).setPic(imgb64);
            questionViewPagerAdapter.setDate(phototype, pic);
        }
    };

    /**
     * Callbacks the pager adapter calls with a pager position, which is also the index into
     * listMapAnswer.
     */
    public interface AnswerListener {
        void questionListener(int position, String questionId, String myanswer);
        void wlphotoListener(int position, String questionId,List<String> listurl);
        void photoListener(int position, List<LocalMedia> mediaList);
        void delphotoListener(int position);
        void delphotoListener(int position, List<LocalMedia> mediaList);
    }

    /*
    *
    * 相册*/
    public void jrxj(List<LocalMedia> selectList) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(false)//是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 传入已选图片
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // A cancelled pick leaves the stored images as they were. Two picked images give
                // "data:image/jpg;base64,<first>!data:image/jpg;base64,<second>", stored at the
                // phototype index and also pushed to the adapter.
                if (resultCode == RESULT_OK) {
                    //图片选择
                    List<LocalMedia> pic = PictureSelector.obtainMultipleResult(data);
                    String imgb64="";
                    if(pic.size()==1){
                        imgb64 ="data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(0).getCompressPath()));}
                    else {
                        imgb64 ="";
                    }
                    if(pic.size()==2){
                        imgb64 ="data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(0).getCompressPath()))+
                                "!"+"data:image/jpg;base64,"+FileTools.fileToBase64(new File(pic.get(1).getCompressPath()));}
                    if(pic.size()==3){
                        imgb64 ="data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(0).getCompressPath()))+
                                "!"+"data:image/jpg;base64,"+FileTools.fileToBase64(new File(pic.get(1).getCompressPath()))+
                                "!"+"data:image/jpg;base64," + FileTools.fileToBase64(new File(pic.get(2).getCompressPath()));}

                    listMapAnswer.get(phototype).getAnswer().get(0).setPic(imgb64);
                    questionViewPagerAdapter.setDate(phototype, pic);
                }
                break;
            default:
                break;
        }
    }


}
