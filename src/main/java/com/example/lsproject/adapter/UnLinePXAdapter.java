/*
 * RecyclerView adapter that shows one row per training record, with title, start time, credit and
 * state as text. Data arrives either through the two-argument constructor or later through
 * setList, which replaces the list and redraws. onCreateViewHolder inflates item_unline_px against
 * the parent, and the ViewHolder constructor looks up the four TextViews once; onBindViewHolder
 * then fills them by position.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.UnLinePXBean;

import java.util.List;

public class UnLinePXAdapter extends RecyclerView.Adapter<UnLinePXAdapter.ViewHolder> {
    private Context context;
    private List<UnLinePXBean.DataBean.PageBean.QueryListBean> listData;
    private OnItemClickLitener mOnItemClickLitener;
    private ViewHolder holder;
    public void setList(List<UnLinePXBean.DataBean.PageBean.QueryListBean> list){
        this.listData=list;
        notifyDataSetChanged();
    }
    public UnLinePXAdapter(Context context, List<UnLinePXBean.DataBean.PageBean.QueryListBean> listData) {
        this.context = context;
        this.listData = listData;
    }
    public UnLinePXAdapter(Context context) {
        this.context = context;
    }
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    @Override
    public UnLinePXAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflating against the parent with attach set to false gives the item the parent's layout
        // params without adding it, since RecyclerView attaches it itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        //利用inflater加载布局填充item视图
        View view = inflater.inflate(R.layout.item_unline_px, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(@NonNull UnLinePXAdapter.ViewHolder holder, int i) {
        //绑定holder与数据
        holder.tvMC.setText(listData.get(i).getTitle());
        // Appending "" turns each value into a String whatever its type, so setText receives text
        // to display.
        holder.tvtime.setText(listData.get(i).getStartTime()+"");
        holder.tvXuefen.setText(listData.get(i).getCredit()+"");
        listData.get(i).getState();
        holder.tvStatus.setText(listData.get(i).getState()+"");
    }
    @Override
    public int getItemCount() {
        // listData must be set, by the constructor or by setList, before the RecyclerView asks for
        // a count.
        return listData.size();
    }
    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvMC;
        public TextView tvtime;
        public TextView tvXuefen;
        public TextView tvStatus;
        public ViewHolder(View itemView) {
            super(itemView);

            tvMC = itemView.findViewById(R.id.tv_mc);
            tvtime = itemView.findViewById(R.id.tv_time);
            tvXuefen = itemView.findViewById(R.id.tv_xufen);
            tvStatus = itemView.findViewById(R.id.tv_status);

        }
    }
    public interface OnItemClickLitener {
        void onClick(int position);
    }
}
