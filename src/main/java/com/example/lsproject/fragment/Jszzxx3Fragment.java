/*
 * Teacher's personal centre. It shows the avatar and name kept in SPTools, plus four entries that
 * each open a list activity carrying only a "title" extra. The stored values are read once, when
 * the view is created, so changes made later appear only after the view is rebuilt.
 */
package com.example.lsproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.jszzxx.JszzxxWdskbjActivity;
import com.example.lsproject.activity.jszzxx.JszzxxWscdkjlistActivity;
import com.example.lsproject.activity.jszzxx.JszzxxZxdylistActivity;
import com.example.lsproject.activity.xszzxx.XszzxxKcbActivity;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.tools.CircleImageView;
import com.squareup.picasso.Picasso;

public class Jszzxx3Fragment extends BaseFragment implements View.OnClickListener {
    private CircleImageView iv_head;
    private TextView tv_after_school;
    private TextView tv_class_tab;
    private TextView tv_my_teach_class;
    private TextView tv_my_update_class;
    private TextView tv_name;

    public static Jszzxx3Fragment newInstance() {
        return new Jszzxx3Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.fragment_user_center, container, false);
        initView();
        return this.mView;
    }

    private void initView() {
        this.iv_head = (CircleImageView) this.mView.findViewById(R.id.iv_head);
        this.tv_name = (TextView) this.mView.findViewById(R.id.tv_name);
        // yhtx is handed to Picasso as the load path. When it is empty, the bundled default
        // picture is loaded instead. The same picture also serves as the placeholder and the error
        // image.
        String yhtx = SPTools.INSTANCE.get(getActivity(), "yhtx", "").toString();
        if (yhtx.isEmpty()) {
            Picasso.get().load(R.mipmap.j_usertxbg).placeholder(R.mipmap.j_usertxbg).error(R.mipmap.j_usertxbg).into(this.iv_head);
        } else {
            Picasso.get().load(yhtx).placeholder(R.mipmap.j_usertxbg).error(R.mipmap.j_usertxbg).into(this.iv_head);
        }
        // The display name comes from "yhmc" and is empty when nothing is stored.
        this.tv_name.setText(SPTools.INSTANCE.get(getActivity(), "yhmc", "").toString());
        this.tv_class_tab = (TextView) this.mView.findViewById(R.id.tv_class_tab);
        this.tv_class_tab.setOnClickListener(this);
        this.tv_my_teach_class = (TextView) this.mView.findViewById(R.id.tv_my_teach_class);
        this.tv_my_teach_class.setOnClickListener(this);
        this.tv_after_school = (TextView) this.mView.findViewById(R.id.tv_after_school);
        this.tv_after_school.setOnClickListener(this);
        this.tv_my_update_class = (TextView) this.mView.findViewById(R.id.tv_my_update_class);
        this.tv_my_update_class.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each entry opens its own activity. The timetable uses XszzxxKcbActivity from the xszzxx
        // activity package. Any unmatched id leaves intent null, so nothing starts.
        switch (v.getId()) {
            case R.id.tv_after_school:
                intent = new Intent(getActivity(), (Class<?>) JszzxxZxdylistActivity.class);
                intent.putExtra("title", "咨询答疑");
                break;
            case R.id.tv_class_tab:
                intent = new Intent(getActivity(), (Class<?>) XszzxxKcbActivity.class);
                intent.putExtra("title", "课程表");
                break;
            case R.id.tv_my_teach_class:
                intent = new Intent(getActivity(), (Class<?>) JszzxxWdskbjActivity.class);
                intent.putExtra("title", "我的授课班级");
                break;
            case R.id.tv_my_update_class:
                intent = new Intent(getActivity(), (Class<?>) JszzxxWscdkjlistActivity.class);
                intent.putExtra("title", "我上传的作品");
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
