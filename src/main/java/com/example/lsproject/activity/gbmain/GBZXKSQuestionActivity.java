/*
 * Runs one homework or exam session. getData posts the intent's ids and the saved token, then
 * Downloaddata joins the server's four question lists into one ordered list of paper beans and
 * builds a parallel list of answer beans. Both lists share one index, and it matches the ViewPager
 * page and the number-grid cell. The pager adapter reports typed answers and photo picks back
 * through AnswerListener, which writes into the answer list. Submitting from either submit button
 * sends that list through getDataedit, but only after loading has finished and every question has
 * a non-blank text value.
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
import com.example.lsproject.bean.GBZXKSQuestionBean;
import com.example.lsproject.bean.GBZXKSQusetionPaperBean;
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

/**
 * Keeps the screen's shared state. The question list, the answer list and the two adapters stay
 * null until a successful load reaches Downloaddata, so any handler that reads them depends on
 * that call having run.
 */
public class GBZXKSQuestionActivity extends BaseActivity implements View.OnClickListener {
    private static final String Tag = MainActivity.class.getSimpleName();
    private MyGridView gv_qno;
    private ScrollView sv_qno;
    private ViewPager vp_question;
    private LinearLayout ll_btom;
    /**
     * Flattened questions in server order: listC, then listF, listJ, listS. Index i is pager page
     * i and grid cell i.
     */
    List<GBZXKSQusetionPaperBean> gbzxksQusetionPaperBeans;
    private Button btn_edit;
    private TextView tv_qno;
    /**
     * One-based number of the visible page, shown in tv_qno as "qno/total".
     */
    private int qno = 1;
    /**
     * True while the number grid is hidden. tv_qno clicks toggle it, and choosing a grid cell sets
     * it back to true.
     */
    private Boolean ontype = true;
    private GBZXKSQuestionBean questionBean;
    private Animation myAnimation_Translate;
    /**
     * One answer bean per question, at the same index as gbzxksQusetionPaperBeans. Each bean holds
     * exactly one AnswerBean at index 0, whose value is the typed text and whose pic is the joined
     * image string.
     */
    List<GBZXKSAnswerBean> listMapAnswer;
    /**
     * Holds the answer list as JSON, then URL-encoded, for the submit request.
     */
    String mapJson = "";
    private int state = 0;
    GBMyGridViewYPYAdapter myGridViewAdapter;
    GBZXKSQuestionViewPagerAdapter questionViewPagerAdapter;
    /**
     * Page position of the question whose photos are being picked. Starts at -1; photoListener and
     * delphotoListener set it, and onActivityResult reads it to know which answer receives the
     * images.
     */
    int phototype = -1;
    private List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxksquestion);
        setLeftBtn(true);
        // The caller supplies the screen title through the "title" extra.
        setTextTitle(getIntent().getStringExtra("title"));
        initial();
        // The dialog opened here is closed by cDialog in both getData callbacks.
        sDialog(this, "");
        getData();
        setRightBtn(true, "提交答案", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is still null while loading or after a failed load, so the button does
                // nothing then.
                if (listMapAnswer == null) {
                    return;
                }
                boolean ontype1 = false;
                for (int i = 0; i < listMapAnswer.size(); i++) {
                    // Only the trimmed text of the first AnswerBean is checked. A question
                    // answered only with photos still counts as unanswered; for example, a value
                    // of "  " trims to "" and blocks submission.
                    if (listMapAnswer.get(i).getAnswer().get(0).getValue().trim().equals("")) {
                        ontype1 = true;
                        Toaster.show("未全部作答不能提交");
                        break;
                    }
                }
                if (!ontype1) {
                    getDataedit();
                }
            }
        });
    }

    /**
     * Binds the views and wires the grid, pager and number-label listeners. The grid and page
     * listeners only work once Downloaddata has set the adapters.
     */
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
                // Grid cells and pager pages come from the same list, so the clicked cell's
                // position is also the page index.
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
                // Page positions start at 0, so position 2 shows "3/N".
                qno = position + 1;
                tv_qno.setText(qno + "/" + gbzxksQusetionPaperBeans.size());
                hideSoftInput();
                // The grid is redrawn on every page change. Its adapter reads the same paper-bean
                // list.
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
            // Runs the same completeness check as the title-bar submit button.
            case R.id.btn_edit: //提交
                if (listMapAnswer == null) {
                    break;
                }
                boolean ontype1 = false;
                for (int i = 0; i < listMapAnswer.size(); i++) {
                    if (listMapAnswer.get(i).getAnswer().get(0).getValue().trim().equals("")) {
                        ontype1 = true;
                        Toaster.show("未全部作答不能提交");
                        break;
                    }
                }
                if (!ontype1) {
                    getDataedit();
                }
                break;
            case R.id.tv_qno: //显示题卡的View
                if (ontype) {
                    ontype = false;
                    // The X offset stays at 0. The bottom bar starts 0.75 of its own height lower
                    // and slides up to its resting place over 1000 ms, while the grid becomes
                    // visible.
                    myAnimation_Translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 0.00f, Animation.RELATIVE_TO_SELF, 0.75f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    myAnimation_Translate.setDuration(1000);
                    sv_qno.setVisibility(View.VISIBLE);
                    ll_btom.startAnimation(myAnimation_Translate);
                } else {
                    ontype = true;
                    sv_qno.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Serialises the whole answer list with fastjson, URL-encodes it, and puts it in a Gson JSON
     * body with the token and the intent's homework, progress and class ids. That body is posted
     * to doHomework.
     */
    private void getDataedit() {
        new JSONArray();
        mapJson = JSONArray.toJSONString(listMapAnswer);
        try {
            // The answer JSON is percent-encoded inside the JSON body; for example, a space
            // becomes "+". UTF-8 is always supported, so the catch branch does not run in
            // practice.
            mapJson = URLEncoder.encode(mapJson, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> mapData = new HashMap<String, String>();
        // Falls back to an empty token when none is stored.
        mapData.put("token", (String) SPTools.INSTANCE.get(GBZXKSQuestionActivity.this, "token", ""));
        mapData.put("homeworkId", getIntent().getStringExtra("homeworkId"));
        mapData.put("answerStr", mapJson);
        mapData.put("learnProgressId", getIntent().getStringExtra("learnProgressId"));
        mapData.put("clazzId", getIntent().getStringExtra("clazzId"));
        final String strEntity = new Gson().toJson(mapData);
        // Tagging with the activity lets OkGo requests be cancelled by this tag.
        PostRequest request = OkGo.post(new Urls().doHomework).tag(this).upString(strEntity, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    // Code 99 means the session was taken over on another device. Every activity
                    // in MyApp.activities is finished, stored preferences are cleared, and login
                    // opens.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(GBZXKSQuestionActivity.this);
                        Intent intent = new Intent(GBZXKSQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        // On success the details screen is also finished, through its static
                        // instance, so the user returns past both screens.
                        WodepxDetailsActivity.instance.finish();
                        GBZXKSQuestionActivity.this.finish();
                        Toaster.show(jsonObject.getString("msg"));
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The answers stay in memory, so the user can submit again.
                Toaster.show("提交失败，请稍后重试");
            }
        });
    }

    private void getData() {
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("token", (String) SPTools.INSTANCE.get(GBZXKSQuestionActivity.this, "token", ""));
        mapData.put("homeworkId", getIntent().getStringExtra("homeworkId"));
        mapData.put("learnProgressId", getIntent().getStringExtra("learnProgressId"));
        mapData.put("clazzId", getIntent().getStringExtra("clazzId"));
        mapData.put("myHomeworkId", getIntent().getStringExtra("myHomeworkId"));
        final String strEntity = new Gson().toJson(mapData);
        PostRequest request = OkGo.post(new Urls().toDoHomework1).tag(this).upString(strEntity, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    // Read before branching so that a code of 0 with a missing or empty data field
                    // falls through to the message toast.
                    Object objectData = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(GBZXKSQuestionActivity.this);
                        Intent intent = new Intent(GBZXKSQuestionActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && objectData != null && !objectData.equals("")) {
                        // fastjson only checked code and data here. The body is parsed again with
                        // Gson into the typed bean that Downloaddata reads.
                        questionBean = GsonUtil.parseJsonWithGson(response.body().toString(), GBZXKSQuestionBean.class);
                        if (questionBean.getCode() == 0 && questionBean.getData() != null) {
                            Downloaddata();
                            // The answer area is shown only when data exists; otherwise the
                            // empty-state view is shown.
                            ll_btom.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            ll_btom.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Closes the loading dialog whichever success branch ran. On code 99 cDialog has
                // already been called once.
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On a network error only the empty-state view is shown; ll_btom keeps its layout
                // visibility.
                llNoData.setVisibility(View.VISIBLE);
                cDialog();
            }
        });
    }

    /**
     * Builds the paper beans in the order C, F, J, S. Only C and J questions copy their choice
     * sets; F and S get no choices. For example, 2 C, 1 F, 0 J and 3 S questions give 6 beans:
     * positions 0–1 from C, 2 from F, 3–5 from S, and the label shows "1/6".
     */
    private void Downloaddata() {
        listt.clear();
        gbzxksQusetionPaperBeans = new ArrayList<>();
        if (questionBean.getData().getListC().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListC().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListC().get(i).getId());
                List<GBZXKSQusetionPaperBean.ChoiceSetBean> listchoiceSet = new ArrayList<>();
                for (int j = 0; j < questionBean.getData().getListC().get(i).getChoiceSet().size(); j++) {
                    GBZXKSQusetionPaperBean.ChoiceSetBean choiceSetBean = new GBZXKSQusetionPaperBean.ChoiceSetBean();
                    choiceSetBean.setId(questionBean.getData().getListC().get(i).getChoiceSet().get(j).getId());
                    choiceSetBean.setTitle(questionBean.getData().getListC().get(i).getChoiceSet().get(j).getTitle());
                    choiceSetBean.setTitleTop(questionBean.getData().getListC().get(i).getChoiceSet().get(j).getTitleTop());
                    choiceSetBean.setSort(questionBean.getData().getListC().get(i).getChoiceSet().get(j).getSort());
                    choiceSetBean.setFlag(questionBean.getData().getListC().get(i).getChoiceSet().get(j).getFlag());
                    listchoiceSet.add(choiceSetBean);
                }
                gbzxksQusetionPaperBean.setChoiceSet(listchoiceSet);
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListC().get(i).getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListC().get(i).getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListC().get(i).getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListC().get(i).getSort());
                // Each question starts with an empty local answer.
                gbzxksQusetionPaperBean.setMyanswer("");
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);
            }
        }
        if (questionBean.getData().getListF().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListF().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListF().get(i).getId());
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListF().get(i).getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListF().get(i).getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListF().get(i).getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListF().get(i).getSort());
                gbzxksQusetionPaperBean.setMyanswer("");
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);
            }
        }
        if (questionBean.getData().getListJ().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListJ().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListJ().get(i).getId());
                List<GBZXKSQusetionPaperBean.ChoiceSetBean> listchoiceSet = new ArrayList<>();
                for (int j = 0; j < questionBean.getData().getListJ().get(i).getChoiceSet().size(); j++) {
                    GBZXKSQusetionPaperBean.ChoiceSetBean choiceSetBean = new GBZXKSQusetionPaperBean.ChoiceSetBean();
                    choiceSetBean.setId(questionBean.getData().getListJ().get(i).getChoiceSet().get(j).getId());
                    choiceSetBean.setTitle(questionBean.getData().getListJ().get(i).getChoiceSet().get(j).getTitle());
                    choiceSetBean.setTitleTop(questionBean.getData().getListJ().get(i).getChoiceSet().get(j).getTitleTop());
                    choiceSetBean.setSort(questionBean.getData().getListJ().get(i).getChoiceSet().get(j).getSort());
                    choiceSetBean.setFlag(questionBean.getData().getListJ().get(i).getChoiceSet().get(j).getFlag());
                    listchoiceSet.add(choiceSetBean);
                }
                gbzxksQusetionPaperBean.setChoiceSet(listchoiceSet);
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListJ().get(i).getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListJ().get(i).getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListJ().get(i).getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListJ().get(i).getSort());
                gbzxksQusetionPaperBean.setMyanswer("");
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);
            }
        }
        if (questionBean.getData().getListS().size() > 0) {
            for (int i = 0; i < questionBean.getData().getListS().size(); i++) {
                GBZXKSQusetionPaperBean gbzxksQusetionPaperBean = new GBZXKSQusetionPaperBean();
                gbzxksQusetionPaperBean.setId(questionBean.getData().getListS().get(i).getId());
                gbzxksQusetionPaperBean.setTitle(questionBean.getData().getListS().get(i).getTitle());
                gbzxksQusetionPaperBean.setQuestionType(questionBean.getData().getListS().get(i).getQuestionType());
                gbzxksQusetionPaperBean.setPoint(questionBean.getData().getListS().get(i).getPoint());
                gbzxksQusetionPaperBean.setSort(questionBean.getData().getListS().get(i).getSort());
                gbzxksQusetionPaperBean.setMyanswer("");
                gbzxksQusetionPaperBeans.add(gbzxksQusetionPaperBean);
            }
        }
        // Built after the question list, in the same loop order, so answer index i always belongs
        // to question i. The AnswerBean id repeats the question id.
        listMapAnswer = new ArrayList<>();
        for (int i = 0; i < gbzxksQusetionPaperBeans.size(); i++) {
            GBZXKSAnswerBean gbzxksAnswerBean = new GBZXKSAnswerBean();
            gbzxksAnswerBean.setQuestionId(gbzxksQusetionPaperBeans.get(i).getId());
            gbzxksAnswerBean.setQuestion(gbzxksQusetionPaperBeans.get(i).getTitle());
            List<GBZXKSAnswerBean.AnswerBean> list1 = new ArrayList<>();
            GBZXKSAnswerBean.AnswerBean answerBean = new GBZXKSAnswerBean.AnswerBean();
            answerBean.setId(gbzxksQusetionPaperBeans.get(i).getId());
            answerBean.setValue("");
            list1.add(answerBean);
            gbzxksAnswerBean.setAnswer(list1);
            listMapAnswer.add(gbzxksAnswerBean);
        }
        // qno starts at 1, so the label shows the first page before any page change.
        tv_qno.setText(qno + "/" + gbzxksQusetionPaperBeans.size());
        // The pager adapter gets mListener, and the answer list fills through its callbacks.
        questionViewPagerAdapter = new GBZXKSQuestionViewPagerAdapter(this, gbzxksQusetionPaperBeans, mListener);
        vp_question.setAdapter(questionViewPagerAdapter);
        vp_question.setCurrentItem(0);
        myGridViewAdapter = new GBMyGridViewYPYAdapter(this, gbzxksQusetionPaperBeans);
        gv_qno.setAdapter(myGridViewAdapter);
    }

    /**
     * Callbacks from the pager adapter. Each position is a page index and so also indexes
     * listMapAnswer.
     */
    private AnswerListener mListener = new AnswerListener() {
        @Override
        public void questionListener(int position, String id, String msg) {
            // Stores only the text. The id argument is not used.
            listMapAnswer.get(position).getAnswer().get(0).setValue(msg);
        }

        @Override
        public void photoListener(int position, List<LocalMedia> list) {
            // Remembers the page before opening the picker, because the picked images come back
            // later in onActivityResult.
            phototype = position;
            jrxj(list);
        }

        @Override
        public void delphotoListener(int position, List<LocalMedia> list) {
            // Runs after a photo is removed: the remaining images are encoded again. With 0 images
            // st stays "", which clears pic. The images are joined with "!", for example
            // "data:image/jpg;base64,<first>!data:image/jpg;base64,<second>".
            phototype = position;
            String st = "";
            if (list.size() == 1) {
                // Reads the compressed file path; the picker is set to compress.
                st = "data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(0).getCompressPath()));
            }
            if (list.size() == 2) {
                st = "data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(0).getCompressPath()))
                        + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(1).getCompressPath()));
            }
            if (list.size() == 3) {
                st = "data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(0).getCompressPath()))
                        + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(1).getCompressPath()))
                        + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(2).getCompressPath()));
            }
            listMapAnswer.get(phototype).getAnswer().get(0).setPic(st);// 小题回答
            // Updates the page's image list in the pager adapter so the page shows the remaining
            // photos.
            questionViewPagerAdapter.setDate(position, list);
        }
    };

    /**
     * Opens the image picker for 1 to 3 images, with a camera option and compression. The current
     * picks are preselected through selectionMedia. The result returns under request code 188.
     */
    public void jrxj(List<LocalMedia> list) {
        PictureSelector.create(GBZXKSQuestionActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .isGif(false)
                .openClickSound(false)
                .selectionMedia(list)
                .previewEggs(true)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Must match the request code passed to forResult in jrxj.
            case 188:
                if (resultCode == RESULT_OK) {
                    // The picker returns at most 3 images, so the three size cases cover every
                    // non-empty pick. Each image becomes a base64 data URI, and the URIs are
                    // joined with "!".
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String st = "";
                    if (selectList.size() == 1) {
                        st = "data:image/jpg;base64," + FileTools.fileToBase64(new File(selectList.get(0).getCompressPath()));
                    }
                    if (selectList.size() == 2) {
                        st = "data:image/jpg;base64," + FileTools.fileToBase64(new File(selectList.get(0).getCompressPath()))
                                + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(selectList.get(1).getCompressPath()));
                    }
                    if (selectList.size() == 3) {
                        st = "data:image/jpg;base64," + FileTools.fileToBase64(new File(selectList.get(0).getCompressPath()))
                                + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(selectList.get(1).getCompressPath()))
                                + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(selectList.get(2).getCompressPath()));
                    }
                    // phototype was set by photoListener before the picker opened.
                    listMapAnswer.get(phototype).getAnswer().get(0).setPic(st);// 小题回答
                    // Passes the new selection back to the pager so that page shows the chosen
                    // images.
                    questionViewPagerAdapter.setDate(phototype, selectList);
                }
                break;
        }
    }

    /**
     * Implemented by mListener and called by the pager adapter. The first parameter is the page
     * position that indexes the answer list.
     */
    public interface AnswerListener {
        void questionListener(int id, String info, String msg);

        void photoListener(int id, List<LocalMedia> list);

        void delphotoListener(int id, List<LocalMedia> list);
    }
}
