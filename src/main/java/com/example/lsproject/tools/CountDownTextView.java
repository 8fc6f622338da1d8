/*
 * TextView that counts down each second, showing prefix, time left and suffix, then restores the
 * normal text and calls a listener. The setters return this for chaining. In keep mode,
 * startCountDown also saves the end time in SharedPreferences. onAttachedToWindow resumes from
 * that saved time, and onDetachedFromWindow cancels the timer.
 */
package com.example.lsproject.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文字（获取验证码）：startCountDown(秒) 后每秒显示 前缀+剩余时间+后缀，结束后恢复普通文字。
 * setCloseKeepCountDown(true) 时页面关闭后再打开，继续未走完的倒计时。
 */
public class CountDownTextView extends TextView {

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private String normalText = "", prefix = "", suffix = "";
    private boolean closeKeep, countDownClickable = true, showFormatTime;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setNormalText(String text) {
        normalText = text;
        setText(text);
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
        return this;
    }

    public CountDownTextView setCloseKeepCountDown(boolean keep) {
        closeKeep = keep;
        return this;
    }

    //倒计时过程中能否点击
    public CountDownTextView setCountDownClickable(boolean clickable) {
        countDownClickable = clickable;
        return this;
    }

    //true 显示 1分05秒 这样的时间，false 只显示秒数
    public CountDownTextView setShowFormatTime(boolean show) {
        showFormatTime = show;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
        return this;
    }

    public void startCountDown(long seconds) {
        // The end time is absolute wall-clock milliseconds, so a resumed view can compute what is
        // left; for example, 60 s started at t ms stores t + 60000.
        long endAt = System.currentTimeMillis() + seconds * 1000;
        if (closeKeep) {
            prefs().edit().putLong(key(), endAt).apply();
        }
        run(seconds * 1000);
    }

    @Override
    public boolean performClick() {
        // While a timer runs, clicks go through only if countDownClickable is true; with no timer,
        // normal click handling applies.
        return (timer == null || countDownClickable) && super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Time left comes from the stored end time; it is 0 or negative when keep mode is off,
        // nothing is stored, or the end has passed, and then no timer starts.
        long left = closeKeep ? prefs().getLong(key(), 0) - System.currentTimeMillis() : 0;
        if (timer == null && left > 0) {
            run(left);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            // The stored end time is kept, so reattaching the view can resume the countdown.
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    private void run(long millis) {
        // Cancels any running timer so that only one timer updates the text.
        if (timer != null) {
            timer.cancel();
        }
        setClickable(countDownClickable);
        showLeft(millis);
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                showLeft(left);
            }

            @Override
            public void onFinish() {
                timer = null;
                setClickable(true);
                setText(normalText);
                if (closeKeep) {
                    prefs().edit().remove(key()).apply();
                }
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    private void showLeft(long millis) {
        // Rounds up to whole seconds, so 4001 ms shows 5; with format on, 65 s shows 1分05秒.
        long s = (millis + 999) / 1000;
        String time = !showFormatTime ? String.valueOf(s)
                : s >= 60 ? s / 60 + "分" + String.format("%02d", s % 60) + "秒" : s + "秒";
        setText(prefix + time + suffix);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("CountDownTextView", Context.MODE_PRIVATE);
    }

    private String key() {
        // Two countdown views with the same id in one context share one stored end time.
        return getContext().getClass().getName() + getId();
    }
}
