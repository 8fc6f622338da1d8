/*
 * Lists items with a name, an image and an on/off switch that shows and reports each item's state.
 * getView sets the switch from the item's state, then adds a listener that reports the new checked
 * value through the callback set by setInterface. The callback's first argument carries that
 * value, 1 for on and 0 for off, not the row position.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.YYFBGLBean;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.util.List;

public class YYFBGLAdapter extends BaseAdapter {


    private Context context;
    private OnClick onClick;
    private List<YYFBGLBean.DataBean> list;
    private String num = "0";


    public YYFBGLAdapter(Context context) {
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yyfbgl, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.switch_button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getName());
        String picStyle = list.get(position).getPicStyle();
        // A null or empty picStyle is passed as null. Picasso accepts null and makes no request,
        // but it would reject an empty string.
        Picasso.get().load(picStyle == null || picStyle.isEmpty() ? null : picStyle).into(holder.iv_photo);

        // State 1 means on; any other value, such as 0 or 2, turns the switch off.
        if (list.get(position).getState() == 1) {
            holder.switchButton.setChecked(true);
        } else {
            holder.switchButton.setChecked(false);
        }

        // The listener is replaced on each bind so it holds this row's position and item.
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Reads the switch's own checked state after a change. Turning it on sends
                // itemClick(1, item) and turning it off sends itemClick(0, item), each after a
                // debug log line.
                if (view.isChecked()) {
                    Log.d("LSA", "true");
                    onClick.itemClick(1, list.get(position));
                } else {
                    Log.d("LSA", "false");
                    onClick.itemClick(0, list.get(position));
                }

            }
        });

        return convertView;
    }

    public void setList(List<YYFBGLBean.DataBean> list) {

        // Keeps the list reference and rebinds the visible rows.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }


    static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_photo;
        public SwitchButton switchButton;


    }

    public interface OnClick {
        public void itemClick(int poison, YYFBGLBean.DataBean bdzyPageBean);

        public void del(String id);
    }
}
