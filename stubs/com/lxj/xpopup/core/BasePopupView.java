// Stands in for XPopup's BasePopupView (not served): a popup shown as a Dialog holding this view,
// filled from getImplLayoutId() and onCreate().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Unlike XPopup, no show or dismiss animation is run; the first show inflates the layout, calls
 * onCreate and builds the Dialog, which later calls reuse.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupPosition popupPosition;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    abstract int getGravity();

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this);
            }
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setGravity(getGravity());
            boolean bottom = getGravity() == android.view.Gravity.BOTTOM;
            window.setLayout(bottom ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    bottom ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
