/*
 * Base for simple two-line lists. Subclasses map each item to a name, an optional second line, a
 * highlighted row and a tap action. This class owns the list, the row recycling and the binding.
 * setList replaces the list and redraws; before that, the count is zero. getView calls the
 * subclass hooks on every bind, so their results may change between redraws.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lsproject.R;

import java.util.List;

/**
 * 列表行（item_zy_line）：子类给出每行的名称、第二行文字、标红的行和点击。
 */
public abstract class NameListAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;

    public NameListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Required text of the row's first line.
     */
    abstract String name(T item);

    /**
     * 第二行文字，null 为不显示
     */
    String time(T item) {
        return null;
    }

    /**
     * Default ignores taps; subclasses override it to forward them.
     */
    void click(int position, T item) {
    }

    /**
     * 标红的行，-1 为不标
     */
    int selected() {
        return -1;
    }

    /**
     * 地址最后一段（文件名）
     */
    static String fileName(String url) {
        // For "a/b/c.pdf" this gives "c.pdf". With no '/', lastIndexOf returns -1, so substring(0)
        // returns the whole string. A trailing '/' gives "".
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // No holder is kept, so the two TextViews are looked up on every bind.
            view = View.inflate(context, R.layout.item_zy_line, null);
        }
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_time = view.findViewById(R.id.tv_time);
        String time = time(list.get(i));
        tv_name.setText(name(list.get(i)));
        // The colour is set on every bind, so a recycled row never keeps the red of an earlier
        // position. If selected() returns 2, row 2 is opaque red and every other row dark grey.
        tv_name.setTextColor(selected() == i ? 0xffff0000 : 0xff333333);
        tv_time.setText(time);
        // GONE collapses the second line's space when time returns null. Visibility is reset each
        // bind for the same recycling reason as the colour.
        tv_time.setVisibility(time == null ? View.GONE : View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // i is fixed at bind time, but the item is read from the list when the tap
                // happens.
                click(i, list.get(i));
            }
        });
        return view;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
