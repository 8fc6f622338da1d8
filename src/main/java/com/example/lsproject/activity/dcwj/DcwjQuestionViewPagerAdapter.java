/*
 * Builds one ViewPager page per questionnaire question and keeps each question's answer in its
 * QuestionBean while the user answers. instantiateItem inflates the page and shows the title. For
 * types 1 to 3 it shows up to six option rows, and for 4 and 5 a text box. It then restores any
 * saved answer and wires the click and text listeners. Each answer change is written back with
 * setMyanswer and sent to the AnswerListener with the page position and question id, so the bean
 * list passed in holds the state that outlives a destroyed page. The setXX, setTextColoer,
 * setDxDan, setxz and setWxz helpers only change the option rows' text, visibility and colors.
 */
package com.example.lsproject.activity.dcwj;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.tools.WebTools;

import java.util.List;

/**
 * viewPage的适配器
 */
public class DcwjQuestionViewPagerAdapter extends PagerAdapter{

    /**
     * Read only to look up the mygreen color resource in setxz, setDxDan and setTextColoer.
     */
    private Context mContext;

    /**
     * Obtained once in the constructor and reused for every page this adapter inflates.
     */
    private LayoutInflater mInflater;

    /**
     * The caller's own list, kept by reference. Beans are read by page position and their answers
     * are changed in place, so the caller sees every answer as it is given.
     */
    List<QuestionBean> questions;

    /**
     * Receives (position, question id, answer string) whenever an answer is restored or changed.
     * The string can be empty, for a cleared text answer or a multi-choice question with every
     * option removed.
     */
    DcwjQuestionActivity.AnswerListener mListener;


    /**

     * 初始化上下文
     *
     * @param context

     */
    public DcwjQuestionViewPagerAdapter(Context context, List<QuestionBean> questions, DcwjQuestionActivity.AnswerListener mListener) {

        // Only stores references and checks nothing, so the list and the listener must be non-null
        // by the time the pager asks for pages.
        mContext = context;

        this.questions = questions;

        this.mListener = mListener;

        // The system inflater is fetched here once rather than on each instantiateItem call.
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }



    /**

     * 返回页卡数

     */

    @Override

    public int getCount() {

        // The count is read from the live list. If the caller changes the list's size,
        // notifyDataSetChanged must be called on this adapter before the pager lays out again.
        return questions.size();

    }



    /**

     * 判断当前view是否为key

     */

    @Override

    public boolean isViewFromObject(View arg0, Object arg1) {

        // instantiateItem returns the inflated page view itself as the page key, so an identity
        // comparison is enough to match a child view to its page.
        return arg0 == arg1;

    }



    /**

     * 删除选项卡

     */

    @Override

    public void destroyItem(ViewGroup container, int position, Object object) {

        // The key is the page view, so it can be removed directly. The answer stays in the bean
        // and is restored the next time instantiateItem builds this position.
        container.removeView((View) object);

    }



    /**

     * 初始化选项卡

     */

    @Override

