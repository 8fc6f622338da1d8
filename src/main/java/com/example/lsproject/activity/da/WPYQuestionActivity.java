/*
 * Loads a homework paper from the server and shows its questions one per page in a ViewPager, with
 * a grid of question numbers for jumping between them. It then collects the student's answers,
 * saves them, and finally submits the paper. getData fetches the paper and fills listt (the pages)
 * and listMapAnswer (one answer slot per page, in the same order), either through Downloaddata or,
 * for paperType "2", through DownloaddataTWO, which builds a single free-text question. The pager
 * adapter reports edits through mListener, which overwrites the matching slot. Submitting is
 * allowed only once state is 1, which needs a successful save or answers already stored on the
 * server.
 */
package com.example.lsproject.activity.da;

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
import com.example.lsproject.bean.AnswerBean;
import com.example.lsproject.bean.PaperNewWPYBean;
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

//新的做题




public class WPYQuestionActivity extends BaseActivity implements View.OnClickListener {

    
    private static final String Tag = MainActivity.class.getSimpleName();
    private TextView tv_qno;
    private Button btn_edit;
    private Button btn_submit;
    private MyGridView gv_qno;
    private ViewPager vp_question;
    private LinearLayout ll_btom;
    private ScrollView sv_qno;
    private Animation myAnimation_Translate;
    /**
     * Current question number, 1-based: page position 0 is qno 1.
     */
    private int qno = 1;
    /**
     * True while the question-number panel sv_qno is hidden; tapping tv_qno flips it.
     */
    private Boolean ontype = true;
    WPYQuestionViewPagerAdapter questionViewPagerAdapter;
    MyGridViewWPYAdapter myGridViewAdapter;
    private PaperNewWPYBean questionBean;
    /**
     * Flattened list of questions, one per pager page; each index matches the same index in
     * listMapAnswer.
     */
    private List<PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    LinearLayout llNoData;
    /**
     * One answer per entry of listt at the same index; this is the save payload. It stays null
     * until getData succeeds.
     */
    List<AnswerBean> listMapAnswer;
    
