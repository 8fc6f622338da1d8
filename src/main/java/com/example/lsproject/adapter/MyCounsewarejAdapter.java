/*
 * Lists courseware documents, each row showing the document name, an author line and a cover image
 * loaded with Glide. The hosting screen supplies rows with setList and receives row taps through
 * OnClick.itemClick with the position and the row bean.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lsproject.R;
import com.example.lsproject.bean.WdKJBean;

import java.util.List;

public class MyCounsewarejAdapter extends BaseAdapter {

    private Context context;
    private OnClick onClick;
    private List<WdKJBean.DataBean.QueryListBean> list;

    public MyCounsewarejAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Zero rows until setList supplies a non-null list.
        return list==null?0:list.size();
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
        ViewHolder holder;
        if (view==null){
            view = View.inflate(context, R.layout.item_courseware,null);
            holder = new ViewHolder();
            holder.tv_title = view.findViewById(R.id.tv_new_title);
            holder.tv_date = view.findViewById(R.id.tv_new_date);
            holder.btn_down = view.findViewById(R.id.btn_down);
            holder.iv_new_img = view.findViewById(R.id.iv_new_img);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_title.setText(list.get(i).getDocumentname());
        // tv_date, bound to tv_new_date, carries the author name with a 作者: prefix rather than a
        // date.
        holder.tv_date.setText("作者:"+list.get(i).getTsrname());

        // A fresh RequestOptions on each bind shows icon_logo when the photo fails to load and
        // center-crops the image; a null getDocument() throws before Glide is called.
        RequestOptions errorOptions = new RequestOptions()
                .error(R.drawable.icon_logo)//设置错误图片
                .centerCrop();
        Glide.with(context).load(list.get(i).getDocument().getPhoto()).apply(errorOptions).into(holder.iv_new_img);

        // Each bind replaces the row's listener so a recycled view reports its current position; a
        // tap before setInterface throws NullPointerException.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(i,list.get(i));
            }
        });
        return view;
    }

    /**
     * Replaces the rows and redraws; the list is held directly, so later changes to it show on the
     * next redraw.
     */
    public void setList(List<WdKJBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setInterface(MyCounsewarejAdapter.OnClick onClick){
        this.onClick = onClick;
    }
    public interface OnClick{
        void del(String bh);
        void itemClick(int i,WdKJBean.DataBean.QueryListBean bean);
    }
    static class ViewHolder {
        public TextView tv_title;
        public TextView tv_date;
        public Button btn_down;
        public ImageView iv_new_img;
    }
}
