/*
 * List adapter that renders SCListBean items into item_j_ykzy rows, recycling views through a
 * ViewHolder kept in each row's tag. setList swaps in the backing list and redraws, and a row tap
 * reports its position and item to the registered OnClick. The constructor's type decides whether
 * the praise/review counts row is managed.
 */
package com.example.lsproject.activity.zxzy.zysc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.tools.CropSquareTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SCzyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only compared with 1, in getView.
     */
    private int type;
    /**
     * Null until setList is called, and getCount reports 0 meanwhile.
     */
    private List<SCListBean.DataBean.QueryListBean> list;

    public SCzyAdapter(Context context, int type) {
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflates and looks up the child views only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_j_ykzy, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_teacherName = (TextView) view.findViewById(R.id.tv_teacherName);
            holder.tv_looknum = (TextView) view.findViewById(R.id.tv_looknum);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
            holder.tv_desp = (TextView) view.findViewById(R.id.tv_desp);
            holder.ll_desp = (LinearLayout) view.findViewById(R.id.ll_desp);
            holder.ll_flag = (LinearLayout) view.findViewById(R.id.ll_flag);
            holder.tv_dzs = (TextView) view.findViewById(R.id.tv_dzs);
            holder.tv_pls = (TextView) view.findViewById(R.id.tv_pls);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(list.get(i).getMaterial().getName());
        holder.tv_teacherName.setText(list.get(i).getMaterial().getTeacherName());
        // Concatenation turns the number into a String, because an int passed to setText would be
        // read as a string resource id.
        holder.tv_looknum.setText(list.get(i).getMaterial().getLooknum() + " ");
        holder.tv_time.setText(list.get(i).getTime());

        // The description row is hidden when desp is null or its text is empty; otherwise it is
        // shown with a six-space indent.
        if (list.get(i).getMaterial().getDesp() != null && !TextUtils.isEmpty(list.get(i).getMaterial().getDesp().toString())) {
            holder.ll_desp.setVisibility(View.VISIBLE);
            holder.tv_desp.setText("      " + list.get(i).getMaterial().getDesp());
        } else {
            holder.ll_desp.setVisibility(View.GONE);
        }
        // For any other type, ll_flag keeps its layout visibility, since this adapter never
        // changes it.
        if (type == 1) {
            // The counts row is shown only for items whose isImport is 0.
            if (list.get(i).getMaterial().getIsImport() == 0) {
                holder.ll_flag.setVisibility(View.VISIBLE);
                holder.tv_dzs.setText(list.get(i).getMaterial().getPraiseNum() + "");
                holder.tv_pls.setText(list.get(i).getMaterial().getReviewNum() + "");
            } else {
                holder.ll_flag.setVisibility(View.GONE);
            }
        }
        // tv_state is visible only when the material's state is 1.
        if (list.get(i).getMaterial().getState() == 1) {
            holder.tv_state.setVisibility(View.VISIBLE);
        } else {
            holder.tv_state.setVisibility(View.GONE);
        }
        // An empty photo path is replaced with a non-empty string, because Picasso rejects an
        // empty path. A load that fails shows j_qb, the same image as the placeholder.
        Picasso.get().load(TextUtils.isEmpty(list.get(i).getMaterial().getPhoto()) ? "kk" : list.get(i).getMaterial().getPhoto()).transform(new CropSquareTransformation()).placeholder(R.mipmap.j_qb).error(R.mipmap.j_qb).into(holder.iv_photo);
        // The listener is set again on every bind, so a recycled row reports its current position
        // and item rather than the ones it had when first created.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.itemClick(i, list.get(i));
            }
        });
        return view;
    }

    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_teacherName;
        public TextView tv_looknum;
        public TextView tv_time;
        public TextView tv_desp;
        public TextView tv_dzs;
        public TextView tv_pls;
        public TextView tv_state;
        public LinearLayout ll_desp;
        public LinearLayout ll_flag;
        public ImageView iv_photo;
    }

    /**
     * Keeps the caller's list reference; later changes to that list need another
     * notifyDataSetChanged to show.
     */
    public void setList(List<SCListBean.DataBean.QueryListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private OnClick onClick;

    public void setInterface(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * itemClick receives the row position and its item; del takes an id string.
     */
    public interface OnClick {
        void itemClick(int i, SCListBean.DataBean.QueryListBean oProduct);

        void del(String id);
    }

}
