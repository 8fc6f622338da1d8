/*
 * Builds one answer page per question in a ViewPager, where the user answers either by typing into
 * an edit box or, for true/false questions, by tapping one of two items. The constructor takes the
 * paper, the question list that becomes the pages, and a listener. In instantiateItem, every
 * chosen, typed, confirmed or restored answer is written into the question bean with setMyanswer
 * and passed to the listener as position, question id and answer. When a question has no answer
 * yet, one is looked up among the question's stored user answers by matching the paper id.
 * setTextColoer keeps the two true/false items' highlight in step with an answer of "0" or "1".
 */
package com.example.lsproject.activity.da;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.lsproject.R;
import com.example.lsproject.bean.PaperNewWPYBean;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.tools.WebTools;

import java.util.List;

public class WPYQuestionViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Paper whose data id selects, among a question's stored user answers, the one that belongs to
     * this paper.
     */
    private PaperNewWPYBean mQuestionBean;
    /**
     * The pages: getCount is its size and instantiateItem indexes it by position.
     */
    List<PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean> listt;
    /**
     * Receives every answer change as position, question id and answer text.
     */
    WPYQuestionActivity.AnswerListener mListener;

    public WPYQuestionViewPagerAdapter(
            Context context,
            PaperNewWPYBean questionBean,
            List<PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean> list,
            WPYQuestionActivity.AnswerListener listener) {
        super();
        this.mQuestionBean = questionBean;
        this.mContext = context;
        this.listt = list;
        mListener = listener;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Page count follows the list size; positions run from 0 to size minus 1.
        return listt.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object handed back here is the view that instantiateItem returned, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Integer savaData = new Integer(position);
        // Inflated without a parent; the view is attached to the container only after all setup,
        // at the end of this method.
        View view = mInflater.inflate(R.layout.activity_ksydtwpy_deatil, null);
        // This bean is changed by the listeners below, and the same bean stays in the list, so an
        // answer outlives its page: when the page is rebuilt, the restore step below shows it
        // again.
        final PaperNewWPYBean.DataBean.PaperTypeBean.PapertypeQuestionBean resultBean = listt.get(position);
        //题目类型
        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        //题干
        TextView tv_title = (TextView) view.findViewById(R.id.tv_work_title);
        //我的答案
        final TextView tv_myanswer = (TextView) view.findViewById(R.id.tv_my_answer);
        //题目内容
        WebView wv_title1 = (WebView) view.findViewById(R.id.wv_title1);
        final LinearLayout ll_answer = (LinearLayout) view.findViewById(R.id.ll_answer);
        Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        LinearLayout ll_answerpd = (LinearLayout) view.findViewById(R.id.ll_answerpd);
        final TextView tv_item1 = (TextView) view.findViewById(R.id.tv_item1);
        final TextView tv_item2 = (TextView) view.findViewById(R.id.tv_item2);

        // The type is read once for the restore step; the chain below reads it again for the
        // layout.
        final int type = resultBean.getQuestion().getType();
        // Single choice shows the edit box row, hides the true/false row and accepts only capital
        // letters.
        if (resultBean.getQuestion().getType() == 1) {
            tv_type.setText("单选题");
            ll_answer.setVisibility(View.VISIBLE);
            ll_answerpd.setVisibility(View.GONE);
            // The one-character limit means "A" can be entered but not "AB".
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            et_content.setKeyListener(new NumberKeyListener() {
                @NonNull
                @Override
                protected char[] getAcceptedChars() {
                    final char[] chars = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
                    return chars;
                }

                @Override
                public int getInputType() {
                    return 0x00020000;
                }
            });
        }
        // Multiple choice uses the same letter-only key listener but no length filter, so an
        // answer such as "ABD" is possible.
        if (resultBean.getQuestion().getType() == 2) {
            tv_type.setText("多选");
            ll_answer.setVisibility(View.VISIBLE);
            ll_answerpd.setVisibility(View.GONE);
            et_content.setKeyListener(new NumberKeyListener() {
                @NonNull
                @Override
                protected char[] getAcceptedChars() {
                    final char[] chars = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
                    return chars;
                }

                @Override
                public int getInputType() {
                    return 0x00020000;
                }
            });
        }
        // True/false hides the edit box row and shows the two tappable items instead.
        if (resultBean.getQuestion().getType() == 3) {
            tv_type.setText("判断");
            ll_answer.setVisibility(View.GONE);
            ll_answerpd.setVisibility(View.VISIBLE);
        }
        // Fill-in and short-answer types get free text with no key listener.
        if (resultBean.getQuestion().getType() == 4) {
            tv_type.setText("填空");
            ll_answer.setVisibility(View.VISIBLE);
            ll_answerpd.setVisibility(View.GONE);
        }
        if (resultBean.getQuestion().getType() == 5) {
            tv_type.setText("简答");
            ll_answer.setVisibility(View.VISIBLE);
            ll_answerpd.setVisibility(View.GONE);
        }
        // This else pairs only with the type 6 test: type 6 renders its body through
        // getNewContentNew, and every other type, including 1 to 5 and any unknown type, goes
        // through getNewContent.
        if (resultBean.getQuestion().getType() == 6) {
            tv_type.setText("简答");
            ll_answer.setVisibility(View.VISIBLE);
            ll_answerpd.setVisibility(View.GONE);
            wv_title1.loadDataWithBaseURL(null, WebTools.getNewContentNew(resultBean.getQuestion().getTitle()), "text/html", "UTF-8", null);
        } else {
            wv_title1.loadDataWithBaseURL(null, WebTools.getNewContent(resultBean.getQuestion().getTitle()), "text/html", "UTF-8", null);
        }

        tv_title.setText(resultBean.getQuestion().getDes());
        //我的答案
        if (resultBean.getMyanswer().equals("")) {
            if (resultBean.getQuestion().getUserAnswer() != null) {
                for (int i = 0; i < resultBean.getQuestion().getUserAnswer().size(); i++) {
                    if (mQuestionBean.getData().getId().equals(resultBean.getQuestion().getUserAnswer().get(i).getPaperId())) {
                        resultBean.setMyanswer(resultBean.getQuestion().getUserAnswer().get(i).getAnswer());
                    }
                }
            }
        }
        // A restored answer is reported at once, so the listener has it before the user touches
        // the page. True/false shows it as a highlight; the other types put it, as plain text,
        // into the edit box.
        if (!resultBean.getMyanswer().equals("")) {
            if (type == 3) {
                setTextColoer(tv_item1, tv_item2, resultBean.getMyanswer());
                mListener.questionListener(position, resultBean.getQuestion().getId(), resultBean.getMyanswer());
            } else {
                et_content.setText(resultBean.getMyanswer());
                mListener.questionListener(position, resultBean.getQuestion().getId(), resultBean.getMyanswer());
            }
        }


        final TextView finalTv_item1 = tv_item1;
        final TextView finalTv_item2 = tv_item2;
        tv_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first item stands for "0"; tapping it again while already "0" does nothing,
                // so the listener is not told the same value twice.
                if (!resultBean.getMyanswer().equals("0")) {
                    resultBean.setMyanswer("0");
                    mListener.questionListener(position, resultBean.getQuestion().getId(), resultBean.getMyanswer());
                    setTextColoer(finalTv_item1, finalTv_item2, "0");
                }
            }
        });

        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second item stands for "1", with the same repeat check.
                if (!resultBean.getMyanswer().equals("1")) {
                    resultBean.setMyanswer("1");
                    mListener.questionListener(position, resultBean.getQuestion().getId(), resultBean.getMyanswer());
                    setTextColoer(finalTv_item1, finalTv_item2, "1");
                }
            }
        });


        // Confirm trims the text; an empty or whitespace-only box shows the toast "cannot submit
        // unfilled" and leaves the bean unchanged.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    resultBean.setMyanswer(trim);
                    mListener.questionListener(position, resultBean.getQuestion().getId(), trim);
                } else {
                    Toaster.show("未填写不能提交");
                }
            }
        });

        // Added after the restore step's setText, so restoring does not fire this watcher; the
        // restore already reported the answer directly.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is stored untrimmed. Clearing the box stores "", so the stored-answer
                // lookup above runs again the next time this page is built.
                resultBean.setMyanswer(s.toString());
                mListener.questionListener(position, resultBean.getQuestion().getId(), s.toString());
            }
        });

        // The inflated view is also returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;
    }

    /**
     * Both items are first reset to the grey, unselected look, and then only the matching item is
     * painted green. For example, "1" highlights the second item, and any value other than "0" or
     * "1", such as "", leaves both grey.
     */
    private void setTextColoer(TextView tv_item1, TextView tv_item2, String coloer) {
        tv_item1.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item2.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item1.setTextColor(Color.LTGRAY);
        tv_item2.setTextColor(Color.LTGRAY);
        if (coloer.equals("0")) {
            tv_item1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item1.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (coloer.equals("1")) {
            tv_item2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item2.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // A page matches its key only when both are the very same view object.
        return arg0 == arg1;
    }

}
