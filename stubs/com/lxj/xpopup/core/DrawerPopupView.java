// Stands in for XPopup's DrawerPopupView (not served): a full-height popup on the side of popupPosition.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.enums.PopupPosition;

public class DrawerPopupView extends BasePopupView {

    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    int getGravity() {
        return popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
    }
}
