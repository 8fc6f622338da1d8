/*
 * Base for activities. It registers each instance in MyApp.activities from onCreate until
 * onDestroy, drives the title bar by finding its views by id in the current layout, and owns at
 * most one progress dialog at a time. The title-bar helpers share setBar, which finds a view, sets
 * its visibility and, when given one, its listener. findOrCreateFragment lets pager screens take
 * over fragments that the FragmentManager restored, instead of adding duplicates.
 */
package com.example.lsproject.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.tools.MyProgressDialog;

/**
 * 基类Activity：标题栏（布局中 include @layout/layout_toolsbar）、加载框、软键盘。
 * 标题栏的控件在各页面自己的布局中查找，布局没有标题栏时这些方法什么也不做。
 */
public class BaseActivity extends AppCompatActivity {

    //等待圈圈
    private MyProgressDialog myprogressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 退出登录和账号在别处登录(99)时关闭列表中的全部页面
        MyApp.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Paired with the add in onCreate, so the list holds only activities that have not yet
        // been destroyed.
        MyApp.activities.remove(this);
        // Closes any dialog opened through sDialog so it does not outlive the activity.
        cDialog();
        super.onDestroy();
    }

    //标题
    protected void setTextTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.tv_toolsbar_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    //左上角返回键
    protected void setLeftBtn(boolean show) {
        // The listener always finishes this activity. Passing false hides the view but still
        // attaches the listener.
        setBar(R.id.tv_toolsbar_left, show, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //右上角文字按钮
    protected void setRightBtn(boolean show, String text, View.OnClickListener onClickListener) {
        // The text is set even when show is false or the layout gives a view without a title bar.
        TextView tv = (TextView) setBar(R.id.tv_toolsbar_right, show, onClickListener);
        if (tv != null) {
            tv.setText(text);
        }
    }

    //右上角图片按钮
    protected void setRightButton(boolean show, int resId, View.OnClickListener onClickListener) {
        ImageView iv = (ImageView) setBar(R.id.iv_toolsbar_right, show, onClickListener);
        if (iv != null) {
            iv.setImageResource(resId);
        }
    }

    //右上角切换账号按钮
    protected void setRightBtnzf(boolean show, int resId, View.OnClickListener onClickListener) {
        // Identical to setRightButton, acting on iv_toolsbar_right.
        setRightButton(show, resId, onClickListener);
    }

    //左上角图片按钮
    protected void setLeftButton(boolean show, int resId, View.OnClickListener onClickListener) {
        ImageView iv = (ImageView) setBar(R.id.iv_toolsbar_left, show, onClickListener);
        if (iv != null) {
            iv.setImageResource(resId);
        }
    }

    //左上角扫一扫
    protected void setScanerButton(boolean show, int resId, View.OnClickListener onClickListener) {
        // Identical to setLeftButton, so both share iv_toolsbar_left and the last call wins.
        setLeftButton(show, resId, onClickListener);
    }

    //隐藏标题栏
    protected void setTitleNUll() {
        // Hides the whole rl_toolsbar container. The null listener leaves any earlier click
        // handler in place.
        setBar(R.id.rl_toolsbar, false, null);
    }

    //显示标题栏
    protected void setTitleXS() {
        setBar(R.id.rl_toolsbar, true, null);
    }

    /**
     * Returns the view, or null when the layout has no such id. A null listener keeps whatever
     * listener the view already had.
     */
    private View setBar(int id, boolean show, View.OnClickListener onClickListener) {
        View v = findViewById(id);
        if (v != null) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
            if (onClickListener != null) {
                v.setOnClickListener(onClickListener);
            }
        }
        return v;
    }

    //等待圈圈对话框显示，已有一个显示时不再打开
    public void sDialog(Context context, String msg) {
        // While a dialog is showing, further calls are ignored even with a different msg. The
        // dialog uses the given context, which need not be this activity.
        if (myprogressDialog == null && context != null) {
            myprogressDialog = new MyProgressDialog(context, msg);
            myprogressDialog.show();
        }
    }

    //取消对话框显示，没有对话框时什么也不做
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
            // Clearing the field lets the next sDialog open a new dialog.
            myprogressDialog = null;
        }
    }

    protected void showProgressDialog(String msg) {
        // Uses this activity as the dialog's context.
        sDialog(this, msg);
    }

    protected void dismissProgressDialog() {
        cDialog();
    }

    //隐藏软键盘
    public void hideSoftInput() {
        // Falls back to the decor view when nothing has focus, so there is always a view to take a
        // window token from.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The page of the R.id.viewpager pager that the FragmentManager restored at position, or the
     * created one when there is none. A FragmentPagerAdapter shows the restored page, so that is
     * the one the screen sets up.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findOrCreateFragment(int position, T created) {
        // The tag has the form FragmentPagerAdapter gives its pages, "android:switcher:" + pager
        // id + ":" + position. So only pages of a pager whose id is R.id.viewpager are found.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        // isInstance is false for null, so a missing fragment, or one of another class at that
        // position, yields created.
        return created.getClass().isInstance(f) ? (T) f : created;
    }
}
