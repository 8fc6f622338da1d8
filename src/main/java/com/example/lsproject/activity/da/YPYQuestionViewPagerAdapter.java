/*
 * Supplies one ViewPager page for each question in the list shared with the activity. Each page
 * inflates a layout and labels the question type. For type 6 it renders the title and the user's
 * answer in two WebViews and hides the text fields. For other types it fills the description, this
 * paper's user answer and the correct answer, then loads the title and answer keys into the
 * WebViews.
 */
package com.example.lsproject.activity.da;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.PaperNewBean;
import com.example.lsproject.tools.WebTools;

import java.util.List;

public class YPYQuestionViewPagerAdapter extends PagerAdapter {

    private PaperNewBean mQuestionBean;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The same list instance the activity fills, so getCount follows its current size.
     */
    List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;

    public YPYQuestionViewPagerAdapter(Context context, PaperNewBean questionBean,List<PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt) {
        mQuestionBean = questionBean;
        mContext = context;
        this.listt = listt;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listt.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself, so a page's view serves as its own
        // key.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int index) {
        Integer pos = new Integer(index);
        View view = mInflater.inflate(R.layout.activity_ctb_deatil, null);
        final PaperNewBean.DataBean.PaperTypeBean.PapertypeQuestionBean question = listt.get(index);

        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        TextView tv_work_title = (TextView) view.findViewById(R.id.tv_work_title);
        TextView tv_my_answer = (TextView) view.findViewById(R.id.tv_my_answer);
        TextView tv_right_answer = (TextView) view.findViewById(R.id.tv_right_answer);
        WebView wv_title1 = (WebView) view.findViewById(R.id.wv_title1);
        WebView wv_title2 = (WebView) view.findViewById(R.id.wv_title2);
        TextView tv_dajx = (TextView) view.findViewById(R.id.tv_dajx);

        // Type codes 1 to 6 map to labels, and 5 and 6 share the same label; any other code keeps
        // the layout's default text.
        if (question.getQuestion().getType() == 1) {
            tv_type.setText("单选题");
        }
        if (question.getQuestion().getType() == 2) {
            tv_type.setText("多选");
        }
        if (question.getQuestion().getType() == 3) {
            tv_type.setText("判断");
        }
        if (question.getQuestion().getType() == 4) {
            tv_type.setText("填空");
        }
        if (question.getQuestion().getType() == 5) {
            tv_type.setText("简答");
        }
        if (question.getQuestion().getType() == 6) {
            tv_type.setText("简答");
        }

        // Type 6 is the synthetic question built for "2" papers: the title goes through
        // WebTools.getNewContentNew with JavaScript enabled and single-column layout, and the
        // answer keys are prefixed with "我的答案：".
        if (question.getQuestion().getType() == 6){
            tv_work_title.setVisibility(View.GONE);
            tv_my_answer.setVisibility(View.GONE);
            tv_right_answer.setVisibility(View.GONE);
            tv_dajx.setVisibility(View.GONE);

            WebSettings settingstitle = wv_title1.getSettings();
            settingstitle.setLoadWithOverviewMode(true);
            wv_title1.setVerticalScrollBarEnabled(false);
            wv_title1.setHorizontalScrollBarEnabled(false);
            wv_title1.getSettings().setJavaScriptEnabled(true);
            settingstitle.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wv_title1.loadDataWithBaseURL(null, WebTools.getNewContentNew(question.getQuestion().getTitle()), "text/html", "utf-8", null);

            String result = "我的答案：" + question.getQuestion().getAnswerKeys();
            wv_title2.loadDataWithBaseURL(null, WebTools.getNewContent(result), "text/html", "UTF-8", null);
        }else {
            tv_work_title.setText(question.getQuestion().getDes());

            // Only user answers whose paperId matches this paper are shown; if several match, each
            // overwrites the text, so the last one wins.
            for (int i = 0; i < question.getQuestion().getUserAnswer().size(); i++) {
                if (mQuestionBean.getData().getId().equals(question.getQuestion().getUserAnswer().get(i).getPaperId())){
                    if (question.getQuestion().getType() == 3){
                        // For judgement questions, the answer "0" displays 对 and any other value
                        // displays 错, and the correct answer is read the same way; an empty
                        // answerQes hides the correct-answer line.
                        tv_my_answer.setText("我的答案:     " + (question.getQuestion().getUserAnswer().get(i).getAnswer().equals("0") ? "对" : "错"));
                        if (TextUtils.isEmpty(question.getQuestion().getAnswerQes())){
                            tv_right_answer.setVisibility(View.GONE);
                        }else {
                            tv_right_answer.setText("正确答案:      " + (question.getQuestion().getAnswerQes().equals("0") ? "对" : "错"));
                        }
                    }else {
                        // For the other types, the user answer and the correct answer are HTML
                        // strings converted with Html.fromHtml before being shown in the
                        // TextViews.
                        tv_my_answer.setText("我的答案:     " +  Html.fromHtml(question.getQuestion().getUserAnswer().get(i).getAnswer()));
                        if (TextUtils.isEmpty(question.getQuestion().getAnswerQes())){
                            tv_right_answer.setVisibility(View.GONE);
                        }else {
                            tv_right_answer.setText("正确答案:      " + Html.fromHtml(question.getQuestion().getAnswerQes()));
                        }
                    }
                }
            }
            wv_title1.loadDataWithBaseURL(null, WebTools.getNewContent(question.getQuestion().getTitle()), "text/html", "UTF-8", null);
            wv_title2.loadDataWithBaseURL(null, WebTools.getNewContent(question.getQuestion().getAnswerKeys()), "text/html", "UTF-8", null);
        }


        // The view must be added to the container before it is returned, so the pager can match it
        // through isViewFromObject and later remove it in destroyItem.
        container.addView(view);
        return view;
    }
}
