/*
 * Builds one ViewPager page per question in the list. Each page shows the question stem and the
 * answer-key HTML in two WebViews, the student's and the reference answers, and, for question
 * types 4 to 6, a score box. Every edit to the box is copied into the question bean's myanswer, so
 * a page that is rebuilt shows the same value again. Pressing the set-score button parses the
 * score, checks it against the maximum, finds the matching answer-record id and passes position,
 * id, score and a full-marks flag to the AnswerListener.
 */
package com.example.lsproject.activity.da;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.PaperNewBean;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.tools.WebTools;

import java.util.List;

public class JSPYQuestionViewPagerAdapter extends PagerAdapter {

    /**
     * The paper whose data id is compared with each user answer's paperId to pick the record that
     * belongs to this paper.
     */
    private PaperNewBean mQuestionBean;

    private Context mContext;
    /**
     * Backs the page count, and a page's position indexes it directly, so the list and the pages
     * must stay in step.
     */
    List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    JSPYQuestionActivity.AnswerListener mListener;

    private LayoutInflater mInflater;

    public JSPYQuestionViewPagerAdapter(Context context, PaperNewBean mQuestionBean, List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> list, JSPYQuestionActivity.AnswerListener mListener) {
        this.mQuestionBean = mQuestionBean;
        mContext = context;
        this.listt = list;
        this.mListener = mListener;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return listt.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * One field shared by all pages rather than one per page; the click handler recomputes it
     * before use, so the id sent to the listener comes from the clicked page.
     */
    String userAnswerId = "";

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        new Integer(position);
        // Inflated without a parent; the container.addView call at the end attaches it.
        View view = mInflater.inflate(R.layout.activity_jspysssj_deatil, null);

        final PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean resultBean = listt.get(position);

        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_work_title = view.findViewById(R.id.tv_work_title);

        TextView tv_my_answer = view.findViewById(R.id.tv_my_answer);
        TextView tv_right_Answer = view.findViewById(R.id.tv_right_answer);
        TextView tv_dajx = view.findViewById(R.id.tv_dajx);
        WebView wv_title1 = view.findViewById(R.id.wv_title1);
        WebView wv_title2 = view.findViewById(R.id.wv_title2);

        LinearLayout ll_set_sore = view.findViewById(R.id.ll_set_sore);
        final EditText et_sore = view.findViewById(R.id.et_sore);
        TextView bt_set_sore = view.findViewById(R.id.bt_set_sore);


        // Types 1 to 3 hide the score row; types 4 to 6 show it prefilled with the question's
        // maximum score, which a non-empty myanswer replaces further down.
        if (resultBean.getQuestion().getType() == 1) {
            tv_type.setText("单选题");
            ll_set_sore.setVisibility(View.GONE);
        }
        if (resultBean.getQuestion().getType() == 2) {
            tv_type.setText("多选");
            ll_set_sore.setVisibility(View.GONE);
        }
        if (resultBean.getQuestion().getType() == 3) {
            tv_type.setText("判断");
            ll_set_sore.setVisibility(View.GONE);
        }
        if (resultBean.getQuestion().getType() == 4) {
            tv_type.setText("填空");
            et_sore.setText("" + resultBean.getScore());
            ll_set_sore.setVisibility(View.VISIBLE);
        }
        if (resultBean.getQuestion().getType() == 5) {
            tv_type.setText("简答");
            et_sore.setText("" + resultBean.getScore());
            ll_set_sore.setVisibility(View.VISIBLE);
        }

        // Type 6 hides the student, reference and explanation views and renders its title through
        // getNewContentNew; the other types use getNewContent and fill in the answers.
        if (resultBean.getQuestion().getType() == 6) {
            tv_type.setText("简答");
            et_sore.setText("" + resultBean.getScore());
            tv_my_answer.setVisibility(View.GONE);
            tv_right_Answer.setVisibility(View.GONE);
            tv_dajx.setVisibility(View.GONE);
            ll_set_sore.setVisibility(View.VISIBLE);
            wv_title1.loadDataWithBaseURL(null, WebTools.getNewContentNew(resultBean.getQuestion().getTitle()), "text/html", "UTF-8", null);
        } else {
            wv_title1.loadDataWithBaseURL(null, WebTools.getNewContent(resultBean.getQuestion().getTitle()), "text/html", "UTF-8", null);

            userAnswerId = "";
            tv_work_title.setText(resultBean.getQuestion().getDes());

            // Every user answer whose paperId equals the paper id sets userAnswerId and the answer
            // texts, so if several match, the last one's values remain.
            for (int i = 0; i < resultBean.getQuestion().getUserAnswer().size(); i++) {
                if (mQuestionBean.getData().getId().equals(resultBean.getQuestion().getUserAnswer().get(i).getPaperId())) {
                    userAnswerId = resultBean.getQuestion().getUserAnswer().get(i).getId();
                    // A true/false answer stored as "0" shows the first label, and any other value
                    // shows the second; an empty reference answer hides its view.
                    if (resultBean.getQuestion().getType() == 3) {
                        tv_my_answer.setText("学生答案:     " + (resultBean.getQuestion().getUserAnswer().get(i).getAnswer().equals("0") ? "对" : "错"));
                        if (TextUtils.isEmpty(resultBean.getQuestion().getAnswerQes())) {
                            tv_right_Answer.setVisibility(View.GONE);
                        } else {
                            tv_right_Answer.setText("正确答案:      " + (resultBean.getQuestion().getAnswerQes().equals("0") ? "对" : "错"));
                        }
                    } else {
                        tv_my_answer.setText("学生答案:     " + Html.fromHtml(resultBean.getQuestion().getUserAnswer().get(i).getAnswer()));
                        // Seeds myanswer only while it is empty: it takes the record's score, or
                        // the question's maximum if that score is empty. For example, with a
                        // maximum of 10.0 and an empty record score, myanswer becomes "10.0".
                        if (resultBean.getMyanswer().equals("")) {
                            resultBean.setMyanswer(TextUtils.isEmpty(resultBean.getQuestion().getUserAnswer().get(i).getScore()) ? (resultBean.getScore() + "") : resultBean.getQuestion().getUserAnswer().get(i).getScore());
                        }
                        if (TextUtils.isEmpty(resultBean.getQuestion().getAnswerQes())) {
                            tv_right_Answer.setVisibility(View.GONE);
                        } else {
                            tv_right_Answer.setText("正确答案:      " + Html.fromHtml(resultBean.getQuestion().getAnswerQes()));
                        }
                    }
                }
            }
        }

        // A saved or typed value takes priority over the maximum-score prefill.
        if (!resultBean.getMyanswer().equals("")) {
            et_sore.setText(resultBean.getMyanswer());
        }
        wv_title2.loadDataWithBaseURL(null, WebTools.getNewContent(resultBean.getQuestion().getAnswerKeys()), "text/html", "UTF-8", null);

        // Registered only after the setText calls above, so those prefills do not overwrite
        // myanswer; from then on, each edit is stored.
        et_sore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resultBean.setMyanswer(s.toString());
            }
        });
        final EditText finalEt_sore = et_sore;
        bt_set_sore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double getscore;
                try {
                    // Empty or non-numeric text throws NumberFormatException, which shows a toast
                    // and sends nothing.
                    getscore = Double.valueOf(finalEt_sore.getText().toString());
                } catch (NumberFormatException e) {
                    Toaster.show("请输入分数");
                    return;
                }
                Double sssore = resultBean.getScore();
                // Only scores above the maximum are rejected; a score equal to the maximum is
                // accepted.
                if (getscore.compareTo(sssore) > 0) {
                    Toaster.show("分数设置超过最高分数" + sssore + "，请重新设置!");
                } else {
                    // A type 6 question uses its own id; the other types look up the user-answer
                    // record for this paper again.
                    if (resultBean.getQuestion().getType() == 6) {
                        userAnswerId = resultBean.getId();
                    } else {
                        for (int i = 0; i < resultBean.getQuestion().getUserAnswer().size(); i++) {
                            if (mQuestionBean.getData().getId().equals(resultBean.getQuestion().getUserAnswer().get(i).getPaperId())) {
                                userAnswerId = resultBean.getQuestion().getUserAnswer().get(i).getId();
                            }
                        }
                    }
                    Integer t;
                    // The flag is 1 only for an exact match with the maximum: with a maximum of
                    // 5.0, entering "5" gives 1 and entering "4.5" gives 0.
                    if (getscore.compareTo(sssore) == 0) {
                        t = 1;
                    } else {
                        t = 0;

                    }
                    mListener.setAnswerScore(position, userAnswerId, getscore, t);
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view == o;
    }
}
