/*
 * Shows the stored values under the keys "dwmc" and "yhmc" in two text views, and routes four
 * tappable views to activities. Each activity is opened with a "title" extra: timetable,
 * wrong-question book, my works or class works.
 */
package com.example.lsproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.da.WQuestionActivity;
import com.example.lsproject.activity.xszzxx.XszzxxBjzpActivity;
import com.example.lsproject.activity.xszzxx.XszzxxKcbActivity;
import com.example.lsproject.activity.xszzxx.XszzxxWdzpActivity;
import com.example.lsproject.base.BaseFragment;

public class Xszzxx3Fragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_promote_tip,tv_nick;
    private LinearLayout kc, ll_feedback;
    private RelativeLayout rl_promote;
   private RelativeLayout classwork;

    public Xszzxx3Fragment() {
    }

    public static Xszzxx3Fragment newInstance() {
        Xszzxx3Fragment fragment = new Xszzxx3Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_sgrzx, container, false);
        initView();
        return mView;
    }

    private void initView() {
        kc = (LinearLayout) mView.findViewById(R.id.kc);
        kc.setOnClickListener(this);
        ll_feedback = (LinearLayout) mView.findViewById(R.id.ll_feedback);
        ll_feedback.setOnClickListener(this);
        rl_promote = (RelativeLayout) mView.findViewById(R.id.rl_promote);
        rl_promote.setOnClickListener(this);
        classwork = (RelativeLayout) mView.findViewById(R.id.classwork);
        classwork.setOnClickListener(this);
        tv_promote_tip = (TextView) mView.findViewById(R.id.tv_promote_tip);
        tv_nick = (TextView) mView.findViewById(R.id.tv_nick);
        // Both texts come from SPTools with an empty-string default, and `toString` turns the
        // stored object into display text.
        tv_promote_tip.setText(SPTools.INSTANCE.get(getActivity(), "dwmc", "").toString());
        tv_nick.setText(SPTools.INSTANCE.get(getActivity(), "yhmc", "").toString());
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The view id picks the target activity and its title; any other id leaves the intent
        // null.
        switch (v.getId()) {
            case R.id.kc:
                intent = new Intent(getActivity(), XszzxxKcbActivity.class);
                intent.putExtra("title", "课程表");
                break;
            case R.id.ll_feedback:
                intent = new Intent(getActivity(), WQuestionActivity.class);
                intent.putExtra("title", "错题本");
                break;
            case R.id.rl_promote:
                intent = new Intent(getActivity(), XszzxxWdzpActivity.class);
                intent.putExtra("title", "我的作品");
                break;
          case R.id.classwork:
                intent = new Intent(getActivity(), XszzxxBjzpActivity.class);
                intent.putExtra("title", "班级作品");
                break;
        }
        // Only a matched id starts an activity; unmatched clicks do nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