    public Object instantiateItem(ViewGroup container, int position) {

        // 题型: 1 单选题, 2 多选, 3 判断题, 4 填空题, 5 简答题

        Integer i = Integer.valueOf(position);

        // Inflated with no parent, so it is not attached yet; it is added to the container
        // explicitly just before the method returns.
        View view = mInflater.inflate(R.layout.activity_dcwj_deatil, null);

        // Declared final because every click listener and the text watcher below capture it and
        // change its answer.
        final QuestionBean resultBean = questions.get(position);

        TextView tv_type = view.findViewById(R.id.tv_type);
        TextView tv_work_title = view.findViewById(R.id.tv_work_title);
        TextView tv_my_answer = view.findViewById(R.id.tv_my_answer);
        WebView wv_title = view.findViewById(R.id.wv_title1);
        LinearLayout ll_answerTk = view.findViewById(R.id.ll_answer);
        Button bt_ok = view.findViewById(R.id.bt_ok);
        EditText et_content = view.findViewById(R.id.et_content);
        LinearLayout ll_answerPd = view.findViewById(R.id.ll_answerpd);
        TextView tv_item1 = view.findViewById(R.id.tv_item1);
        TextView tv_item2 = view.findViewById(R.id.tv_item2);
        TextView tv_item3 = view.findViewById(R.id.tv_item3);
        TextView tv_item4 = view.findViewById(R.id.tv_item4);
        TextView tv_item5 = view.findViewById(R.id.tv_item5);
        TextView tv_item6 = view.findViewById(R.id.tv_item6);


        // The title is passed through WebTools.getNewContent and loaded into the WebView as rich
        // text, while tv_work_title below gets the same title as plain text.
        String title = WebTools.getNewContent(resultBean.getTitle()); //富文本加载
        wv_title.loadDataWithBaseURL(null, title, "text/html", "UTF-8", null);

        // Types 1 to 3 show the option rows that setXX fills and hide the text box; types 4 and 5
        // do the reverse. Any other value matches no branch, so the label and both answer areas
        // keep their state from the inflated layout.
        int type = resultBean.getType();
        if(type==1){
            tv_type.setText("单选题");
            ll_answerTk.setVisibility(View.GONE);
            ll_answerPd.setVisibility(View.VISIBLE);
            setXX(tv_item1,tv_item2,tv_item3,tv_item4,tv_item5,tv_item6,resultBean);
        }
        if(type==2){
            tv_type.setText("多选");
            ll_answerTk.setVisibility(View.GONE);
            ll_answerPd.setVisibility(View.VISIBLE);
            setXX(tv_item1,tv_item2,tv_item3,tv_item4,tv_item5,tv_item6,resultBean);
        }
        if(type==3){
            tv_type.setText("判断题");
            ll_answerTk.setVisibility(View.GONE);
            ll_answerPd.setVisibility(View.VISIBLE);
            setXX(tv_item1,tv_item2,tv_item3,tv_item4,tv_item5,tv_item6,resultBean);
        }
        // setXX is not called for text questions, so the option rows are never filled; their whole
        // container is hidden instead.
        if(type==4){
            tv_type.setText("填空题");
            ll_answerTk.setVisibility(View.VISIBLE); //输入框
            ll_answerPd.setVisibility(View.GONE);
        }
        if(type==5){
            tv_type.setText("简答题");
            ll_answerTk.setVisibility(View.VISIBLE);
            ll_answerPd.setVisibility(View.GONE);
        }

        tv_work_title.setText(resultBean.getTitle());
        // An empty string means unanswered, so nothing is restored. The getter must not return
        // null here, or equals would throw.
        if(!resultBean.getMyanswer().equals("")){
            if(type==3||type==1){
                // 10 is a marker outside the row indexes 0 to 5. If no option label equals the
                // saved answer, setTextColoer receives "10", matches no row and leaves all six
                // rows unselected.
                int myanswer = 10;
                // The loop does not stop at the first match, so if two options share a label the
                // later index wins.
                for (int j=0;j<resultBean.getQoList().size();j++){
                    if(resultBean.getQoList().get(j).getOptions().equals(resultBean.getMyanswer())){
                        myanswer = j;
                    }
                }
                // For example, with options A, B, C, D and saved answer "C", the loop leaves
                // myanswer at 2 and only the third row is highlighted.
                setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,""+myanswer);
                // Reports the restored answer, so the listener knows it even if the user never
                // taps anything on this page.
                mListener.questionListener(position,resultBean.getId(),resultBean.getMyanswer());
            }else if(type==2){
                // Each character of the saved answer is compared with each option label, so only
                // one-character labels can ever match. For example, saved "AC" with options A to D
                // highlights rows one and three. setDxDan adds highlights without clearing others,
                // and unlike the other restore branches this one does not call the listener.
                for (int j=0;j<resultBean.getQoList().size();j++){
                    for(int h=0;h<resultBean.getMyanswer().length();h++){
                        if(resultBean.getQoList().get(j).getOptions().equals(""+resultBean.getMyanswer().charAt(h))){
                            setDxDan(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,""+j);
                        }
                    }
                }
            }else {
                // Saved text for types 4 and 5 is the plain text the user typed, so it is shown
                // as it is.
                et_content.setText(resultBean.getMyanswer());
                mListener.questionListener(position, resultBean.getId(),resultBean.getMyanswer());
            }
        }

