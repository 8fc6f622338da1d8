/*
 * Base for fragments. It builds the drop-down content once per fragment in onCreate, keeps at most
 * one progress dialog, and shows the drop-down below a given view. Subclasses fill gridView before
 * calling showPopuptWindow. Each call wraps the same cView in a new PopupWindow whose dismiss
 * listener puts the arrow and shadow back however the window closes.
 */
package com.example.lsproject.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.tools.MyProgressDialog;

/**
 * 基类Fragment：mView 由子类在 onCreateView 中赋值；加载框；下拉选择框（gridView 放选项，popupWindow 弹出）。
 */
public class BaseFragment extends Fragment {

    protected View mView;
    //下拉框的内容（layout_gridview）和其中的列表
    protected View cView;
    protected GridView gridView;
    protected PopupWindow popupWindow;

    private MyProgressDialog myprogressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once and reused by every popup this fragment opens. The null parent means the
        // PopupWindow's size, not the layout's root params, decides its bounds.
        cView = LayoutInflater.from(getContext()).inflate(R.layout.layout_gridview, null);
        gridView = (GridView) cView.findViewById(R.id.gridView);
        // The view_line divider stays hidden for all popups of this fragment.
        cView.findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    //等待圈圈对话框显示，已有一个显示时不再打开
    public void sDialog(Context context, String msg) {
        if (myprogressDialog == null && context != null) {
            myprogressDialog = new MyProgressDialog(context, msg);
            myprogressDialog.show();
        }
    }

    //取消对话框显示，没有对话框时什么也不做
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
            myprogressDialog = null;
        }
    }

    /**
     * 在 view 下方弹出下拉框（调用前先给 gridView 设好适配器），打开时显示遮罩 shadow、
     * tv_select 的箭头朝上，关闭后恢复。
     */
    protected void showPopuptWindow(View view, final View shadow, final TextView tv_select) {
        // The listener reads the popupWindow field when tapped, and by then the field holds the
        // window created just below.
        cView.findViewById(R.id.ll_popbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // 350dp converted to pixels and rounded: at density 3 that is 1050 + 0.5, cast to 1050.
        int height = (int) (350 * getResources().getDisplayMetrics().density + 0.5f);
        // Full width, a fixed height and focusable. Together with outside touch and the background
        // set next, a tap outside the window closes it.
        popupWindow = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every close, whether from an outside tap, the ll_popbg area or code, so the
        // arrow and shadow always go back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setArrow(tv_select, R.mipmap.ic_arrow_down);
                if (shadow != null) {
                    shadow.setVisibility(View.GONE);
                }
            }
        });
        popupWindow.showAsDropDown(view);
        // The arrow and shadow change only after the window is shown. The shadow may be null, and
        // the label is skipped by setArrow when null.
        setArrow(tv_select, R.mipmap.ic_arrow_up);
        if (shadow != null) {
            shadow.setVisibility(View.VISIBLE);
        }
    }

    private void setArrow(TextView tv, int resId) {
        // Does nothing without a label or when the fragment has no context, for example after it
        // is detached.
        if (tv != null && getContext() != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            // setCompoundDrawables needs explicit bounds; the minimum size draws the icon at its
            // natural size to the right of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
