/*
 * RecyclerView adapter listing study materials. Each row shows the material's name and the learned
 * percentage, and a tap on its rv_video layout reports the row position to an OnItemClickLitener.
 * Data comes from the two-argument constructor or from setList, which replaces the list and
 * redraws. Holders are built once per inflated item_video view and rebound by position in
 * onBindViewHolder.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.JinRuPeiXBean;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private Context context;
    private List<JinRuPeiXBean.DataBean> listData;
    private OnItemClickLitener mOnItemClickLitener;
    private ViewHolder holder;
    public void setList(List<JinRuPeiXBean.DataBean> list){
        this.listData=list;
        notifyDataSetChanged();
    }
    public VideoAdapter(Context context, List<JinRuPeiXBean.DataBean> listData) {
        this.context = context;
        this.listData = listData;
    }
    public VideoAdapter(Context context) {
        this.context = context;
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //利用inflater加载布局填充item视图
        View view = inflater.inflate(R.layout.item_video, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        //绑定holder与数据
        viewHolder.tvName.setText(listData.get(i).getMaterial().getName());
        // The percent is wrapped in a fixed prefix and a percent sign, so 40 gives "已学40%".
        viewHolder.tvTime.setText("已学" + listData.get(i).getPercent() + "%");
        // A fresh listener replaces the old one on each bind. viewHolder can be used inside it
        // because the parameter is never reassigned.
        viewHolder.rvVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps are ignored. The position is read at click
                // time rather than taken from i, so it stays correct if items move after binding.
                if (mOnItemClickLitener != null) {
                    //通过getLayoutPosition()函数获取对项Item的位置
                    int position = viewHolder.getLayoutPosition();
                    mOnItemClickLitener.videoClick(position);
                }
            }
        });

    }
    @Override
    public int getItemCount() {
        // listData must be set by the constructor or setList before the list is laid out.
        return listData.size();
    }
    //自定义ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public TextView tvTime;
        public RelativeLayout rvVideo;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tv_name);
            rvVideo=itemView.findViewById(R.id.rv_video);
            tvTime=itemView.findViewById(R.id.tv_time);
        }
    }
    public interface OnItemClickLitener {
        void videoClick(int position);

    }
}