        // For multi-choice (type 2), a tap toggles this option's label inside the answer string.
        // For every other type, the tap replaces the answer with this label, and setTextColoer
        // leaves only this row highlighted.
        tv_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==2){
                    if(!resultBean.getMyanswer().equals("")){
                        boolean isXuanZhong = true;
                        String newAnswer = "";
                        // One pass both copies every other character into newAnswer and clears
                        // isXuanZhong if the label is present. For example, with answer "AC",
                        // tapping row one (label A) gives "C"; tapping row two (label B) gives
                        // "ACB". Letters therefore stay in tap order rather than option order, and
                        // a repeated label is dropped in every copy.
                        for(int h=0;h<resultBean.getMyanswer().length();h++){
                            if(resultBean.getQoList().get(0).getOptions().equals(""+resultBean.getMyanswer().charAt(h))){
                                isXuanZhong = false;
                            }else {
                                newAnswer += resultBean.getMyanswer().charAt(h);
                            }
                        }
                        // isXuanZhong stays true only when the label was absent. True means the
                        // tap selects the option and its label is appended; false means the tap
                        // deselects it and the shortened string is kept.
                        if(isXuanZhong){
                            setxz(tv_item1);
                            newAnswer+=resultBean.getQoList().get(0).getOptions();
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }else{
                            // Only the tapped row is repainted here, so the highlights on the
                            // other selected rows stay as they were.
                            setWxz(tv_item1);
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }
                    }else{
                        // With no saved answer no row should be selected, so it is correct for
                        // setTextColoer to reset every row before it highlights this one.
                        resultBean.setMyanswer(resultBean.getQoList().get(0).getOptions());
                        mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(0).getOptions());
                        setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"0");
                    }
                }else {
                    // Single-choice and true/false taps overwrite any earlier answer, so the bean
                    // always holds exactly one label for these types.
                    resultBean.setMyanswer(resultBean.getQoList().get(0).getOptions());
                    mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(0).getOptions());
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"0");
                }
            }
        });
        // Same logic as the first row, using option index 1 and row index "1". For types 1 to 3,
        // setXX shows this row only when there are at least two options, so get(1) exists whenever
        // it can be tapped.
        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==2){
                    if(!resultBean.getMyanswer().equals("")){
                        boolean isXuanZhong = true;
                        String newAnswer = "";
                        for(int h=0;h<resultBean.getMyanswer().length();h++){
                            if(resultBean.getQoList().get(1).getOptions().equals(""+resultBean.getMyanswer().charAt(h))){
                                isXuanZhong = false;
                            }else {
                                newAnswer += resultBean.getMyanswer().charAt(h);
                            }
                        }
                        if(isXuanZhong){
                            setxz(tv_item2);
                            newAnswer+=resultBean.getQoList().get(1).getOptions();
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }else{
                            setWxz(tv_item2);
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }
                    }else{
                        resultBean.setMyanswer(resultBean.getQoList().get(1).getOptions());
                        mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(1).getOptions());
                        setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"1");
                    }
                }else {
                    resultBean.setMyanswer(resultBean.getQoList().get(1).getOptions());
                    mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(1).getOptions());
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"1");
                }
            }
        });
        // Same toggle and replace logic for the third row, with option index 2 and row index "2".
        tv_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==2){
                    if(!resultBean.getMyanswer().equals("")){
                        boolean isXuanZhong = true;
                        String newAnswer = "";
                        for(int h=0;h<resultBean.getMyanswer().length();h++){
                            if(resultBean.getQoList().get(2).getOptions().equals(""+resultBean.getMyanswer().charAt(h))){
                                isXuanZhong = false;
                            }else {
                                newAnswer += resultBean.getMyanswer().charAt(h);
                            }
                        }
                        if(isXuanZhong){
                            setxz(tv_item3);
                            newAnswer+=resultBean.getQoList().get(2).getOptions();
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }else{
                            setWxz(tv_item3);
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }
                    }else{
                        resultBean.setMyanswer(resultBean.getQoList().get(2).getOptions());
                        mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(2).getOptions());
                        setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"2");
                    }
                }else {
                    resultBean.setMyanswer(resultBean.getQoList().get(2).getOptions());
                    mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(2).getOptions());
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"2");
                }
            }
        });
        // Same logic for the fourth row, with option index 3 and row index "3".
        tv_item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==2){
                    if(!resultBean.getMyanswer().equals("")){
                        boolean isXuanZhong = true;
                        String newAnswer = "";
                        for(int h=0;h<resultBean.getMyanswer().length();h++){
                            if(resultBean.getQoList().get(3).getOptions().equals(""+resultBean.getMyanswer().charAt(h))){
                                isXuanZhong = false;
                            }else {
                                newAnswer += resultBean.getMyanswer().charAt(h);
                            }
                        }
                        if(isXuanZhong){
                            setxz(tv_item4);
                            newAnswer+=resultBean.getQoList().get(3).getOptions();
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }else{
                            setWxz(tv_item4);
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }
                    }else{
                        resultBean.setMyanswer(resultBean.getQoList().get(3).getOptions());
                        mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(3).getOptions());
                        setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"3");
                    }
                }else {
                    resultBean.setMyanswer(resultBean.getQoList().get(3).getOptions());
                    mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(3).getOptions());
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"3");
                }
            }
        });
        // Same logic for the fifth row, with option index 4 and row index "4".
        tv_item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==2){
                    if(!resultBean.getMyanswer().equals("")){
                        boolean isXuanZhong = true;
                        String newAnswer = "";
                        for(int h=0;h<resultBean.getMyanswer().length();h++){
                            if(resultBean.getQoList().get(4).getOptions().equals(""+resultBean.getMyanswer().charAt(h))){
                                isXuanZhong = false;
                            }else {
                                newAnswer += resultBean.getMyanswer().charAt(h);
                            }
                        }
                        if(isXuanZhong){
                            setxz(tv_item5);
                            newAnswer+=resultBean.getQoList().get(4).getOptions();
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }else{
                            setWxz(tv_item5);
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }
                    }else{
                        resultBean.setMyanswer(resultBean.getQoList().get(4).getOptions());
                        mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(4).getOptions());
                        setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"4");
                    }
                }else {
                    resultBean.setMyanswer(resultBean.getQoList().get(4).getOptions());
                    mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(4).getOptions());
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"4");
                }
            }
        });
        // Same logic for the last row, with option index 5 and row index "5". A question with more
        // than six options cannot reach here, because setXX then hides all rows.
        tv_item6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==2){
                    if(!resultBean.getMyanswer().equals("")){
                        boolean isXuanZhong = true;
                        String newAnswer = "";
                        for(int h=0;h<resultBean.getMyanswer().length();h++){
                            if(resultBean.getQoList().get(5).getOptions().equals(""+resultBean.getMyanswer().charAt(h))){
                                isXuanZhong = false;
                            }else {
                                newAnswer += resultBean.getMyanswer().charAt(h);
                            }
                        }
                        if(isXuanZhong){
                            setxz(tv_item6);
                            newAnswer+=resultBean.getQoList().get(5).getOptions();
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }else{
                            setWxz(tv_item6);
                            resultBean.setMyanswer(newAnswer);
                            mListener.questionListener(position, resultBean.getId(),newAnswer);
                        }
                    }else{
                        resultBean.setMyanswer(resultBean.getQoList().get(5).getOptions());
                        mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(5).getOptions());
                        setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"5");
                    }
                }else {
                    resultBean.setMyanswer(resultBean.getQoList().get(5).getOptions());
                    mListener.questionListener(position, resultBean.getId(),resultBean.getQoList().get(5).getOptions());
                    setTextColoer(tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6,"5");
                }
            }
        });
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_content.getText().toString().trim();
            }
        });
        // The watcher is attached only after the saved answer has been put into et_content, so
        // restoring that text does not fire afterTextChanged. The bean therefore keeps the saved
        // string as it was; the restore branch reports the saved answer itself.
        et_content.addTextChangedListener(new TextWatcher() {

            // Runs after every edit, so the bean and the listener receive the whole current text
            // on each keystroke, not only when typing ends.
            @Override

            public void afterTextChanged(Editable arg0) {
                // Cleared text is stored and reported too, so a cleared answer counts as unanswered.
                if(arg0!=null){
                    // The text is stored untrimmed, so an answer of only spaces still counts as
                    // non-empty under the check on restore.
                    resultBean.setMyanswer(arg0.toString());
                    mListener.questionListener(position, resultBean.getId(),arg0.toString());
                }
            }



            // The interface requires this callback and the next one; both are left empty because
            // only the finished text is needed.
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after) {

            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before,

                                      int count) {

            }
        });


        // PagerAdapter expects instantiateItem to add the page to the container itself. The
        // returned view then serves as the key for isViewFromObject and destroyItem.
        container.addView(view);

        return view;

    }
    /**
     * Hides all six rows, then shows as many rows as the list has options, in order. Each row
     * reads label, the "、" separator and content; for example, three options labelled A, B, C fill
     * rows one to three. A size of 0 or above 6 matches no branch and leaves every row hidden.
     */
    private void setXX(TextView tv_item1,TextView tv_item2,TextView tv_item3,TextView tv_item4,
                       TextView tv_item5,TextView tv_item6,QuestionBean resultBean){
        tv_item1.setVisibility(View.GONE);
        tv_item2.setVisibility(View.GONE);
        tv_item3.setVisibility(View.GONE);
        tv_item4.setVisibility(View.GONE);
        tv_item5.setVisibility(View.GONE);
        tv_item6.setVisibility(View.GONE);
        // Each size branch repeats the rows of the smaller sizes, so the row i shown always maps
        // to option index i minus one, as the click listeners expect.
        int size =resultBean.getQoList().size();
        if(size==1){
            tv_item1.setVisibility(View.VISIBLE);
            tv_item1.setText(resultBean.getQoList().get(0).getOptions()+"、"+resultBean.getQoList().get(0).getContent());
        }
        if(size==2){
            tv_item1.setVisibility(View.VISIBLE);
            tv_item2.setVisibility(View.VISIBLE);
            tv_item1.setText(resultBean.getQoList().get(0).getOptions()+"、"+resultBean.getQoList().get(0).getContent());
            tv_item2.setText(resultBean.getQoList().get(1).getOptions()+"、"+resultBean.getQoList().get(1).getContent());
        }
        if(size==3){
            tv_item1.setVisibility(View.VISIBLE);
            tv_item2.setVisibility(View.VISIBLE);
            tv_item3.setVisibility(View.VISIBLE);
            tv_item1.setText(resultBean.getQoList().get(0).getOptions()+"、"+resultBean.getQoList().get(0).getContent());
            tv_item2.setText(resultBean.getQoList().get(1).getOptions()+"、"+resultBean.getQoList().get(1).getContent());
            tv_item3.setText(resultBean.getQoList().get(2).getOptions()+"、"+resultBean.getQoList().get(2).getContent());
        }
        if(size==4){
            tv_item1.setVisibility(View.VISIBLE);
            tv_item2.setVisibility(View.VISIBLE);
            tv_item3.setVisibility(View.VISIBLE);
            tv_item4.setVisibility(View.VISIBLE);
            tv_item1.setText(resultBean.getQoList().get(0).getOptions()+"、"+resultBean.getQoList().get(0).getContent());
            tv_item2.setText(resultBean.getQoList().get(1).getOptions()+"、"+resultBean.getQoList().get(1).getContent());
            tv_item3.setText(resultBean.getQoList().get(2).getOptions()+"、"+resultBean.getQoList().get(2).getContent());
            tv_item4.setText(resultBean.getQoList().get(3).getOptions()+"、"+resultBean.getQoList().get(3).getContent());
        }
        if(size==5){
            tv_item1.setVisibility(View.VISIBLE);
            tv_item2.setVisibility(View.VISIBLE);
            tv_item3.setVisibility(View.VISIBLE);
            tv_item4.setVisibility(View.VISIBLE);
            tv_item5.setVisibility(View.VISIBLE);
            tv_item1.setText(resultBean.getQoList().get(0).getOptions()+"、"+resultBean.getQoList().get(0).getContent());
            tv_item2.setText(resultBean.getQoList().get(1).getOptions()+"、"+resultBean.getQoList().get(1).getContent());
            tv_item3.setText(resultBean.getQoList().get(2).getOptions()+"、"+resultBean.getQoList().get(2).getContent());
            tv_item4.setText(resultBean.getQoList().get(3).getOptions()+"、"+resultBean.getQoList().get(3).getContent());
            tv_item5.setText(resultBean.getQoList().get(4).getOptions()+"、"+resultBean.getQoList().get(4).getContent());
        }
        if(size==6){
            tv_item1.setVisibility(View.VISIBLE);
            tv_item2.setVisibility(View.VISIBLE);
            tv_item3.setVisibility(View.VISIBLE);
            tv_item4.setVisibility(View.VISIBLE);
            tv_item5.setVisibility(View.VISIBLE);
            tv_item6.setVisibility(View.VISIBLE);
            tv_item1.setText(resultBean.getQoList().get(0).getOptions()+"、"+resultBean.getQoList().get(0).getContent());
            tv_item2.setText(resultBean.getQoList().get(1).getOptions()+"、"+resultBean.getQoList().get(1).getContent());
            tv_item3.setText(resultBean.getQoList().get(2).getOptions()+"、"+resultBean.getQoList().get(2).getContent());
            tv_item4.setText(resultBean.getQoList().get(3).getOptions()+"、"+resultBean.getQoList().get(3).getContent());
            tv_item5.setText(resultBean.getQoList().get(4).getOptions()+"、"+resultBean.getQoList().get(4).getContent());
            tv_item6.setText(resultBean.getQoList().get(5).getOptions()+"、"+resultBean.getQoList().get(5).getContent());
        }
    }
    /**
     * Gives one row the selected look: green background drawable and mygreen text. Multi-choice
     * toggles use it because they repaint only the tapped row. The left padding is set after the
     * background because a background drawable can replace the view's padding.
     */
    private  void setxz(TextView tv){
        tv.setBackgroundResource(R.drawable.fzgreedbuttonshape);
        tv.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        tv.setPadding(20, 0, 0, 0);
    }
    /**
     * Gives one row the unselected look: fzblack_buttonshape background and light-gray text, the
     * same look setTextColoer gives to rows it resets.
     */
    private  void setWxz(TextView tv){
        tv.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv.setTextColor(Color.LTGRAY);
        tv.setPadding(20, 0, 0, 0);
    }
    /**
     * Highlights only the row whose index string matches and leaves the others untouched, so
     * repeated calls build up several highlights for a restored multi-choice answer. A string
     * outside "0" to "5" highlights nothing, but the left padding is still reapplied to all six
     * rows.
     */
    private void setDxDan(TextView tv_item1,TextView tv_item2,TextView tv_item3,TextView tv_item4,TextView tv_item5,TextView tv_item6,String text) {
        if (text.equals("0")) {
            tv_item1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item1.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (text.equals("1")) {
            tv_item2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item2.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (text.equals("2")) {
            tv_item3.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item3.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (text.equals("3")) {
            tv_item4.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item4.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (text.equals("4")) {
            tv_item5.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item5.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        if (text.equals("5")) {
            tv_item6.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item6.setTextColor(mContext.getResources().getColor(R.color.mygreen));
        }
        tv_item1.setPadding(20, 0, 0, 0);
        tv_item2.setPadding(20, 0, 0, 0);
        tv_item3.setPadding(20, 0, 0, 0);
        tv_item4.setPadding(20, 0, 0, 0);
        tv_item5.setPadding(20, 0, 0, 0);
        tv_item6.setPadding(20, 0, 0, 0);
    }

    private void setDx(TextView tv_item1,TextView tv_item2,TextView tv_item3,TextView tv_item4,TextView tv_item5,TextView tv_item6,String text){
        tv_item1.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item2.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item3.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item4.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item5.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item6.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item1.setTextColor(Color.LTGRAY);
        tv_item2.setTextColor(Color.LTGRAY);
        tv_item3.setTextColor(Color.LTGRAY);
        tv_item4.setTextColor(Color.LTGRAY);
        tv_item5.setTextColor(Color.LTGRAY);
        tv_item6.setTextColor(Color.LTGRAY);
        tv_item1.setPadding(20,0,0,0);
        tv_item2.setPadding(20,0,0,0);
        tv_item3.setPadding(20,0,0,0);
        tv_item4.setPadding(20,0,0,0);
        tv_item5.setPadding(20,0,0,0);
        tv_item6.setPadding(20,0,0,0);
    }

    /**
     * Single-selection highlight. It first returns all six rows to the unselected look, then
     * highlights the one row whose index string matches, so at most one row ends up green. Any
     * other string, such as the "10" marker, leaves every row unselected.
     */
    private void setTextColoer(TextView tv_item1,TextView tv_item2,TextView tv_item3,TextView tv_item4,TextView tv_item5,TextView tv_item6,String text){
        tv_item1.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item2.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item3.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item4.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item5.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item6.setBackgroundResource(R.drawable.fzblack_buttonshape);
        tv_item1.setTextColor(Color.LTGRAY);
        tv_item2.setTextColor(Color.LTGRAY);
        tv_item3.setTextColor(Color.LTGRAY);
        tv_item4.setTextColor(Color.LTGRAY);
        tv_item5.setTextColor(Color.LTGRAY);
        tv_item6.setTextColor(Color.LTGRAY);
        // Index strings map to rows in order: "0" is tv_item1 through "5" for tv_item6, matching
        // the option index each click listener uses.
        if(text.equals("0")){
            tv_item1.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item1.setTextColor(mContext.getResources().getColor(R.color.mygreen));

        }
        if(text.equals("1")){
            tv_item2.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item2.setTextColor(mContext.getResources().getColor(R.color.mygreen));

        }
        if(text.equals("2")){
            tv_item3.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item3.setTextColor(mContext.getResources().getColor(R.color.mygreen));

        }
        if(text.equals("3")){
            tv_item4.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item4.setTextColor(mContext.getResources().getColor(R.color.mygreen));

        }
        if(text.equals("4")){
            tv_item5.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item5.setTextColor(mContext.getResources().getColor(R.color.mygreen));

        }
        if(text.equals("5")){
            tv_item6.setBackgroundResource(R.drawable.fzgreedbuttonshape);
            tv_item6.setTextColor(mContext.getResources().getColor(R.color.mygreen));

        }
        // Padding is set last so it holds after all the background changes above.
        tv_item1.setPadding(20,0,0,0);
        tv_item2.setPadding(20,0,0,0);
        tv_item3.setPadding(20,0,0,0);
        tv_item4.setPadding(20,0,0,0);
        tv_item5.setPadding(20,0,0,0);
        tv_item6.setPadding(20,0,0,0);

    }
}
