/*
 * Shows the user's training courses. Each row has the time used, the percentage studied, a
 * square-cropped cover image and a status badge chosen from the course's type. setList stores the
 * caller's list and refreshes the view. Row taps reach the OnClick callback only for courses of
 * type 1. The callback must be set through setInterface before such a tap, because it is used
 * without a null check. Every row reads its course through getClazz, so each item must have a
 * course.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WodepxBean;
import com.example.lsproject.tools.CropSquareTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WodepxAdapter extends BaseAdapter {

    public interface OnClick {
        public void itemClick(int posotion, WodepxBean.DataBean bean);
        public void del(String id);
    }

    private OnClick onClick;
    private List<WodepxBean.DataBean> list;
    private Context context;

    public WodepxAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, before setList is called, shows as empty.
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
        // All six views are looked up once at inflation and kept in the ViewHolder tag for
        // recycled rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wdpx, null);
            hodler = new ViewHolder();
            hodler.tvName = convertView.findViewById(R.id.tv_name);
            hodler.tvStatus = convertView.findViewById(R.id.tv_peixun_status);
            hodler.llStatus = convertView.findViewById(R.id.ll_peixun_status);

            hodler.tvWancheng = convertView.findViewById(R.id.tv_wancheng);
            hodler.tvYongshi = convertView.findViewById(R.id.tv_yongshi);
            hodler.ivHeadf = convertView.findViewById(R.id.iv_herw);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHolder) convertView.getTag();
        }

        // The hours and minutes are shown without conversion, so useHour 2 and useMinute 30 read
        // "用时2小时30分".
        hodler.tvYongshi.setText("用时"+list.get(position).getUseHour()+"小时"+list.get(position).getUseMinute()+"分");
        // A null or empty URL is replaced with the non-empty path "kk" because Picasso rejects an
        // empty path. When that load fails, the error drawable j_bdzy_tubg is shown. The same
        // drawable also shows while a real image loads.
        Picasso.get()
                .load(TextUtils.isEmpty(list.get(position).getClazz().getUrl())?"kk":list.get(position).getClazz().getUrl())
                .transform(new CropSquareTransformation()).placeholder(R.mipmap.j_bdzy_tubg).error(R.mipmap.j_bdzy_tubg)

                .into(hodler.ivHeadf);
        // The percent is shown as returned, so 75 reads "已学75%".
        hodler.tvWancheng.setText("已学" + list.get(position).getPercent() + "%");
        hodler.tvName.setText(list.get(position).getClazz().getName());
        // The type is compared through its string form, so a number 1 and the text "1" both match.
        // getType must not return null, because toString is called on it.
        if ("0".equals(list.get(position).getClazz().getType().toString())) {
            hodler.tvStatus.setText("未开始");
            hodler.llStatus.setBackgroundResource(R.drawable.bg_yijieshu);
        } else if ("1".equals(list.get(position).getClazz().getType().toString())) {
            hodler.tvStatus.setText("进入");
            hodler.llStatus.setBackgroundResource(R.drawable.bg_jinru);
        } else if ("2".equals(list.get(position).getClazz().getType().toString())) {
            hodler.tvStatus.setText("已结束");
            hodler.llStatus.setBackgroundResource(R.drawable.bg_yijieshu);
        } else {
            hodler.tvStatus.setText("未开始");
            hodler.llStatus.setBackgroundResource(R.drawable.bg_yijieshu);
        }
        // The listener is rebound on each call so that it checks the type of the row's current
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //0为未开始,1为开始,2为结束
                if ("1".equals(list.get(position).getClazz().getType().toString())) {
                    // Only started courses reach the callback. Taps on courses that have not
                    // started or have ended do nothing.
                    onClick.itemClick(position, list.get(position));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvWancheng;
        public TextView tvYongshi;
        public ImageView ivHeadf;

        private LinearLayout llStatus;
    }

    /**
     * The caller's list is kept by reference and the view redraws immediately.
     */
    public void setList(List<WodepxBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }
}
