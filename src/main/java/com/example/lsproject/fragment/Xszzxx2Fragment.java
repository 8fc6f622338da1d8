/*
 * Shows four tappable layouts. Each tap opens a matching activity and passes a "title" string
 * extra: exams and homework, courseware, my courseware, or an empty title for `ll_zxdy`.
 */
package com.example.lsproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.lsproject.R;
import com.example.lsproject.activity.xszzxx.XszzxxKjActivity;
import com.example.lsproject.activity.xszzxx.XszzxxKsyzyActivity;
import com.example.lsproject.activity.xszzxx.XszzxxWdkjActivity;
import com.example.lsproject.activity.xszzxx.XszzxxZxdyActivity;
import com.example.lsproject.base.BaseFragment;

public class Xszzxx2Fragment extends BaseFragment implements View.OnClickListener{
	LinearLayout ll_ksyzy,ll_zxdy,ll_kj,ll_wdkj;
	public Xszzxx2Fragment() {
	}

	public static Xszzxx2Fragment newInstance() {
		Xszzxx2Fragment fragment = new Xszzxx2Fragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_szzxx, container, false);
		initView();
		return mView;
	}

	private void initView() {
		// Each layout uses this fragment as its click listener, so `onClick` tells them apart by
		// view id.
		ll_ksyzy = (LinearLayout) mView.findViewById(R.id.ll_ksyzy);
		ll_ksyzy.setOnClickListener(this);
		ll_zxdy = (LinearLayout) mView.findViewById(R.id.ll_zxdy);
		ll_zxdy.setOnClickListener(this);
		ll_kj = (LinearLayout) mView.findViewById(R.id.ll_kj);
		ll_kj.setOnClickListener(this);
		ll_wdkj = (LinearLayout) mView.findViewById(R.id.ll_wdkj);
		ll_wdkj.setOnClickListener(this);
	}


    @Override
    public void onClick(View v) {
        // The intent stays null for any id outside the four cases, so only those views start an
        // activity.
        Intent intent = null;

        switch (v.getId()) {
			case R.id.ll_ksyzy:
				intent = new Intent(getActivity(), XszzxxKsyzyActivity.class);
				intent.putExtra("title", "考试与作业");
				break;
			case R.id.ll_zxdy:
				intent = new Intent(getActivity(), XszzxxZxdyActivity.class);
				// This entry passes an empty string as its title, unlike the other three.
				intent.putExtra("title", "");
				break;
			case R.id.ll_kj:
				intent = new Intent(getActivity(), XszzxxKjActivity.class);
				intent.putExtra("title", "课件");
				break;
			case R.id.ll_wdkj:
				intent = new Intent(getActivity(), XszzxxWdkjActivity.class);
				intent.putExtra("title", "我的课件");
				break;
		}
        // Guards against ids that matched no case.
        if (intent != null){
            startActivity(intent);
        }
    }
}
