/*
 * Lists courseware documents returned by searchDocList as a paged list with pull-to-refresh and
 * pull-up loading, and opens XszzxxKjDatelistActivity for a tapped row. onCreate shows a loading
 * dialog and requests page 1. The refresh and load-more listeners adjust the shared page counter
 * before calling getData again. Each response replaces the list on page 1 or appends to it on
 * later pages, disables load-more when fewer than 20 rows arrive, and sends the user to the login
 * screen on code 99. Both callbacks end the refresh and load animations and close the dialog
 * through cDialog.
 */
package com.example.lsproject.activity.xszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.CounsewarejAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.CoursewareBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class XszzxxKjActivity extends BaseActivity implements
		CounsewarejAdapter.OnClick, View.OnClickListener {

	// activity_publiclist 页面布局
	ListView swipeTarget; // 课件列表容器
	SmartRefreshLayout swipeToLoadLayout; // 下拉刷新控件
	LinearLayout llNoData; // 无数据布局
	private CoursewareBean pxjhBean; // 获取列表-实体类
	/**
	 * Accumulates rows across pages; page 1 clears it and later pages append, and the adapter is
	 * given this same instance.
	 */
	private List<CoursewareBean.DataBean.QueryListBean> list; // 列表集合
	private CounsewarejAdapter adapter; // 列表适配器
	String data = "";
	/**
	 * 1-based page sent as currentPage; load-more raises it before the request and onError lowers
	 * it again on later pages.
	 */
	private int page = 1;//当前页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publiclist);
		setLeftBtn(true);
		setTextTitle(getIntent().getStringExtra("title"));
		initView();
		// The dialog opened here is closed by cDialog in both callbacks, so the first request ends
		// it whether it succeeds or fails.
		sDialog(this,"");//加载提示
		getData(data);
	}

	private void initView() {
		swipeTarget = findViewById(R.id.swipe_target);
		swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
		llNoData = findViewById(R.id.ll_no_data);

		//下拉刷新 上拉加载 设置
		// 设置 HeaderView
		swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
		// 设置 FooterView
		swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
		// 下拉刷新
		swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting to page 1 and re-enabling load-more clears the end-of-list state left
				// by an earlier short page.
				page = 1;
				swipeToLoadLayout.setEnableLoadMore(true);
				getData(data);
			}
		});
		//上拉加载
		swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Raised before the request so getData sends the next page number.
				page++;
				getData(data);
			}
		});


		//初始化列表集合
		list = new ArrayList<>();
		//初始化adapter 课件列表适配器
		adapter = new CounsewarejAdapter(this);
		adapter.setInterface(this);
		swipeTarget.setAdapter(adapter);
	}


	/**
	 * 获取列表
	 *
	 */
	private void getData(String trim) {

		Map<String, Object> map = new HashMap<>();
		map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));//token
		// editionPath is always 1 and dirPath always empty here; only currentPage changes between
		// requests.
		map.put("editionPath", "1");
		map.put("currentPage", ""+page);//当前页
		// maxRows 20 must match the short-page check that turns off load-more.
		map.put("maxRows", "20");//每页列表条数
		map.put("dirPath", "");

		Gson gson = new Gson();
		String jsonmap = gson.toJson(map);

		OkGo.<String>post(new Urls().searchDocList)
				.tag(this)
				.upString(jsonmap, MediaType.parse("application/json"))
				.execute(new StringCallback() {

					@Override
					public void onSuccess(Response<String> response) {
						if (response != null) {
							JSONObject parse = JSON.parseObject(response
									.body());
							int code = parse.getInteger("code");
							Object data = parse.get("data");
							// Code 99 means the account was signed in on another device: every
							// tracked activity is finished, stored preferences are cleared and the
							// login screen is started.
							if (code == 99) {
								Toaster.show("您的账号已在其他设备登录");
								cDialog();
								for (int i = 0; i < MyApp.activities.size(); i++) {
									MyApp.activities.get(i).finish();
								}
								SPTools.INSTANCE.clear(XszzxxKjActivity.this);
								Intent intent = new Intent(XszzxxKjActivity.this,
										LoginActivity.class);
								startActivity(intent);
							} else {
								// Only code 0 with a non-empty data field is parsed into
								// CoursewareBean; any other code shows the server's msg.
								if (code == 0 && data != null && !data.equals("")) {
									pxjhBean = GsonUtil.parseJsonWithGson(response
											.body().toString(), CoursewareBean.class);
									if (pxjhBean.getCode() == 0
											&& pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
										// Page 1 replaces the list contents so a refresh does not
										// duplicate rows.
										if (page == 1) {
											if (pxjhBean.getData().getQueryList().size() > 0) {
												list.clear();
												for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
													list.add(pxjhBean.getData().getQueryList().get(i));
												}
												llNoData.setVisibility(View.GONE);
												adapter.setList(list);
											} else {
												llNoData.setVisibility(View.VISIBLE);
												adapter.setList(new ArrayList<>());
											}

										} else {
											// Later pages append to the shared list and hand it to
											// the adapter again.
											if (pxjhBean.getData().getQueryList().size() > 0) {
												llNoData.setVisibility(View.GONE);
												for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
													list.add(pxjhBean.getData().getQueryList().get(i));
												}
												adapter.setList(list);
											}
										}

										// Fewer than 20 rows means the last page: with 41
										// documents, page 3 returns 1 row and load-more is
										// switched off.
										if (pxjhBean.getData().getQueryList().size()<20) {
											swipeToLoadLayout.setEnableLoadMore(false);
										}

									} else {
										// An empty page 1 shows the no-data view. An empty later
										// page toasts the message and turns load-more off.
										if (page == 1) {
											llNoData.setVisibility(View.VISIBLE);
											adapter.setList(new ArrayList<>());
										} else {
											swipeToLoadLayout.setEnableLoadMore(false);
											Toaster.show(pxjhBean.getMsg() + "");
										}
									}
								} else {
									Toaster.show(parse.getString("msg"));//显示错误信息
								}

							}
						}

						swipeToLoadLayout.finishRefresh(true);//关闭下拉刷新
						swipeToLoadLayout.finishLoadMore(true);//关闭上拉加载
						cDialog();

					}

					@Override
					public void onError(Response<String> response) {


						// On request failure, page 1 empties the list and shows the no-data view;
						// later pages only undo the increment and keep the rows already shown.
						if (page == 1) {
							llNoData.setVisibility(View.VISIBLE);
							adapter.setList(new ArrayList<>());
						} else {
							page--;
						}

						swipeToLoadLayout.finishRefresh(true);//关闭下拉刷新
						swipeToLoadLayout.finishLoadMore(true);//关闭上拉加载
						cDialog();//结束提示
					}
				});
	}



	/*接口回调方法的定义。  item点击事件接口回调*/
	@Override
	public void itemClick(int position, CoursewareBean.DataBean.QueryListBean item) {
		// Passes the document fields, including the fileType and url that the detail screen's
		// button uses, under the keys XszzxxKjDatelistActivity reads.
		Intent intent = new Intent(this, XszzxxKjDatelistActivity.class);
		intent.putExtra("title", "作品详情");
		intent.putExtra("titletv", item.getDocumentName());
		// The id is turned into a String by concatenation so it can be read back with
		// getStringExtra.
		intent.putExtra("id", item.getId()+"");

		intent.putExtra("desp", item.getDesp());
		intent.putExtra("fileType", item.getFileType());
		intent.putExtra("createName", item.getJiaoShiName());
		intent.putExtra("realUrl", item.getRealUrl());

		intent.putExtra("url", item.getUrl());
		intent.putExtra("date", item.getCreateDate());

		startActivity(intent);

	}

	@Override
	public void del(String id) {

	}
	@Override
	protected void onDestroy() {
		swipeToLoadLayout.finishRefresh(true);//关闭下拉刷新
		swipeToLoadLayout.finishLoadMore(true);//关闭上拉加载
		super.onDestroy();
	}

	/*button点击事件处理 */
	@Override
	public void onClick(View v) {
		v.getId();
	}
}
