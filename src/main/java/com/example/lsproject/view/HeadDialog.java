/*
 * A title-less bottom sheet with a title line and three optional text buttons, configured through
 * the nested Builder. create inflates the layout and then wires each button through bind. It pins
 * the window to the bottom of the screen at full width.
 */
package com.example.lsproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.lsproject.R;

/**
 * 底部选择框：标题、两个选项（如拍照/相册）和取消
 */
public class HeadDialog extends Dialog {

    public HeadDialog(Context context) {
        super(context);
        // Window features must be requested before content is set; create calls setContentView
        // only after this constructor has run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        /**
         * The same context is used both to build the dialog and to inflate its layout.
         */
        private final Context context;
        private String title, oneText, twoText, negativeText;
        private DialogInterface.OnClickListener oneListener, twoListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOneText(String text, DialogInterface.OnClickListener listener) {
            oneText = text;
            oneListener = listener;
            return this;
        }

        public Builder setTwoText(String text, DialogInterface.OnClickListener listener) {
            twoText = text;
            twoListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public HeadDialog create() {
            HeadDialog dialog = new HeadDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_head, null);
            dialog.setContentView(layout);
            ((TextView) layout.findViewById(R.id.tv_head_title)).setText(title);
            // The which code lets one shared listener tell the buttons apart: POSITIVE for the
            // first option, NEUTRAL for the second and NEGATIVE for cancel.
            bind(dialog, layout, R.id.tv_head_one, oneText, oneListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, layout, R.id.tv_head_two, twoText, twoListener, DialogInterface.BUTTON_NEUTRAL);
            bind(dialog, layout, R.id.tv_head_cancel, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // Window gravity and size are set after setContentView on the dialog's own window,
            // giving a full-width panel sized to its content at the bottom.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /** 没设置的按钮隐藏；没给监听的按钮只关闭对话框 */
        private void bind(final Dialog dialog, View layout, int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            // The layout must contain all three TextView ids; an unset text gives GONE, not just
            // empty.
            TextView tv = layout.findViewById(id);
            tv.setText(text);
            tv.setVisibility(text == null ? View.GONE : View.VISIBLE);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once a listener is given, it takes over closing: the dialog stays open
                    // unless the listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
