/*
 * Fills rows for a list of page entries, each showing a user name, text content, creation date and
 * up to three images. The image paths come from one comma-separated content string; each path is
 * prefixed with Urls.DOMAIN_NAME and loaded by Picasso. Data arrives through setList, and taps on
 * the rl_tps area go to the OnClick set by setInterface. Rows are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.WTDeailsBean;
import com.example.lsproject.url.Urls;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DYXQLISTjAdapter extends BaseAdapter {
    private Context context;
    private List<WTDeailsBean.DataBean.PageBean> list;
    private OnClick onClick;
    private int type = 0;

    public DYXQLISTjAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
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
        ViewHolder h = null;
        View v = convertView;
        if (v == null) {
            // Inflated only when no recycled row exists; the holder caches every child view so
            // later binds skip lookups.
            v = View.inflate(context, R.layout.item_dydetas_list, null);
            h = new ViewHolder();
            h.tv_title = v.findViewById(R.id.tv_title);
            h.tv_time = v.findViewById(R.id.tv_time);
            h.tv_ggnr = v.findViewById(R.id.tv_ggnr);
            h.tv_whf = v.findViewById(R.id.tv_whf);
            h.tv_yhf = v.findViewById(R.id.tv_yhf);

            h.iv_img1 = v.findViewById(R.id.iv_img1);
            h.iv_img2 = v.findViewById(R.id.iv_img2);
            h.iv_img3 = v.findViewById(R.id.iv_img3);

            h.rl_tps = v.findViewById(R.id.rl_tps);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }

        h.tv_title.setText(list.get(position).getYhName());
        // The concatenation hands setText a String, so a null text content is displayed as the
        // word null.
        h.tv_ggnr.setText(list.get(position).getTextContent() + "");
        h.tv_time.setText(list.get(position).getCreateDate());

        // All three images are hidden first so a recycled row drops the previous item's pictures;
        // only the ones filled below become visible again.
        h.iv_img1.setVisibility(View.GONE);
        h.iv_img2.setVisibility(View.GONE);
        h.iv_img3.setVisibility(View.GONE);
        // Null or empty content leaves all three images hidden.
        if (!TextUtils.isEmpty(list.get(position).getContent())) {
            String content=list.get(position).getContent();
            // Example: content "a.jpg,b.jpg" splits into two parts, so iv_img1 and iv_img2 load
            // DOMAIN_NAME plus each part and iv_img3 stays hidden. Parts after the third are
            // ignored, and "a.jpg," yields a single part because split drops trailing empty
            // strings.
            if (content.contains(",")){//多张图
                String[] pho=content.split(",");
                for (int i = 0; i < pho.length; i++) {
                    if (i==0){
                        Urls urls = new Urls();
                        String url = urls.DOMAIN_NAME + pho[i];
                        Picasso.get().load(url).into(h.iv_img1);
                        h.iv_img1.setVisibility(View.VISIBLE);
                    }
                    if (i==1){
                        Urls urls = new Urls();
                        String url = urls.DOMAIN_NAME + pho[i];
                        Picasso.get().load(url).into(h.iv_img2);
                        h.iv_img2.setVisibility(View.VISIBLE);
                    }
                    if (i==2){
                        Urls urls = new Urls();
                        String url = urls.DOMAIN_NAME + pho[i];
                        Picasso.get().load(url).into(h.iv_img3);
                        h.iv_img3.setVisibility(View.VISIBLE);
                    }
                }
            }else {//单张图
                // Without a comma the whole content is taken as one path and shown in iv_img1.
                h.iv_img1.setVisibility(View.VISIBLE);
                Urls urls = new Urls();
                String url = urls.DOMAIN_NAME + list.get(position).getContent();
                Picasso.get().load(url).into(h.iv_img1);
            }

        }

        // Only the rl_tps area reacts to taps, not the whole row; the listener is rebound each
        // time so it reports this row's position.
        h.rl_tps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, list.get(position));
            }
        });


        return v;
    }


    /**
     * Keeps the given list reference and notifies the widget so visible rows are rebuilt.
     */
    public void setList(List<WTDeailsBean.DataBean.PageBean> lis) {
        list = lis;
        notifyDataSetChanged();
    }


    public void setInterface(OnClick click) {
        this.onClick = click;
    }

    public interface OnClick {
        void itemClick(int position, WTDeailsBean.DataBean.PageBean bean);

        void del(String id);
    }

    /**
     * Caches the child views of one inflated row.
     */
    static class ViewHolder {
        public TextView tv_title;
        public TextView tv_ggnr;
        public TextView tv_time;
        public TextView tv_whf;
        public TextView tv_yhf;

        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;
        public RelativeLayout rl_tps;
    }
}
