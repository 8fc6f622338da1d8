/*
 * Untitled loading dialog built from its own layout and style, with an optional message.
 */
package com.example.lsproject.tools;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.lsproject.R;

/**
 * 加载框：转圈加提示文字，文字为空时只转圈。
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, String msg) {
        super(context, R.style.MyProgressDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_progress);
        // Outside taps do not dismiss it, but the back key still can because cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        TextView tv = (TextView) findViewById(R.id.tv_progress_msg);
        tv.setText(msg);
        // TextUtils.isEmpty only catches null and zero length, so a blank message is still shown.
        tv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
