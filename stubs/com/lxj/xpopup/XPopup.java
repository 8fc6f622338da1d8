// Stands in for XPopup (com.lxj.xpopup, not served): the Builder as the app chains it.
package com.lxj.xpopup;

import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Unlike XPopup, whose bottom list is its own styled popup, asBottomList here puts a plain title
 * and ListView inside a BottomPopupView.
 */
public class XPopup {

    public static class Builder {
        private final Context context;
        private PopupPosition popupPosition;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            this.popupPosition = popupPosition;
            return this;
        }

        // 没有状态栏阴影
        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            // Ignored in this stub; XPopup applies it.
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupPosition = popupPosition;
            return popupView;
        }

        // 底部列表：点一行即关闭并回调 onSelect(position, text)
        public BasePopupView asBottomList(final String title, final String[] data, final OnSelectListener listener) {
            return asCustom(new BottomPopupView(context) {
                @Override
                protected void onCreate() {
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    TextView titleView = new TextView(getContext());
                    titleView.setText(title);
                    titleView.setGravity(Gravity.CENTER);
                    layout.addView(titleView);
                    ListView listView = new ListView(getContext());
                    listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
                    listView.setOnItemClickListener((parent, view, position, id) -> {
                        dismiss();
                        listener.onSelect(position, data[position]);
                    });
                    layout.addView(listView);
                    addView(layout);
                }
            });
        }
    }
}
