/*
 * Builds one ViewPager page per question in the bean, inflating a new view each time and removing
 * it when the pager discards it. Questions with no option text are shown as two-choice
 * correct/wrong questions; the others show A to D, with C and D hidden when empty. A tap on an
 * option is accepted only while the question's stored answer is "0": the tap records the choice,
 * reports it to the activity through AnswerListener, and calls setTextColoer to colour the options
 * and show the explanation. A page rebuilt later reads the stored answer, so an answered question
 * keeps its colouring after being scrolled away and back.
 */
package com.example.lsproject.activity.da;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;

public class QuestionViewPagerAdapter extends PagerAdapter {

    private QuestionBean mQuestionBean;
    private Context mContext;
    /**
     * Receives each accepted answer, so the activity can update its counters and move between
     * pages.
     */
    QuestionActivity.AnswerListener mListener;
    private LayoutInflater mInflater;

    public QuestionViewPagerAdapter(Context context, QuestionBean questionBean, QuestionActivity.AnswerListener listener) {
        mQuestionBean = questionBean;
        mContext = context;
        mListener = listener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // One page per result entry.
        return mQuestionBean.getResult().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so comparing identities is
        // enough.
        return view == object;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view discards it; returning to this position later inflates a new one.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        Integer integer = (Integer) position;
        // Inflated without a parent, so the layout's own root parameters are not applied; the
        // pager sets them when the view is added below.
        view = mInflater.inflate(R.layout.question_no_item, null);
        final QuestionBean.ResultBean resultBean = mQuestionBean.getResult().get(position);

        final TextView tv_question = view.findViewById(R.id.tv_question);
        // Shows a one-based number: position 0 gives "1.".
        String Strquestion = position + 1 + "." + resultBean.getQuestion();
        tv_question.setText(Strquestion);


        final LinearLayout ll_explains = view.findViewById(R.id.ll_explains);
        TextView tv_explains = view.findViewById(R.id.tv_explains);
        String Strexplains = resultBean.getExplains();
        tv_explains.setText(Strexplains);


        final TextView tv_item1 = view.findViewById(R.id.tv_item1);
        final TextView tv_item2 = view.findViewById(R.id.tv_item2);
        final TextView tv_item3 = view.findViewById(R.id.tv_item3);
        final TextView tv_item4 = view.findViewById(R.id.tv_item4);
        // When all four option texts are empty, the question is true/false: only the first two
        // views are used, labelled 1 and 2.
        if (TextUtils.isEmpty(resultBean.getItem1()) && TextUtils.isEmpty(resultBean.getItem2()) && TextUtils.isEmpty(resultBean.getItem3()) && TextUtils.isEmpty(resultBean.getItem4())) {
            String item1 = " 1." + "正确";
            String item2 = " 2." + "错误";
            tv_item1.setText(item1);
            tv_item2.setText(item2);
            tv_item3.setVisibility(View.GONE);
            tv_item4.setVisibility(View.GONE);
        } else {
            // The labels read A to D, but the codes reported are still "1" to "4", so option A
            // matches an answer of "1".
            String item1 = " A." + resultBean.getItem1();
            String item2 = " B." + resultBean.getItem2();
            tv_item1.setText(item1);
            tv_item2.setText(item2);
            if (TextUtils.isEmpty(resultBean.getItem3())) {
                tv_item3.setVisibility(View.GONE);
            } else {
                tv_item3.setVisibility(View.VISIBLE);
                String item3 = " C." + resultBean.getItem3();
                tv_item3.setText(item3);
            }
            if (TextUtils.isEmpty(resultBean.getItem4())) {
                tv_item4.setVisibility(View.GONE);
            } else {
                tv_item4.setVisibility(View.VISIBLE);
                String item4 = " D." + resultBean.getItem4();
                tv_item4.setText(item4);
            }
        }

        // "0" means unanswered; any other value means the page is being rebuilt for a question
        // already answered, so the earlier result is drawn again.
        if (!resultBean.getMyanswer().equals("0")) {
            String answertext = resultBean.getAnswer();
            setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, ll_explains, position, resultBean.getMyanswer(), answertext);
        }

