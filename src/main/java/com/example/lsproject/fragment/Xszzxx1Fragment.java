/*
 * Loads and shows a student's report from a selected teacher. On view creation it reads `token`,
 * `bjId` and `yhxlh` from SPTools and requests the teacher list for the class. The first teacher
 * is preselected, and its sign becomes `jsId` for `getData`, which fetches the report and fills
 * three text views. Tapping the selector lists the teachers in a popup, and picking one switches
 * `jsId` and reloads the report. Both requests treat code 99 the same way: they finish every
 * activity in `MyApp.activities`, clear stored preferences and open `LoginActivity`.
 */
package com.example.lsproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.SelectjsAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.AddCounselBean;
import com.example.lsproject.bean.ReportBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class Xszzxx1Fragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Filled by `getData` with the report content, opinion and analysis, or with placeholder
	 * messages when the report has no data.
	 */
	TextView tv_report,tv_yijian,tv_fenxi;
	private ReportBean reportBean;
	private LinearLayout ll_select1;
	private View view_shadow2;
	private TextView tv_select1;//指导老师
	private SelectjsAdapter  selectAdapter;
	private AddCounselBean bean;
	/**
	 * Starts empty, so the selector shows no rows until `net_getData` succeeds; that call replaces
	 * the list rather than appending to it.
	 */
	private List<AddCounselBean.DataBean> list=new ArrayList<>();
	/**
	 * `jsId` stays empty until a teacher is chosen; `getData` is only called right after `jsId` is
	 * set, either from the teacher list or from a popup item tap.
	 */
	private String jsId="",token="",bjid="",yhxlh="";
	public Xszzxx1Fragment() {
	}
	
	public static Xszzxx1Fragment newInstance() {
		Xszzxx1Fragment fragment = new Xszzxx1Fragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_ssybg, container, false);
		initView();
		return mView;
	}
	
	private void initView() {
		// Read once per view creation, with an empty string as the default for each key.
		token= (String) SPTools.INSTANCE.get(getActivity(),"token","");
		bjid= (String) SPTools.INSTANCE.get(getActivity(),"bjId","");
		yhxlh= (String) SPTools.INSTANCE.get(getActivity(),"yhxlh","");
		tv_report = (TextView) mView.findViewById(R.id.tv_report);
		tv_yijian = (TextView) mView.findViewById(R.id.tv_yijian);
		tv_fenxi = (TextView) mView.findViewById(R.id.tv_fenxi);
		ll_select1 = (LinearLayout) mView.findViewById(R.id.ll_select1);
		tv_select1 = (TextView) mView.findViewById(R.id.tv_select1);
		view_shadow2 = (View) mView.findViewById(R.id.view_shadow2);
		ll_select1.setOnClickListener(this);
		// The `sDialog` opened here is matched by `cDialog` calls in the success and error
		// callbacks of the request started next.
		sDialog(getContext(),"");
		net_getData();
	}

	/**
	 * 获取任课老师列表
	 */
	public void net_getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token",token);
		params.put("banjiId",bjid);


		// The parameters are serialized to JSON and sent as an application/json body; the request
		// is tagged with this fragment.
		String jsonString = new Gson().toJson(params);
		PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().getTeacher)
				.tag(this)
				.upString(jsonString, MediaType.parse("application/json"));
		stringPostRequest.execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				//根据code，msg，data判断
				if (response != null) {
					JSONObject jsonObject = JSON.parseObject(response.body());
					int code = jsonObject.getInteger("code");
					Object dataObject=jsonObject.get("data");
					// Code 99 means the account is logged in on another device: the user is told
					// so, all tracked activities are finished, stored values are cleared and the
					// login screen is started.
					if (code == 99) {
						Toaster.show("您的账号已在其他设备登录");
						cDialog();
						for (int i = 0; i < MyApp.activities.size(); i++) {
							MyApp.activities.get(i).finish();
						}
						SPTools.INSTANCE.clear(getContext());
						//跳转到登录页面
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					} else if (code == 0 && dataObject!=null
							&& !dataObject.equals("")) {
						bean = GsonUtil.parseJsonWithGson(response.body().toString(), AddCounselBean.class);
						if (bean.getData().size()>0&&bean.getData()!=null) {
							// The first teacher is preselected: with teachers A and B, the label
							// reads A's name plus "的意见与分析", `jsId` becomes A's sign, and A's
							// report is requested.
							list = bean.getData();
							tv_select1.setText(list.get(0).getJiaoshiName() + "的意见与分析");
							jsId=list.get(0).getJiaoshiSign();
							getData();
						}
					} else {
						Toaster.show(jsonObject.getString("msg"));
					}
				}
				// Runs after every non-null response, including the code 99 branch, which has
				// already called `cDialog`.
				cDialog();
			}
			
			@Override
			public void onError(Response<String> response) {
				cDialog();
			}
		});
	}
	/**
	 * 学业成长报告
	 */
	public void getData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token",token);
		params.put("jsId",jsId);
		params.put("studentid",yhxlh);


		String jsonString = new Gson().toJson(params);
		PostRequest<String> stringPostRequest = OkGo.<String>post(new Urls().searchReport)
				.tag(this)
				.upString(jsonString, MediaType.parse("application/json"));
		stringPostRequest.execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				//根据code，msg，data判断
				if (response != null) {
					JSONObject jsonObject = JSON.parseObject(response.body());
					int code = jsonObject.getInteger("code");
					Object dataObject=jsonObject.get("data");
					if (code == 99) {
						Toaster.show("您的账号已在其他设备登录");
						cDialog();
						for (int i = 0; i < MyApp.activities.size(); i++) {
							MyApp.activities.get(i).finish();
						}
						SPTools.INSTANCE.clear(getContext());
						//跳转到登录页面
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					} else if (code == 0 && (dataObject==null
							|| !dataObject.equals(""))) {
						reportBean = GsonUtil.parseJsonWithGson(response.body().toString(), ReportBean.class);
						// Non-null data fills the content, opinion and analysis from `pjneirong`,
						// `pjyj` and `pjfx`; otherwise each view says the teacher has not
						// published that part yet.
						if (reportBean.getData() != null) {
							tv_report.setText(reportBean.getData().getPjneirong());
							tv_yijian.setText(reportBean.getData().getPjyj());
							tv_fenxi.setText(reportBean.getData().getPjfx());
						} else {
							tv_report.setText("老师还没有对您发布学习报告，请耐心等待。");
							tv_yijian.setText("老师还没有对您发布意见，请耐心等待。");
							tv_fenxi.setText("老师还没有对您发布成绩分析，请耐心等待。");
						}
					} else {
						Toaster.show(jsonObject.getString("msg"));
					}
				}
				cDialog();
			}
			
			@Override
			public void onError(Response<String> response) {
				cDialog();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_select1:
				// The adapter is rebuilt on each tap from the current list and shown in the
				// inherited `gridView` as a single column.
				selectAdapter=new SelectjsAdapter(getActivity(),list);
				gridView.setAdapter(selectAdapter);
				gridView.setNumColumns(1);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The tapped position picks the teacher: its name updates the label, its
						// sign replaces `jsId`, and the report is reloaded before the popup is
						// dismissed.
						tv_select1.setText(list.get(position).getJiaoshiName() + "的意见与分析");
						jsId=list.get(position).getJiaoshiSign();
						sDialog(getContext(),"");
						getData();
						popupWindow.dismiss();
					}
				});
				// The popup is given the selector as its anchor, along with the shadow view and
				// the label.
				showPopuptWindow(ll_select1,view_shadow2,tv_select1);
				break;
		}
	}
	
}
