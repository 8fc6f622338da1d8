/*
 * Runs a timed quiz screen: a ViewPager shows one question per page, a grid panel jumps to any
 * question, and a countdown shows the minutes and seconds left. Answers reach the activity through
 * AnswerListener, which records the choice on the question bean, updates the right and wrong
 * tallies, and moves to the next page after a correct answer. A Timer posts one message per second
 * to the handler, which runs the countdown on the UI thread; overtimer must stop that Timer before
 * a new one is started and when the activity is destroyed. The submit button pauses the clock and
 * shows a dialog whose score is the count of correct answers.
 */
package com.example.lsproject.activity.da;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lsproject.R;
import com.example.lsproject.activity.main.MainActivity;
import com.example.lsproject.view.MyGridView;

import java.util.Timer;
import java.util.TimerTask;

public class QuestionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The log tag uses MainActivity's simple name, not this class's.
     */
    private static final String Tag = MainActivity.class.getSimpleName();

    // ------------Top--Strat--------------
    private Button btn_back;//返回
    private TextView tv_tj;//提交
    /**
     * Shows "current/total" question numbers, and a tap on it opens or closes the grid panel.
     */
    private TextView tv_qno;//列表
    /**
     * Remaining time as mm:ss, rewritten by the handler on each tick.
     */
    private TextView tv_sj;//剩余时间
    // -----------Content--Strat--------------
    private ViewPager vp_question;
    private TextView tv_yesno;//回答正确的个数
    private TextView tv_wrongno;//回答错误的个数
    //    ------------底部面板------------
    private LinearLayout ll_btom;
    private ScrollView sv_qno;
    private MyGridView gv_qno;
    // -----------anim--------------
    private Animation myAnimation_Translate;//动画


    /**
     * Built once, on the first tap of submit, and reused after that; later taps only refresh its
     * message.
     */
    private AlertDialog.Builder examBuilder;

    private QuestionBean questionBean;
    QuestionViewPagerAdapter questionViewPagerAdapter;
    MyGridViewAdapter myGridViewAdapter;

    private String subject="1";//科目
    private String smodel="c1" ;//车型
    private String stextTyp="rand" ;//题目类型
    private String jsonpath = "http://v.juhe.cn/jztk/query";

    /**
     * One-based number of the page in view: the pager position plus one.
     */
    private int qno = 1;
    /**
     * Countdown state starts at 45:00; each tick decrements second and borrows from minute when
     * second is already 0.
     */
    private int minute = 45;
    private int second = 0;
    private int yesNo = 0;//回答正确个数
    private int wrongNo = 0;//回答错误个数

    private Timer timer;
    private TimerTask timerTask;
    /**
     * True while the question grid panel is hidden; each tap on tv_qno flips it, and picking a
     * grid cell sets it back to true.
     */
    private Boolean ontype = true;//是否在答题状态

    /**
     * Built on the main thread with that thread's looper, so handleMessage runs on the UI thread
     * and may write tv_sj; each message stands for one second.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // At 00:00 the quiz ends: the timer is stopped and the screen closes.
            if (minute == 0) {
                if (second == 0) {
                    Toast.makeText(QuestionActivity.this, "时间到停止答题!", Toast.LENGTH_SHORT).show();
                    overtimer();
                    finish();
                } else {
                    second--;
                    if (second>=10){
                        // Minute is 0 in this branch, so "0" + minute always prints "00".
                        tv_sj.setText("0" + minute + ":" + second);
                    }else {
                        tv_sj.setText("0" + minute + ":0" + second);
                    }
                }
            } else {
                if (second == 0) {
                    // Borrow step: for example, 45:00 becomes 44:59, and second is then 59, so it
                    // needs no padding.
                    second = 59;
                    minute--;
                    if (minute>=10){
                        tv_sj.setText(minute + ":" + second);
                    }else {
                        tv_sj.setText("0" + minute + ":" + second);
                    }
                } else {
                    // Example: 09:05 becomes 09:04 through the last branch, with both parts padded
                    // by a leading zero.
                    second--;
                    if (second>=10){
                        if (minute>=10){
                            tv_sj.setText(minute + ":" + second);
                        }else {
                            tv_sj.setText("0" + minute + ":" + second);
                        }
                    }else {
                        if (minute>=10){
                            tv_sj.setText(minute + ":0" + second);
                        }else {
                            tv_sj.setText("0" + minute + ":0" + second);
                        }
                    }
                }
            }


        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // initial binds the views and listeners that the pager, grid and answer callbacks write
        // to, so it runs first.
        initial();
        Downloaddata();
    }

    private void Downloaddata() {
    }

    private void initial() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_tj = (TextView) findViewById(R.id.tv_tj);
        tv_qno = (TextView) findViewById(R.id.tv_qno);
        tv_sj = (TextView) findViewById(R.id.tv_sj);
        vp_question = (ViewPager) findViewById(R.id.vp_question);
        tv_yesno = (TextView) findViewById(R.id.tv_yesno);
        tv_wrongno = (TextView) findViewById(R.id.tv_wrongno);

        ll_btom = (LinearLayout) findViewById(R.id.ll_btom);
        sv_qno = (ScrollView) findViewById(R.id.sv_qno);
        gv_qno = (MyGridView) findViewById(R.id.gv_qno);


        btn_back.setOnClickListener(this);
        tv_tj.setOnClickListener(this);
        tv_qno.setOnClickListener(this);

        // A grid cell's position equals the pager position, so tapping it jumps to that question
        // and closes the panel.
        gv_qno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                vp_question.setCurrentItem(position);
                ontype=true;
                sv_qno.setVisibility(View.GONE);
            }
        });


        vp_question.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e(Tag, "onPageScrolled------>arg0：" + position + "\nonPageScrolled------>arg1:" + positionOffset + "\nonPageScrolled------>arg2:" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e(Tag, "onPageSelected------>" + position);
                // Pager positions are zero-based, while the question numbers shown start at 1.
                qno = (position + 1);
                tv_qno.setText(qno + "/" + questionBean.getResult().size());
                // Stores the current number on the bean and redraws the grid so its cells reflect
                // the newly selected question.
                questionBean.setNowtype(qno);
                myGridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {// 监听状态变化
                // 0, 1 and 2 are ViewPager's idle, dragging and settling scroll states; each is
                // only logged.
                if (state == 0) {
                    Log.e(Tag, "onPageScrollStateChanged------>0");
                } else if (state == 1) {
                    Log.e(Tag, "onPageScrollStateChanged------>1");
                } else if (state == 2) {
                    Log.e(Tag, "onPageScrollStateChanged------>2");
                }
            }
        });


    }

    /**
     * Called by the adapter's pages once per question, with the zero-based position and the chosen
     * option code "1" to "4".
     */
    private AnswerListener mListener = new AnswerListener() {

        @Override
        public void questionListener(int position, String answertext) {
            questionBean.getResult().get(position).setMyanswer(answertext);
            // An exact string comparison; the bean's answer uses the same "1" to "4" codes that
            // the options report.
            if (questionBean.getResult().get(position).getAnswer().equals(answertext)) {
                yesNo = yesNo + 1;
                tv_yesno.setText(yesNo + "");

                // On the last question there is no next page, so a toast says so instead of
                // paging.
                if (questionBean.getResult().size() == position + 1) {
                    Toast.makeText(QuestionActivity.this, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
                } else {
                    vp_question.setCurrentItem(position + 1);
                }

            } else {//回答错误
                // A wrong answer leaves the pager on this page, where the adapter has marked the
                // correct option and shown the explanation.
                wrongNo = wrongNo + 1;
                tv_wrongno.setText(wrongNo + "");

                if (questionBean.getResult().size() == position + 1) {
                    Toast.makeText(QuestionActivity.this, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Starts a new Timer whose task fires at once and then every 1000 ms. The task runs on the
     * Timer's own thread, so it only posts a message and leaves the view updates to the handler.
     * Call overtimer first: two running timers would each post ticks, and the clock would run
     * twice as fast.
     */
    private void timerTO() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //发送消息到UI线程更新剩余时间
                Message message1 = new Message();
                message1.what = 0;
                handler.sendMessage(message1);
            }
        };

        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();//返回
                break;
            case R.id.tv_tj:
                // Pauses the countdown while the dialog is open; the negative button starts it
                // again.
                overtimer();
                if (examBuilder == null) {//提交
                    examBuilder = new AlertDialog.Builder(this);
                    examBuilder.setTitle("提示");
                    // Questions answered is correct plus wrong; the score shown is the correct
                    // count alone.
                    int no=yesNo+wrongNo;
                    examBuilder.setMessage("你已经回答"+no+"道题（共计100道题），考试得分"+yesNo+"分，确认交卷吗？");
                    examBuilder.setNegativeButton("继续答题", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A new Timer is needed because a cancelled Timer cannot schedule
                            // tasks again.
                            timerTO();
                        }
                    });
                    examBuilder.setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                // Rewritten on each tap because the builder is reused, and its first message holds
                // the counts from the first tap.
                examBuilder.setMessage("你已经回答"+(yesNo+wrongNo)+"道题（共计100道题），考试得分"+yesNo+"分，确认交卷吗？");
                examBuilder.show();
                break;
            case R.id.tv_qno:
                if (ontype) {
                    ontype = false;
                    // Slides the bottom panel up from 75% of the parent's height below its place
                    // to its place, over one second.
                    myAnimation_Translate = new TranslateAnimation(
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.0f,
                            Animation.RELATIVE_TO_PARENT, 0.75f,
                            Animation.RELATIVE_TO_PARENT, 0.0f
                    );
                    myAnimation_Translate.setDuration(1000);//设置动画持续期间，单位毫秒
                    sv_qno.setVisibility(View.VISIBLE);
                    ll_btom.startAnimation(myAnimation_Translate);
                } else {
                    ontype = true;
                    sv_qno.setVisibility(View.GONE);

                }
                break;
        }
    }

    /**
     * Cancels and drops the timer so no more ticks are posted and timerTO can create a new one;
     * does nothing when no timer is running.
     */
    private void overtimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the Timer thread would keep posting ticks after the screen is gone.
        overtimer();
        super.onDestroy();
    }

    /**
     * Callback from each question page to the activity; positions are zero-based.
     */
    public interface AnswerListener {
        public void questionListener(int position, String answertext);
    }

}
