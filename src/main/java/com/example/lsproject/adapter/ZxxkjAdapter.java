/*
 * Supplies the rows of an online course-selection list, one course per row, with an enrolment
 * button. setList stores the courses and refreshes the view, and getView reuses recycled rows
 * through a ViewHolder kept on the view's tag. Each bind writes the school year, semester,
 * subject, teacher and two counts into text views. The course status then decides the button: "0"
 * shows 报名, "1" shows 已报名, and any other value hides it. Only a press on a status-"0" button is
 * passed to the listener registered through setInterface.
 */
package com.example.lsproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.bean.ZxxklistBean;

import java.util.List;

/**
 * 在线选课
 */
public class ZxxkjAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setList is called; getCount then returns 0, so no row is requested.
     */
    private List<ZxxklistBean.DataBean> list;

    public ZxxkjAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its seven views are looked up only for a fresh row; a
        // recycled row gets its holder back from the tag.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_zxxkj, null);
            holder = new ViewHolder();
            holder.tv_jieshu =(TextView)convertView.findViewById(R.id.tv_jieshu);
            holder.tv_subjectName =(TextView)convertView.findViewById(R.id.tv_subjectName);
            holder.tv_roomName = (TextView) convertView.findViewById(R.id.tv_roomName);
            holder.tv_tname = (TextView) convertView.findViewById(R.id.tv_tname);
            holder.tv_bjrs = (TextView) convertView.findViewById(R.id.tv_bjrs);
            holder.tv_bmrs = (TextView) convertView.findViewById(R.id.tv_bmrs);
            holder.iv_photo = (Button) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The view names do not match the data they show: tv_subjectName shows the semester name
        // and tv_roomName shows the subject name.
        holder.tv_jieshu.setText(list.get(position).getSchoolyear());
        holder.tv_subjectName.setText(list.get(position).getSemesterName());
        holder.tv_roomName.setText(list.get(position).getSubjectName());
        holder.tv_tname.setText(list.get(position).getTeacherName());
        // Appending an empty string turns each count into a String, so setText shows it as text.
        holder.tv_bjrs.setText(list.get(position).getSchoolnum()+"");
        holder.tv_bmrs.setText(list.get(position).getEnrollnum()+"");

        // A recycled row shows the bound course's state; the button is shown again before a
        // status may hide it.
        holder.iv_photo.setVisibility(View.VISIBLE);
            // The status string picks the button state; for example, status "2" hides the button
            // and only sets its background.
            if (list.get(position).getStatus().equals("0")){
                holder.iv_photo.setText("报名");
                holder.iv_photo.setBackgroundResource(R.drawable.btn_bmbg);
            }else if (list.get(position).getStatus().equals("1")){
                //已报名
                holder.iv_photo.setText("已报名");
                holder.iv_photo.setBackgroundResource(R.drawable.btn_bmbgno);
            }else {
                holder.iv_photo.setVisibility(View.GONE);
                holder.iv_photo.setBackgroundResource(R.drawable.btn_bmbgno);
            }
        // The listener is reset on each bind for the current position. The status is checked again
        // at click time, so a press on an "已报名" row never reaches itemClick.
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getStatus().equals("0")) {
                    onClick.itemClick(position, list.get(position));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_jieshu;
        public TextView tv_subjectName;
        public TextView tv_roomName;
        public TextView tv_tname;
        public TextView tv_bjrs;
        public TextView tv_bmrs;
        public Button iv_photo;
    }

    //刷新数据
    public void setList(List<ZxxklistBean.DataBean> list) {
        // Stores the given list reference and asks the list view to rebind every visible row.
        this.list = list;
        notifyDataSetChanged();
    }
    //接口
    private OnClick onClick;

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    public interface OnClick {
        void del(String id);

        /**
         * Receives the position and bean of a course whose status was "0" when its button was
         * pressed.
         */
        void itemClick(int position, ZxxklistBean.DataBean dataBean);
    }
}
