/*
 * Fills one list row per question record with the asker's name plus a fixed suffix, the text
 * content, the creation date, a status label chosen by type, and up to three images loaded from
 * server paths. setList swaps in the data and asks the list to redraw; getCount, getItem and
 * getView then all read that same list by position. Rows are recycled through a ViewHolder stored
 * in the view tag, so getView resets every per-row visibility before applying the current record.
 * A tap on a row goes to the OnClick set by setInterface, with the row position and its record.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.MSDYTmainBean;
import com.example.lsproject.url.Urls;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TMSDYMainjAdapter extends BaseAdapter {

    private OnClick onClick;
    private Context context;
    private List<MSDYTmainBean.DataBean> list;
    /**
     * Fixed at construction. 0 shows the tv_yhf label and hides tv_whf; any other value does the
     * reverse.
     */
    private int type=0;

    public TMSDYMainjAdapter(Context context,int type) {

        this.context = context;
        this.type=type;
    }

    @Override
    public int getCount() {
        // Before setList is first called the list is null, which counts as zero rows, so getView
        // is not reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a record when setList changes the
        // order.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // View.inflate is static, so calling it through the still-null view does not
            // dereference it. Inflating with no parent means the layout root's params are not
            // applied.
            view = view.inflate(context, R.layout.item_tmsdy_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title=view.findViewById(R.id.tv_title);
            viewHolder.tv_time=view.findViewById(R.id.tv_time);
            viewHolder.tv_ggnr=view.findViewById(R.id.tv_ggnr);
            viewHolder.tv_whf=view.findViewById(R.id.tv_whf);
            viewHolder.tv_yhf=view.findViewById(R.id.tv_yhf);
            viewHolder.iv_img1=view.findViewById(R.id.iv_img1);
            viewHolder.iv_img2=view.findViewById(R.id.iv_img2);
            viewHolder.iv_img3=view.findViewById(R.id.iv_img3);
            // Caching the holder in the tag lets recycled rows skip the findViewById lookups and
            // take the else branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_title.setText(list.get(i).getYhName()+"向您提出的问题");
        // Both labels are set every time because a recycled row keeps whatever visibility it had
        // before.
        if(type==0) {
            viewHolder.tv_yhf.setVisibility(View.VISIBLE);
            viewHolder.tv_whf.setVisibility(View.GONE);
        }else {
            viewHolder.tv_yhf.setVisibility(View.GONE);
            viewHolder.tv_whf.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_ggnr.setText(""+list.get(i).getTextContent());
        viewHolder.tv_time.setText(list.get(i).getCreateDate());

//显示图片
        viewHolder.iv_img1.setVisibility(View.GONE);viewHolder.iv_img2.setVisibility(View.GONE);viewHolder.iv_img3.setVisibility(View.GONE);
        // All three images were hidden just above, so a row with empty content shows none, and
        // each slot that gets a path is switched back on.
        if (!TextUtils.isEmpty(list.get(i).getContent())){

            String path=list.get(i).getContent();
            // Content is a comma-separated list of relative paths, each appended to
            // Urls.formalUrl. Only the first three fill slots: "a.jpg,b.jpg" shows iv_img1 and
            // iv_img2 and leaves iv_img3 gone, and any fourth path is skipped.
            if(path.contains(",")){

                String [] arr=path.split(",");
                System.out.println(arr.length);
                for (int k=0;k<arr.length;k++){
                    if(k==0){
                        Urls url=new Urls();
                        String stringUrl =url.formalUrl+arr[k] ;
                        Picasso.get().load(stringUrl).into(viewHolder.iv_img1);
                        viewHolder.iv_img1.setVisibility(View.VISIBLE);
                    }
                    if(k==1){
                        Urls url=new Urls();
                        String stringUrl =url.formalUrl+arr[k] ;
                        Picasso.get().load(stringUrl).into(viewHolder.iv_img2);
                        viewHolder.iv_img2.setVisibility(View.VISIBLE);
                    }
                    if(k==2){
                        Urls url=new Urls();
                        String stringUrl =url.formalUrl+arr[k] ;
                        Picasso.get().load(stringUrl).into(viewHolder.iv_img3);
                        viewHolder.iv_img3.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                // A single path with no comma fills only the first slot.
                Urls url=new Urls();
                String stringUrl =url.formalUrl+list.get(i).getContent() ;
                Picasso.get().load(stringUrl).into(viewHolder.iv_img1);
                viewHolder.iv_img1.setVisibility(View.VISIBLE);
            }
        }


        // A new listener is attached on every bind, so the captured position i matches the record
        // now shown in this recycled row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(i,list.get(i));
            }
        });
        return view;
    }

    public void setList(List<MSDYTmainBean.DataBean> list) {
        // The caller's list is kept by reference, not copied, and notifyDataSetChanged makes the
        // list re-query count and rows.
        this.list = list;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView tv_title;
        public TextView tv_yhf;
        public TextView tv_whf;
        public TextView tv_ggnr;
        public TextView tv_time;
        public ImageView iv_img1;
        public ImageView iv_img2;
        public ImageView iv_img3;

    }

    public interface OnClick {
        void itemClick(int i,MSDYTmainBean.DataBean mb);

        void del(String id);

    }

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;

    }
}