        tv_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap counts; once myanswer is set, later taps on any option do
                // nothing.
                if (resultBean.getMyanswer().equals("0")) {
                    resultBean.setMyanswer("1");
                    mListener.questionListener(position, "1");
                    String answertext = resultBean.getAnswer();
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, ll_explains, position, "1", answertext);
                }

            }
        });
        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultBean.getMyanswer().equals("0")) {
                    // This handler reports before storing the answer, unlike the others; the
                    // resulting state is the same because the activity's listener also stores it.
                    mListener.questionListener(position, "2");
                    resultBean.setMyanswer("2");
                    String answertext = resultBean.getAnswer();
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, ll_explains, position, "2", answertext);
                }

            }
        });
        tv_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultBean.getMyanswer().equals("0")) {
                    resultBean.setMyanswer("3");
                    mListener.questionListener(position, "3");
                    String answertext = resultBean.getAnswer();
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, ll_explains, position, "3", answertext);
                }

            }
        });
        tv_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultBean.getMyanswer().equals("0")) {
                    resultBean.setMyanswer("4");
                    mListener.questionListener(position, "4");
                    String answertext = resultBean.getAnswer();
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, ll_explains, position, "4", answertext);
                }

            }
        });


        // The page must be added to the container for the pager to show it.
        container.addView(view);


        return view;
    }


    /**
     * Resets all four options to a black outline with light grey text, turns the correct option
     * green, then colours the chosen option green if it matches or red if it does not. Example:
     * with answer "2" and choice "3", option 2 ends green, option 3 red, and options 1 and 4 grey.
     */
    private void setTextColoer(TextView tv_item1, TextView tv_item2, TextView tv_item3,
                               TextView tv_item4, LinearLayout ll_explains, int position,
                               String myanswer, String answertext) {
        // The explanation panel becomes visible only once an answer exists.
        ll_explains.setVisibility(View.VISIBLE);
        tv_item1.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item2.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item3.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item4.setBackgroundResource(R.drawable.fzblack_buttonshape);

        tv_item1.setTextColor(Color.LTGRAY);
        tv_item2.setTextColor(Color.LTGRAY);
        tv_item3.setTextColor(Color.LTGRAY);
        tv_item4.setTextColor(Color.LTGRAY);


        // The correct option is marked even when another was picked, so it shows after a wrong
        // answer.
        if (answertext.equals("1")) {
            tv_item1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item1.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (answertext.equals("2")) {
            tv_item2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item2.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (answertext.equals("3")) {
            tv_item3.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item3.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (answertext.equals("4")) {
            tv_item4.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item4.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }


        // Runs after the correct option is marked; a matching choice repaints that same view
        // green, and a wrong one turns red.
        if (myanswer.equals("1")) {
            if (myanswer.equals(answertext)) {
                tv_item1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                tv_item1.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                tv_item1.setBackgroundResource(R.drawable.fzred_buttonshape);
                tv_item1.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }
        if (myanswer.equals("2")) {
            if (myanswer.equals(answertext)) {
                tv_item2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                tv_item2.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                tv_item2.setBackgroundResource(R.drawable.fzred_buttonshape);
                tv_item2.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }
        if (myanswer.equals("3")) {
            if (myanswer.equals(answertext)) {
                tv_item3.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                tv_item3.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                tv_item3.setBackgroundResource(R.drawable.fzred_buttonshape);
                tv_item3.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }
        if (myanswer.equals("4")) {
            if (myanswer.equals(answertext)) {
                tv_item4.setBackgroundResource(R.drawable.fzgreedbuttonshape);
                tv_item4.setTextColor(mContext.getResources().getColor(R.color.mygreen));
            } else {
                tv_item4.setBackgroundResource(R.drawable.fzred_buttonshape);
                tv_item4.setTextColor(mContext.getResources().getColor(R.color.myred));
            }
        }


    }
}
