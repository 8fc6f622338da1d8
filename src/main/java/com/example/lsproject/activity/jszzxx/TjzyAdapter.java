/*
 * Shows a grid of chosen pictures, each loaded by Picasso from its LocalMedia's compressed file
 * path. setList swaps the list and redraws; until it is called the grid is empty.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.lsproject.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 已选的作业图片（压缩后的文件）
 */
public class TjzyAdapter extends BaseAdapter {
    private Context context;
    private List<LocalMedia> list;

    public TjzyAdapter(Context context) {
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jx_pic, null);
        }
        // The inflated item root is cast straight to ImageView, so item_jx_pic's root must be an
        // image view, and each entry needs a non-null compressed path for new File. Calling into
        // again on a recycled view cancels Picasso's earlier request for it.
        Picasso.get().load(new File(list.get(position).getCompressPath())).into((ImageView) convertView);
        return convertView;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