    /**
     * Answer payload for saving: the raw text for paperType "2", otherwise a JSON array,
     * URL-encoded before sending.
     */
    String mapJson = "";
    /**
     * Id of an existing answer record for a paperType "2" paper, read from the ua field; stays ""
     * when there is none.
     */
    String userAnswerId = "";
    /**
     * 0 until a save succeeds or the loaded paper already holds this user's answers; btn_submit
     * requires 1.
     */
    private int state = 0;
    /**
     * "2" selects the single-question endpoints and build path; any other value uses the
     * multi-question ones.
     */
    private String paperType = "";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wpyquestion);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        
        // The caller must supply this extra, since getData, the save and submit methods call
        // equals on it.
        paperType = getIntent().getStringExtra("paperType");
        
        initial();
        
        // Loading dialog; getData's callbacks close it with cDialog.
        sDialog(this, "");
        getData();
        
        
    }
    
    private void initial(){
        tv_qno =findViewById(R.id.tv_qno);
        btn_edit =findViewById(R.id.btn_edit);
        btn_submit =findViewById(R.id.btn_submit);
        btn_edit.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    
        
        vp_question =findViewById(R.id.vp_question);
        ll_btom =findViewById(R.id.ll_btom);
        sv_qno =findViewById(R.id.sv_qno);
        gv_qno =findViewById(R.id.gv_qno);
        llNoData = findViewById(R.id.ll_no_data);
        
  
    
  
        // Created here so onPageSelected can read its size before any data arrives.
        listt = new ArrayList<>();
        
        tv_qno.setOnClickListener(this);
        gv_qno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position equals pager position because both adapters are built over the
                // same listt.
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
                // Example: selecting the third of five pages gives qno 3 and the counter "3/5".
                qno = position + 1;
                tv_qno.setText(qno + "/" + listt.size());
                hideSoftInput();
                // Stores the current number in the bean that the grid adapter also holds, so the
                // notify call redraws the grid with it.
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
            case R.id.tv_qno:
                if (ontype) {
                    ontype = false;
                    // Slides ll_btom from 75% of its own height below up to its resting place over
                    // one second as the panel appears.
                    myAnimation_Translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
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
            case R.id.btn_edit:
                // Any slot with an empty answer blocks saving: nullCount becomes 1, a toast shows
                // and the loop stops at the first one.
                int nullCount=0;
                for (int i=0;i<listMapAnswer.size();i++){
                   if (listMapAnswer.get(i).getAnswer().equals("")){
                       nullCount=1;
                       Toaster.show("未全部作答");
                       break;
                   }
                }
                if (nullCount==0){
                    getDataedit();
                }
                //保存
                break;
            case R.id.btn_submit:
                // Submit needs answers already on the server, from a save here or from a
                // previously stored answer.
                if (state==1){
                    getDataeditsubmit();
                }else {
                    Toaster.show("请先上传答案！");
                }
                break;
        }
    }
    
    public interface AnswerListener {
        /**
         * 传递数据监听，把对应位置的ID和答案返回
         */
        void questionListener(int position, String id, String answer);
    }
    
    /**
     * position is the page index; the slot is replaced, never added, so listMapAnswer keeps the
     * same size as listt.
     */
    private AnswerListener mListener = new AnswerListener() {
        @Override
        public void questionListener(int position, String id, String answer) {
            AnswerBean answerBean = new AnswerBean();
            answerBean.setId(id);
            answerBean.setAnswer(answer);
            listMapAnswer.set(position, answerBean);
           
        }
    };
    
    private void getDataedit(){
        if (paperType.equals("2")) {
            // A paperType "2" paper has exactly one slot, and its answer text is sent as it is.
            mapJson = listMapAnswer.get(0).getAnswer();
        }
        else {
            JSONArray jsonArray= new JSONArray();
            // Serializes each AnswerBean's id and answer into a JSON array string.
            mapJson = JSONArray.toJSONString(listMapAnswer);
        }
            try {
                // The encoded string, not the raw text, is what goes into the JSON body below.
                mapJson = URLEncoder.encode(mapJson, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            
            Map<String, Object> map = new HashMap<>();
            map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
            // The value stored under the "yhxlh" key is sent under the "ywbxlh" field.
            map.put("ywbxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
            map.put("paperId", getIntent().getStringExtra("id"));
        String url = new Urls().doingHomeWork;
        // paperType "2" posts the answer text together with userAnswerId; other papers post the
        // whole array under "json".
        if (paperType.equals("2")) {
            url = new Urls().doingSimpleHomeWork;
            map.put("userAnswerId", userAnswerId);
            map.put("answer", mapJson);
        } else {
            url = new Urls().doingHomeWork;
            map.put("json", mapJson);
        }
            Gson gson = new Gson();
            String body = gson.toJson(map);
            OkGo.<String>post(url)
                    .tag(this)
                    .upString(body, MediaType.parse("application/json"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                int code = jsonObject.getInteger("code");
                                // Code 99 ends the session: every activity in MyApp.activities is
                                // finished, stored preferences are cleared and the login screen
                                // opens.
                                if (code == 99) {
                                    Toaster.show("您的账号已在其他设备登录");
                                    cDialog();
                                    for (int i = 0; i < MyApp.activities.size(); i++) {
                                        MyApp.activities.get(i).finish();
                                    }
                                    SPTools.INSTANCE.clear(WPYQuestionActivity.this);
                                    Intent intent = new Intent(WPYQuestionActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                
                                } else if (code == 0) {
                                    // Marks the answers as saved so btn_submit will now send the
                                    // submit request.
                                    state = 1;
                                    Toaster.show(jsonObject.getString("msg"));
                                } else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            
                            
                            }
                        }
    
                        @Override
                        public void onError(Response<String> response) {
                            Toaster.show("上传失败，请检查网络");
                        }
                    });
            
    }
    
    private void getDataeditsubmit(){
        // Submitting sends only the token, ywbxlh and paperId, because the answers were already
        // uploaded by getDataedit.
        Map<String, Object> map = new HashMap<>();
            map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
            map.put("ywbxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
            map.put("paperId", getIntent().getStringExtra("id"));
            
            Gson gson = new Gson();
            String body = gson.toJson(map);
            String url = new Urls().submitHomeWork;
        if (paperType.equals("2")) {
            url = new Urls().submitSimpleHomeWork;
        } else {
            url = new Urls().submitHomeWork;
        }
            OkGo.<String>post(url)
                    .tag(this)
                    .upString(body, MediaType.parse("application/json"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response != null) {
                                JSONObject jsonObject = JSON.parseObject(response.body());
                                int code = jsonObject.getInteger("code");
                                if (code == 99) {
                                    Toaster.show("您的账号已在其他设备登录");
                                    cDialog();
                                    for (int i = 0; i < MyApp.activities.size(); i++) {
                                        MyApp.activities.get(i).finish();
                                    }
                                    SPTools.INSTANCE.clear(WPYQuestionActivity.this);
                                    Intent intent = new Intent(WPYQuestionActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                
                                } else if (code == 0) {
                                    Toaster.show(jsonObject.getString("msg"));
                                    Intent intent = new Intent();
                                    // Result code 2 tells the launching activity that the paper
                                    // was submitted before this screen closes.
                                    WPYQuestionActivity.this.setResult(2,intent);
                                    WPYQuestionActivity.this.finish();
                                
                                } else {
                                    Toaster.show(jsonObject.getString("msg"));
                                }
                            }
                        }
                        
                        @Override
                        public void onError(Response<String> response) {
                            Toaster.show("提交失败，请检查网络");
                            }
                        
                    });
            
            
        
    }
    
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("ywbxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("paperId", getIntent().getStringExtra("id"));
    
        String url = new Urls().doHomeWork;
        if (paperType.equals("2")) {
            url = new Urls().doSimpleHomeWork;
        } else {
            url = new Urls().doHomeWork;
        }
        Gson gson = new Gson();
        String body = gson.toJson(map);
        OkGo.<String>post(url)
                .tag(this)
                .upString(body, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                           
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            // data is read before branching, so a missing or "" data field counts
                            // as no paper and falls through to the message toast.
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(WPYQuestionActivity.this);
                                Intent intent = new Intent(WPYQuestionActivity.this, LoginActivity.class);
                                startActivity(intent);
                            
                            } else if (code == 0 && data != null && !data.equals("")) {
                                  
                                    // The whole response body is parsed into questionBean, the one
                                    // bean that both adapters share.
                                    questionBean = GsonUtil.parseJsonWithGson(response.body().toString(), PaperNewWPYBean.class);
                                    if (paperType.equals("2")) {
                                        DownloaddataTWO();
                                        ll_btom.setVisibility(View.VISIBLE);
                                        llNoData.setVisibility(View.GONE);
                                    } else {
                                        // At least one section is required; otherwise the answer
                                        // bar is hidden and the no-data view shown.
                                        if (questionBean.getCode() == 0 && questionBean.getData().getPaperType() != null && questionBean.getData().getPaperType().size() > 0) {
                                            Downloaddata();
                                            ll_btom.setVisibility(View.VISIBLE);
                                            llNoData.setVisibility(View.GONE);
                                        
                                        } else {
                                            ll_btom.setVisibility(View.GONE);
                                            llNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    
                                   
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                      
                        // Runs after every onSuccess, including a null response, so the loading
                        // dialog always closes.
                        cDialog();
                    }
                    
                    @Override
                    public void onError(Response<String> response) {
                        // On a network failure the no-data view is shown and the dialog closed.
                        llNoData.setVisibility(View.VISIBLE);
                        cDialog();
                    }
                    
                });
        
    }
    
    private void DownloaddataTWO() {
        // Cleared so that reloading replaces the pages instead of appending to them.
        listt.clear();
    
        PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean childAllQuesionBean = new
                PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean();
        PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean.QuestionBean question = new PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean.QuestionBean();
        // 06 is an octal literal whose value is 6.
        question.setType(06);
        // The single question's title comes from the "content" intent extra, not from the
        // response.
        question.setTitle(getIntent().getStringExtra("content"));
        childAllQuesionBean.setQuestion(question);
    
        // A non-empty ua means a stored answer exists; it is re-serialized with fastjson so its id
        // and answer fields can be read.
        if (!questionBean.getData().getUa().equals("")) {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(questionBean.getData().getUa()));
            userAnswerId = jsonObject.getString("id");
            childAllQuesionBean.setMyanswer(jsonObject.getString("answer"));
        
        }
        listt.add(childAllQuesionBean);
    
        listMapAnswer = new ArrayList<>();
        AnswerBean answerBean = new AnswerBean();
        // The only slot is keyed by the paper's idX rather than by a question id.
        answerBean.setId(questionBean.getData().getPaper().getIdX());
    
        if (!questionBean.getData().getUa().equals("")) {
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(questionBean.getData().getUa()));
            userAnswerId = jsonObject.getString("id");
        
            answerBean.setAnswer(jsonObject.getString("answer"));
            // A stored answer enables submitting without saving again.
            state = 1;
        }
        listMapAnswer.add(answerBean);
            // qno is still 1 here, so the counter reads "1/1".
            tv_qno.setText(qno + "/" + listt.size());
    
        questionViewPagerAdapter = new WPYQuestionViewPagerAdapter(this, questionBean, listt, mListener);
        vp_question.setAdapter(questionViewPagerAdapter);
        vp_question.setCurrentItem(0);
    
        questionBean.setNowtype(qno);
        myGridViewAdapter = new MyGridViewWPYAdapter(this, questionBean, listt);
        gv_qno.setAdapter(myGridViewAdapter);
        
    }
    
    private void Downloaddata() {
        listt.clear();
        listMapAnswer = new ArrayList<>();
        // Flattens sections in order: sections holding 3 and 2 questions give 5 pages and 5 answer
        // slots, indexes 0 to 4.
        for (int i = 0; i < questionBean.getData().getPaperType().size(); i++) {
            for (int j = 0; j < questionBean.getData().getPaperType().get(i).getPapertypeQuestion().size(); j++) {
                listt.add(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j));
                AnswerBean answerBean = new AnswerBean();
                answerBean.setId(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getId());
                
                for (int k = 0; k < questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getUserAnswer().size(); k++) {
                    // Only stored answers whose paperId equals this paper's id count; if several
                    // match, the last one wins, and with none the slot's answer is left unset.
                    if (questionBean.getData().getId().equals(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getUserAnswer().get(k).getPaperId())) {
                        // Any matching stored answer enables submitting.
                        state = 1;
                        answerBean.setAnswer(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getUserAnswer().get(k).getAnswer());
                        
                    }
                }
                listMapAnswer.add(answerBean);
            }
            
        }
        
        
        tv_qno.setText(qno + "/" + listt.size());
        // Fresh adapters are built on each load, both over the same questionBean and listt, which
        // keeps pager and grid positions aligned.
        questionViewPagerAdapter = new WPYQuestionViewPagerAdapter(this, questionBean, listt, mListener);
        vp_question.setAdapter(questionViewPagerAdapter);
        vp_question.setCurrentItem(0);
        
        questionBean.setNowtype(qno);
        myGridViewAdapter = new MyGridViewWPYAdapter(this, questionBean, listt);
        gv_qno.setAdapter(myGridViewAdapter);
    }
    
    

}
