/*
 * Sets the layout at construction, so findViewById works as soon as the dialog exists.
 */
package com.example.lsproject.tools;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框：用给定的主题和布局，控件用 findViewById 取。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        setContentView(layoutResId);
    }
}
