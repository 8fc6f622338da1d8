/*
 * Shows read-only review pages in a ViewPager, one per entry in a QuestionMyBean's data list. Each
 * page shows the question kind, the stem, the user's answer, the correct answer when one exists,
 * and two HTML bodies: the question and its explanation. The constructor keeps the bean, and
 * getCount and instantiateItem both index its data list by position. setTextColoer colours four
 * option views by comparing the user's choice with the right answer.
 */
package com.example.lsproject.activity.da;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.tools.WebTools;

/**
 * 题目详情
 */
public class WQuestionViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Bean shared with the screen that created this adapter; the length of its data list is the
     * page count.
     */
    private QuestionMyBean mQuestionBean;

    public WQuestionViewPagerAdapter(Context context, QuestionMyBean questionBean) {
        super();
        this.mQuestionBean = questionBean;
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mQuestionBean.getData().size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Integer savaData = new Integer(position);
        // Inflated without a parent and attached to the container only after its fields are
        // filled.
        View view = mInflater.inflate(R.layout.activity_ctb_deatil, null);
        QuestionMyBean.DataBean resultBean = mQuestionBean.getData().get(position);
        //题目类型
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        //题干
        TextView tv_title = (TextView) view.findViewById(R.id.tv_work_title);
        //我的答案
        TextView tv_myanswer = (TextView) view.findViewById(R.id.tv_my_answer);
        //正确答案
        TextView tv_rightanswer = (TextView) view.findViewById(R.id.tv_right_answer);
        //题目内容
        WebView wv_title1 = (WebView) view.findViewById(R.id.wv_title1);
        //解析
        WebView wv_title2 = (WebView) view.findViewById(R.id.wv_title2);

        // A type outside 1 to 5 sets no label, so tv_type keeps whatever text the layout gives it.
        if (resultBean.getQuestion().getType() == 1) {
            tv_type.setText("单选题");
        }
        if (resultBean.getQuestion().getType() == 2) {
            tv_type.setText("多选");
        }
        if (resultBean.getQuestion().getType() == 3) {
            tv_type.setText("判断");
        }
        if (resultBean.getQuestion().getType() == 4) {
            tv_type.setText("填空");
        }
        if (resultBean.getQuestion().getType() == 5) {
            tv_type.setText("简答");
        }
        tv_title.setText(resultBean.getQuestion().getDes());
        //我的答案

        if (resultBean.getQuestion().getType() == 3) {
            // For true/false, "0" is shown as 对 (true) and any other value as 错 (false), including
            // an empty answer.
            tv_myanswer.setText("我的答案:     " + (resultBean.getAnswer().equals("0") ? "对" : "错"));
            // An empty or null correct answer hides that line instead of showing a blank value.
            if (TextUtils.isEmpty(resultBean.getQuestion().getAnswerQes())) {
                tv_rightanswer.setVisibility(View.GONE);
            } else {
                tv_rightanswer.setText("正确答案:      " + (resultBean.getQuestion().getAnswerQes().equals("0") ? "对" : "错"));
            }

        } else {
            // Other types read the answer as HTML, which turns tags into styled text; joining the
            // result to a String keeps only the plain text.
            tv_myanswer.setText("我的答案:     " + Html.fromHtml(resultBean.getAnswer()));
            if (TextUtils.isEmpty(resultBean.getQuestion().getAnswerQes())) {
                tv_rightanswer.setVisibility(View.GONE);
            } else {
                tv_rightanswer.setText("正确答案:      " + Html.fromHtml(resultBean.getQuestion().getAnswerQes()));
            }
        }

        // Both the question body and the explanation go through getNewContent and are loaded as
        // UTF-8 HTML with no base URL.
        wv_title1.loadDataWithBaseURL(null, WebTools.getNewContent(resultBean.getQuestion().getTitle()), "text/html", "UTF-8", null);
        wv_title2.loadDataWithBaseURL(null, WebTools.getNewContent(resultBean.getQuestion().getAnswerKeys()), "text/html", "UTF-8", null);

        container.addView(view);
        return view;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    /**
     * First resets all four views to grey, then paints the user's choice ("1" to "4") green, then
     * repaints the right answer's view. For example, myanswer "2" and rightanswer "3" leave b2
     * green and b3 red. A value outside "1" to "4" marks nothing.
     */
    private void setTextColoer(TextView b1, TextView b2, TextView b3, TextView b4, LinearLayout ll_answer, int n, String rightanswer, String myanswer) {
        ll_answer.setVisibility(View.VISIBLE);
        b1.setBackgroundResource(R.drawable.fzblack_buttonshape);
        b2.setBackgroundResource(R.drawable.fzblack_buttonshape);
        b3.setBackgroundResource(R.drawable.fzblack_buttonshape);
        b4.setBackgroundResource(R.drawable.fzblack_buttonshape);

        b1.setTextColor(Color.LTGRAY);
        b2.setTextColor(Color.LTGRAY);
        b3.setTextColor(Color.LTGRAY);
        b4.setTextColor(Color.LTGRAY);

        if (myanswer.equals("1")) {
            b1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            b1.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }

        if (myanswer.equals("2")) {
            b2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            b2.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }

        if (myanswer.equals("3")) {
            b3.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            b3.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }

        if (myanswer.equals("4")) {
            b4.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            b4.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }


        // The right-answer pass runs after the user's pass and overrides it. When the two answers
        // are equal, the same view is painted green again; otherwise the right one turns red.
        if (rightanswer.equals("1")) {
            if (rightanswer.equals(myanswer)) {
                b1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                b1.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                b1.setBackgroundResource(R.drawable.fzred_buttonshape);
                b1.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }

        if (rightanswer.equals("2")) {
            if (rightanswer.equals(myanswer)) {
                b2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                b2.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                b2.setBackgroundResource(R.drawable.fzred_buttonshape);
                b2.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }

        if (rightanswer.equals("3")) {
            if (rightanswer.equals(myanswer)) {
                b3.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                b3.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                b3.setBackgroundResource(R.drawable.fzred_buttonshape);
                b3.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }

        if (rightanswer.equals("4")) {
            if (rightanswer.equals(myanswer)) {
                b4.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                b4.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                b4.setBackgroundResource(R.drawable.fzred_buttonshape);
                b4.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }
    }
}
