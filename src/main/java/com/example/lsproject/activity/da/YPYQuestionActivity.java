/*
 * Shows a finished paper's questions one per page, with the user's answers and score, after
 * posting the paper id to a server. onCreate reads the title and paperType from the Intent, binds
 * the views, opens a progress dialog and calls getData. A response with code 0 is parsed into
 * questionBean, and then either DownloaddataTWO or Downloaddata fills the shared list listt. Each
 * of those builds a pager adapter and a number-grid adapter over that same list and bean. After
 * that, page changes keep the "current/total" counter and the grid in step, and tapping the
 * counter shows or hides the grid panel.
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
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.PaperNewBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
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

public class YPYQuestionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Made visible when the request fails or a non-"2" paper has no question sections; it is
     * hidden again whenever questions are loaded.
     */
    LinearLayout llNoData;
    private TextView tv_qno,tv_sjtitle,tv_totalScore;
    private LinearLayout ll_btom;
    private ViewPager vp_question;
    private MyGridView gv_qno;
    private ScrollView sv_qno;
    private Animation myAnimation_Translate;
    /**
     * One-based number of the current question, shown as "qno/total" and handed to the bean
     * through setNowtype.
     */
    private int qno = 1;
    /**
     * True while the number grid sv_qno is hidden; a counter tap flips it, and picking a grid item
     * sets it back to true.
     */
    private Boolean ontype = true;
    private static final String Tag = MainActivity.class.getSimpleName();
    YPYQuestionViewPagerAdapter questionViewPagerAdapter;
    MyGridViewYPYAdapter myGridViewAdapter;
    private PaperNewBean questionBean;
    /**
     * A single list instance that is cleared and refilled in place, and passed by reference to
     * both adapters, so the pager and the grid index the same questions.
     */
    private List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    /**
     * The value "2" selects the simple-homework endpoint and the single-question layout in
     * DownloaddataTWO; any other value uses doHomeWork and Downloaddata.
     */
    private String paperType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wquestion);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        paperType = getIntent().getStringExtra("paperType");
        // initial must run before getData, because the response callbacks write to the views and
        // to listt that it sets up; the dialog opened by sDialog is closed by cDialog in both
        // callbacks.
        initial();
        sDialog(this, "");
        getData();

    }


    private void initial() {
        this.tv_qno = (TextView) findViewById(R.id.tv_qno);
        this.tv_sjtitle = (TextView) findViewById(R.id.tv_sjtitle);
        this.tv_totalScore = (TextView) findViewById(R.id.tv_totalScore);
        this.vp_question = (ViewPager) findViewById(R.id.vp_question);
        this.ll_btom = (LinearLayout) findViewById(R.id.ll_btom);
        this.sv_qno = (ScrollView) findViewById(R.id.sv_qno);
        this.gv_qno = (MyGridView) findViewById(R.id.gv_qno);
        llNoData=  (LinearLayout) findViewById(R.id.ll_no_data);
        listt = new ArrayList<>();
        this.tv_qno.setOnClickListener(this);
        // Jumps the pager to the tapped number and closes the grid; ontype is reset so the next
        // counter tap opens the grid again.
        this.gv_qno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vp_question.setCurrentItem(position);
                ontype = true;
                sv_qno.setVisibility(View.GONE);
            }
        });
        this.vp_question.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is zero-based, so position 2 in a list of 10 gives qno 3 and
                // the counter "3/10".
                qno = position + 1;
                tv_qno.setText(qno + "/" + listt.size());
                // The grid adapter holds the same bean, so notifyDataSetChanged makes it redraw
                // using the new current number.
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
                // Opening the grid slides ll_btom up from 75% of its own height below its place
                // over one second, while sv_qno becomes visible.
                if (ontype) {
                    ontype = false;
                    myAnimation_Translate =
                            new TranslateAnimation(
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


    private void getData() {
        // The JSON body carries the stored token, the stored "yhxlh" value under the key "ywbxlh",
        // and the paper id taken from the Intent extra "id".
        Map<String, Object> map = new HashMap<>();
        map.put("token", SPTools.INSTANCE.get(this, "token", ""));
        map.put("ywbxlh", SPTools.INSTANCE.get(this, "yhxlh", "").toString());
        map.put("paperId", getIntent().getStringExtra("id"));
        String s = new Gson().toJson(map);
        String url = new Urls().doHomeWork;
        PostRequest<String> request = OkGo.<String>post(paperType.equals("2") ? new Urls().doSimpleHomeWork :( new Urls().doHomeWork)).tag(this)
                .upString(s, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null){
                    // fastjson reads only code and data here to pick a branch; the full Gson parse
                    // into PaperNewBean happens only for code 0 with non-empty data.
                    JSONObject object=JSON.parseObject(response.body());
                    int code=object.getInteger("code");
                    Object o = object.get("data");
                    // Code 99 means the account is signed in elsewhere: every activity in
                    // MyApp.activities is finished, the stored preferences are cleared, and the
                    // login screen is started.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YPYQuestionActivity.this);
                        Intent intent = new Intent(YPYQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else if (code == 0){
                        // Even with code 0, a null or empty-string data field shows the server
                        // message instead of loading questions.
                        if (o == null || o.equals("")){
                            Toaster.show(object.getString("msg"));
                        }else {
                            questionBean = GsonUtil.parseJsonWithGson(response.body().toString(), PaperNewBean.class);
                            // Type "2" goes to DownloaddataTWO without checking paperType
                            // sections, while other types need a non-empty section list or else
                            // show the no-data view.
                            if (paperType.equals("2")){
                                DownloaddataTWO();
                                ll_btom.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                            }else {
                                if (questionBean.getCode() == 0 && questionBean.getData().getPaperType() != null && questionBean.getData().getPaperType().size() > 0) {
                                    Downloaddata();
                                    ll_btom.setVisibility(View.VISIBLE);
                                    llNoData.setVisibility(View.GONE);
                                } else {
                                    ll_btom.setVisibility(View.GONE);
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }else {
                        Toaster.show(object.getString("msg"));
                    }

                }
                // Runs after every branch, so the dialog closes whatever the code; on the code 99
                // path it is called a second time.
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request shows the no-data view but leaves ll_btom as it was.
                llNoData.setVisibility(View.VISIBLE);
                cDialog();
            }
        });




    }

    /**
     * Builds a single synthetic question of type 6, with its title from the Intent extra "content"
     * and its answer keys from data.ua.answer. The pager then has one page and the counter reads
     * "1/1", and the score shown comes from ua.score, not from a sum.
     */
    private void DownloaddataTWO() {

        listt.clear();
        PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean question = new PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean();
        PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean.QuestionBean questionBean1 = new PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean.QuestionBean();
        questionBean1.setType(6);
        questionBean1.setTitle(getIntent().getStringExtra("content"));
        questionBean1.setAnswerKeys(questionBean.getData().getUa().getAnswer());
        question.setQuestion(questionBean1);
        listt.add(question);

        tv_sjtitle.setText("试卷:" +questionBean.getData().getPaper().getTitleX());
        tv_totalScore.setText("总分:" + questionBean.getData().getPaper().getTotalScoreX() + "  得分：" + questionBean.getData().getUa().getScore());
        tv_qno.setText(qno + "/" + listt.size());
        questionViewPagerAdapter = new YPYQuestionViewPagerAdapter(this, questionBean,listt);
        vp_question.setAdapter(questionViewPagerAdapter);
        vp_question.setCurrentItem(0);
        questionBean.setNowtype(qno);
        myGridViewAdapter = new MyGridViewYPYAdapter(this, questionBean,listt);
        gv_qno.setAdapter(myGridViewAdapter);
    }


    /**
     * Flattens every section's questions into listt in section order and sums the scores of the
     * user answers that belong to this paper. For example, sections of 3 and 2 questions give the
     * counter "1/5", and matching answers scored "2" and "3.5" give a score of 5.5.
     */
    private void Downloaddata() {

        listt.clear();
        double mscore  = 0;
        for (int i = 0; i < questionBean.getData().getPaperType().size(); i++) {
            for (int j = 0; j < questionBean.getData().getPaperType().get(i).getPapertypeQuestion().size(); j++) {
                listt.add(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j));
                for (int k = 0; k < questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getUserAnswer().size(); k++){
                    // An answer counts only if its paperId equals the paper's id and
                    // StringUtils.isHasZhi accepts its score string, so answers recorded for other
                    // papers add nothing.
                    if (questionBean.getData().getId().equals(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getUserAnswer().get(k).getPaperId())
                        && StringUtils.isHasZhi(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getUserAnswer().get(k).getScore())){
                        mscore += Double.valueOf(questionBean.getData().getPaperType().get(i).getPapertypeQuestion().get(j).getQuestion().getUserAnswer().get(k).getScore());
                    }
                }
            }
        }

        tv_sjtitle.setText("试卷:" +questionBean.getData().getTitle());
        tv_totalScore.setText("总分:" + questionBean.getData().getTotalScore() + "  得分：" + mscore);
        tv_qno.setText(qno + "/" + listt.size());
        // The adapters are rebuilt rather than notified, so each load rebinds the pager and the
        // grid to the refilled list and to the new bean.
        questionViewPagerAdapter = new YPYQuestionViewPagerAdapter(this, questionBean,listt);
        vp_question.setAdapter(questionViewPagerAdapter);
        vp_question.setCurrentItem(0);
        questionBean.setNowtype(qno);
        myGridViewAdapter = new MyGridViewYPYAdapter(this, questionBean,listt);
        gv_qno.setAdapter(myGridViewAdapter);
    }

}
