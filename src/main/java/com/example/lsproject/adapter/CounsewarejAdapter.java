/*
 * Backs a list widget with courseware entries. The host supplies rows through setList and a tap
 * callback through setInterface, and the callback must be set before any row is tapped because the
 * row listener calls it directly. getView inflates a row or reuses a recycled one and fills the
 * title, an author line and a Glide-loaded picture. Child views are cached in a ViewHolder kept as
 * the row's tag, so a reused row skips findViewById.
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
import com.example.lsproject.bean.CoursewareBean;

import java.util.List;

public class CounsewarejAdapter extends BaseAdapter {
    private Context context;
    private List<CoursewareBean.DataBean.QueryListBean> list;
    private OnClick onClick;

    public CounsewarejAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Count is zero until setList is given a non-null list, so the widget draws nothing
        // instead of reading a null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only names the same entry until the list is
        // replaced.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        View v = convertView;
        // convertView is null only when there is no recycled row to reuse; the layout is then
        // inflated once and its children cached in the tag, otherwise the cached holder is taken
        // back.
        if (v == null) {
            v = View.inflate(context, R.layout.item_courseware, null);
            h = new ViewHolder();
            h.tv_title = v.findViewById(R.id.tv_new_title);
            h.tv_date = v.findViewById(R.id.tv_new_date);
            h.btn_down = v.findViewById(R.id.btn_down);
            h.iv_new_img = v.findViewById(R.id.iv_new_img);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }
        // Every field is set again on each call, because a recycled row still shows its previous
        // item's data.
        h.tv_title.setText(list.get(position).getDocumentName());
        h.tv_date.setText("作者:" + list.get(position).getJiaoShiName());
        // icon_logo is shown when the photo fails to load; centerCrop fills the image view and
        // trims the overflow.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_logo).centerCrop();
        Glide.with(context).load(list.get(position).getPhoto()).apply(requestOptions).into(h.iv_new_img);
        // A new listener replaces the previous item's listener on each bind, and it reports the
        // position captured for this call.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.itemClick(position, list.get(position));
            }
        });
        return v;
    }


    /**
     * Keeps the given list reference and notifies the widget so visible rows are rebuilt from it.
     */
    public void setList(List<CoursewareBean.DataBean.QueryListBean> lis) {
        list = lis;
        notifyDataSetChanged();
    }


    public void setInterface(OnClick click) {
        this.onClick = click;
    }

    public interface OnClick {
        void itemClick(int position, CoursewareBean.DataBean.QueryListBean bean);

        void del(String id);
    }

    /**
     * Holds the child views found once per inflated row.
     */
    static class ViewHolder {
        public TextView tv_title;
        public TextView tv_date;
        public Button btn_down;
        public ImageView iv_new_img;
    }
}
