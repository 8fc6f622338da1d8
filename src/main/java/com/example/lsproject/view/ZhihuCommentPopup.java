/*
 * A drawer-style multi-select popup for XPopup. onCreate fills a multiple-choice ListView with the
 * beans' labels and pre-checks those marked by isClick. On OK it dismisses and hands the checked
 * values and labels, each comma-joined in list order, to the DouSelectListener. Checked state
 * lives only in the ListView; the beans are not updated.
 */
package com.example.lsproject.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.CommentPopupBean;
import com.lxj.xpopup.core.DrawerPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边多选弹窗：勾选后点“确定”，回调勾选项的 value 和 label（各用逗号连接）
 */
public class ZhihuCommentPopup extends DrawerPopupView {
    private List<CommentPopupBean> list;
    private String title;
    private DouSelectListener listener;

    public ZhihuCommentPopup(Context context, List<CommentPopupBean> list, String title, DouSelectListener listener) {
        super(context);
        this.list = list;
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout that DrawerPopupView inflates; it must contain the title TextView, the list
        // and the OK button.
        return R.layout.popup_comment;
    }

    @Override
    protected void onCreate() {
        ((TextView) findViewById(R.id.tv_popup_title)).setText(title);
        // Final so the click handler can read the checked positions when OK is pressed.
        final ListView lv_popup = findViewById(R.id.lv_popup);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            labels.add(list.get(i).getDictLabel());
        }
        lv_popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        // CHOICE_MODE_MULTIPLE must be in place before setItemChecked can keep more than one row
        // checked.
        lv_popup.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        for (int i = 0; i < list.size(); i++) {
            lv_popup.setItemChecked(i, list.get(i).isClick());
        }
        findViewById(R.id.btn_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These Strings hide the outer labels list inside the handler. For example, with
                // items (1,A), (2,B), (3,C) and the first and third checked, values is "1,3" and
                // labels is "A,C". With none checked, both are empty.
                String values = "", labels = "";
                for (int i = 0; i < list.size(); i++) {
                    if (lv_popup.isItemChecked(i)) {
                        values += (values.isEmpty() ? "" : ",") + list.get(i).getDictValue();
                        labels += (labels.isEmpty() ? "" : ",") + list.get(i).getDictLabel();
                    }
                }
                // Dismissed before the callback runs, so the listener sees a popup that is already
                // closing.
                dismiss();
                listener.onSelect(values, labels);
            }
        });
    }
}
