/*
 * Binds a list of items, each with a name, a picture and a SwitchButton whose state mirrors the
 * item's isHide flag. When the user toggles a switch, itemClick receives 1 or 0 together with that
 * row's item, so the caller can apply the change. setList replaces the data and refreshes the
 * view. setInterface must be called before any switch is toggled, because the callback is invoked
 * without a null check.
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
import com.example.lsproject.bean.WDYYXSSZBean;
import com.squareup.picasso.Picasso;
import com.suke.widget.SwitchButton;

import java.util.List;

public class WDYYXSSZAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int state, WDYYXSSZBean.DataBean bean);
        public void del(String id);
    }

    private OnClick onClick;
    private List<WDYYXSSZBean.DataBean> list;
    private Context context;
    private String num = "0";

    public WDYYXSSZAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, before setList is called, counts as zero rows.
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
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder hodler = null;
        // Child views are looked up once per inflated row and reused through the ViewHolder kept
        // in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yyfbgl, null);
            hodler = new ViewHolder();
            hodler.tv_name = convertView.findViewById(R.id.tv_name);
            hodler.iv_photo = convertView.findViewById(R.id.iv_photo);
            hodler.switchButton = convertView.findViewById(R.id.switch_button);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }
        hodler.tv_name.setText(list.get(position).getName());

        // An empty picStyle becomes null, because Picasso rejects an empty path but treats null as
        // no request.
        Picasso.get().load("".equals(list.get(position).getPicStyle()) ? null : list.get(position).getPicStyle()).into(hodler.iv_photo);


        // Only isHide equal to 1 shows the switch as on. Every other value shows it as off.
        if (list.get(position).getIsHide()==1) {
            hodler.switchButton.setChecked(true);
        } else {
            hodler.switchButton.setChecked(false);
        }

        // The listener is attached after the state has been set, and it is replaced on each bind
        // so it captures the current position.
        hodler.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked sends state 1 and unchecked sends state 0, the same mapping that was
                // used to set the switch from isHide.
                if (view.isChecked()) {
                    Log.d("LSA","true");
                    onClick.itemClick(1,list.get(position));
                } else {
                    Log.d("LSA","false");
                    onClick.itemClick(0,list.get(position));

                }

            }
        });

        return convertView;
    }

    static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_photo;
        public SwitchButton switchButton;

    }

    /**
     * The caller's list is kept by reference and the view refreshes at once.
     */
    public void setList(List<WDYYXSSZBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

}
