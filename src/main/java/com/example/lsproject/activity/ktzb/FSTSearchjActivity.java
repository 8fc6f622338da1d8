/*
 * Shows a searchable, paged list of live classes and opens the chosen one in the Gensee live SDK,
 * either to watch or to host. The search text, the unit code and the page number are kept in
 * fields and sent as a JSON POST by getData. Each reply either replaces the list (page 1) or
 * appends to it, and turns load-more off once a short or empty page arrives. The search button,
 * pull-to-refresh, load-more and the category screen's result all reset or advance the page and
 * then call getData again. Tapping a row builds an InitParam and a GSFastConfig from the row and
 * the stored user data and starts the live session.
 */
package com.example.lsproject.activity.ktzb;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.FSTListjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.FTLISTBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class FSTSearchjActivity extends BaseActivity implements FSTListjAdapter.OnClick, View.OnClickListener {
	private static final int PERMISSION_RESULT_CODE = 10000;
	FixedListView swipeTarget;
	Button bt_search;
	EditText contentEdit;
	SmartRefreshLayout swipeToLoadLayout;
	LinearLayout llNoData;
	/**
	 * Holds the most recently parsed reply; it is overwritten on each successful request.
	 */
	private FTLISTBean pxjhBean;
	/**
	 * Rows from every page loaded so far; page 1 clears it and later pages append to it, and the
	 * adapter is handed this same list.
	 */
	private List<FTLISTBean.DataBean.QueryListBean> list;
	private FSTListjAdapter adapter;
	/**
	 * Current search text; it starts from the "st_search" extra and is replaced by the search box
	 * or cleared after a category pick.
	 */
	String data = "";
	private static final int REQUESTCODE = 1;
	/**
	 * One-based page number sent as currentPage; load-more raises it before the request and a
	 * failed or empty later page lowers it again.
	 */
	private int page = 1;
	private GSFastConfig gsFastConfig;
	private Button mBtnJoin;
	/**
	 * Unit code sent as "bm"; it starts from the stored "dwbm" and is replaced by the code
	 * returned from the category screen.
	 */
	String bm = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchwlkt);
		setLeftBtn(true);
		setTextTitle("直播课堂");
		// initView must run first because it fills data and bm from the intent and preferences and
		// creates the list and adapter that the reply handler writes into.
		initView();
		/* 显示对话框 */
		sDialog(FSTSearchjActivity.this, "");
		getData(data, bm);
		// Runtime permission checks exist only from API 23, so older devices skip this block; only
		// permissions not yet granted are requested, and nothing is requested when all three are
		// already held.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 配置需要用到的手机权限
			List<String> permissions = new ArrayList<>();
			//6.0才用动态权限
			if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)) {
				permissions.add(android.Manifest.permission.RECORD_AUDIO);
			}
			if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(android.Manifest.permission.CAMERA)) {
				permissions.add(android.Manifest.permission.CAMERA);
			}
			if(PackageManager.PERMISSION_GRANTED != checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			int size = permissions.size();
			if (size > 0) {
				String[] pers = new String[size];
				permissions.toArray(pers);
				requestPermissions(pers, PERMISSION_RESULT_CODE);
			}
		}

	}
	private void initView(){
		bt_search = (Button) findViewById(R.id.bt_search);
		bt_search.setOnClickListener(this);
		swipeTarget = (FixedListView) findViewById(R.id.swipe_target);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		bm = SPTools.INSTANCE.get(FSTSearchjActivity.this, "dwbm", "").toString();
		String userType = SPTools.INSTANCE.get(this, "usertype", "").toString();
		String unitCode = SPTools.INSTANCE.get(this, "dwbm", "").toString();
		// The category button appears only when the stored user type is "1" and the stored unit
		// code is exactly six characters long.
		if (userType.equals("1")&&unitCode.length()==6){
			setRightBtn(true,"分类",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in = new Intent(FSTSearchjActivity.this, FLSearchjActivity.class);
					startActivityForResult(in, REQUESTCODE);
				}
			});
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			data = extras.getString("st_search");
		}
		//设置 Header
		swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
		//设置 Footer
		swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
		//刷新
		swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
			// A refresh goes back to page 1 and turns load-more back on, because an earlier short
			// page may have turned it off.
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// 首次加载进入刷新
				page = 1;
				swipeToLoadLayout.setEnableLoadMore(true);
				getData(data, bm);
			}
		});
		swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			// The page counter is raised before the request; if that page fails or comes back
			// empty, the reply handler lowers it again.
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				page++;
				getData(data, bm);
			}
		});
		list = new ArrayList<>();
		adapter = new FSTListjAdapter(this);
		adapter.setInterface(this);
		swipeTarget.setAdapter(adapter);
	}

	/**
	 * @param st_search 搜索框字符串
	 */
	private void getData(String st_search, String dwbm) {
		try {
			// The name is URL-encoded and then placed inside a JSON body, so for example "a b" is
			// sent as "a+b"; if the charset is not supported, the unencoded text is sent.
			st_search = java.net.URLEncoder.encode(st_search, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Map<String, String> map = new HashMap<>();
		map.put("token", (String) SPTools.INSTANCE.get(FSTSearchjActivity.this, "token", ""));
		map.put("name",st_search);
		map.put("bm",dwbm);
		// Each request asks for at most 20 rows; the 20 in the reply handler must match this
		// value.
		map.put("currentPage", page + "");
		map.put("maxRows", "20");
		Gson gson = new Gson();
		String strEntity = gson.toJson(map);
		OkGo.<String>post(new Urls().zbktJSGLYList)
				.tag(this)
				.upString(strEntity, MediaType.parse("application/json"))//
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						if (response != null) {
							JSONObject js = JSON.parseObject(response.body());
							int code = js.getInteger("code");
							Object o = js.get("data");
							// Code 99 means the session was taken over by another device. The
							// handler finishes every activity listed in MyApp.activities, clears
							// the stored preferences, including the token, and then opens the
							// login screen.
							if (code == 99) {
								Toaster.show("您的账号已在其他设备登录");
								cDialog();
								for (int i = 0; i < MyApp.activities.size(); i++) {
									Activity activity = MyApp.activities.get(i);
									activity.finish();
								}
								SPTools.INSTANCE.clear(FSTSearchjActivity.this);
								//删除掉SP缓存的数据
								Intent intent = new Intent(FSTSearchjActivity.this, LoginActivity.class);
								startActivity(intent);
							} else if (code == 0 && o != null && !o.equals("")) {
								//解析接口
								pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), FTLISTBean.class);
								if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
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
										if (pxjhBean.getData().getQueryList().size() > 0) {
											llNoData.setVisibility(View.GONE);
											for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
												list.add(pxjhBean.getData().getQueryList().get(i));
											}
											adapter.setList(list);
										}
									}
									// maxRows is 20, so a page with fewer than 20 rows is the last
									// one and load-more is switched off. A pull-to-refresh, a new
									// search or a unit change switches it back on.
									if (pxjhBean.getData().getQueryList().size() < 20) {
										swipeToLoadLayout.setEnableLoadMore(false);
									}
								} else {
									// An empty result on page 1 shows the no-data view and clears
									// the adapter. An empty later page means every row has been
									// loaded.
									if (page == 1) {
										llNoData.setVisibility(View.VISIBLE);
										adapter.setList(new ArrayList<>());
									} else {
										page--;
										swipeToLoadLayout.setEnableLoadMore(false);
									}
								}
							} else {
								String msg = js.getString("msg");
								Toaster.show(msg);
							}
						}
						// Both finish calls run after every reply, because this callback cannot
						// tell whether a refresh or a load-more started the request.
						swipeToLoadLayout.finishRefresh(true);
						swipeToLoadLayout.finishLoadMore(true);
						cDialog();
					}

					@Override
					public void onError(Response<String> response) {
						// A failed first page shows the no-data view. A failed later page undoes
						// the increment, so page 3 failing sets page back to 2 and the next
						// load-more asks for page 3 again.
						if (page == 1) {
							llNoData.setVisibility(View.VISIBLE);
							adapter.setList(new ArrayList<>());
						} else {
							page--;
						}
						swipeToLoadLayout.finishRefresh(true);
						swipeToLoadLayout.finishLoadMore(true);
						cDialog();
					}
				});
	}

	/**
	 * Builds a URL by appending uid and nickName parameters to hos. The uid is 1000000000 plus the
	 * stored "yhxlh", so "42" gives uid=1000000042. The stored value must be a decimal integer, or
	 * parseInt throws NumberFormatException.
	 */
	public String getUrl(String hos, String videoURL) {
		String uid = "";
		int a = 1000000000;
		int num = Integer.parseInt((String) SPTools.INSTANCE.get(FSTSearchjActivity.this, "yhxlh", ""));
		int num2 = a + num;
		uid = "&uid=" + num2;
		String nickName = "&nickName=" + Uri.encode((String) SPTools.INSTANCE.get(FSTSearchjActivity.this, "yhmc", ""));
		String url = hos + uid + nickName;
		Log.d("===url====", url);
		return url;
	}

	@Override
	public void itemClick(int position, FTLISTBean.DataBean.QueryListBean queryListBean) {
		joinBtnOnClick(queryListBean,false);
	}
	@Override
	public void itemClick_jrzb(int position, FTLISTBean.DataBean.QueryListBean queryListBean) {
		joinBtnOnClick(queryListBean,true);
	}

	/**
	 * Builds the Gensee join parameters for one row, with a webcast service type and empty login
	 * account, password and k. The join password depends on isHost, and the nickname comes from
	 * the stored "yhmc".
	 */
	private InitParam getInitParam(FTLISTBean.DataBean.QueryListBean queryListBean,Boolean isHost) {
		String domain = "live.example:7070";
		String number = queryListBean.getNumber();
		String joinPwd = isHost?queryListBean.getHostpsw():queryListBean.getAttendpsw();
		String nickName = SPTools.INSTANCE.get(FSTSearchjActivity.this, "yhmc", "").toString();
		InitParam param = new InitParam();
		String joinId = "";
		int a = 1000000000;
		// The user id is 1000000000 plus the stored "yhxlh", so "42" gives 1000000042. A result
		// with fewer than 10 digits, such as -5 giving 999999995, leaves userId at 0.
		int num = Integer.parseInt((String) SPTools.INSTANCE.get(FSTSearchjActivity.this, "yhxlh", ""));
		int num2 = a + num;
		joinId = num2 + "";
		long userId = 0;
		if (joinId.length() >= 10)
			userId = Long.valueOf(joinId);
		param.setDomain(domain);
		param.setNumber(number);
		param.setLoginAccount("");
		param.setLoginPwd("");
		param.setNickName(nickName);
		param.setJoinPwd(joinPwd);
		param.setK("");
		param.setServiceType(ServiceType.WEBCAST);
		param.setUserId(userId);
		return param;
	}
	/**
	 * Sets up the SDK's display options and starts the live screen. setPublish follows ishost, so
	 * only the host path turns on publishing with its hard encoding and quality settings.
	 */
	protected void joinBtnOnClick(FTLISTBean.DataBean.QueryListBean queryListBean,Boolean ishost) {
		InitParam param = getInitParam(queryListBean,ishost);

		if (param == null) {
			return;
		}
		gsFastConfig = new GSFastConfig();
		gsFastConfig.setHardDecode(true);
		gsFastConfig.setShowDoc(true);
		gsFastConfig.setShowChat(true);
		gsFastConfig.setShowQa(true);
		gsFastConfig.setShowIntro(true);
		// 打赏金额，全部为0
		int[] fixedMoneyArray = {
				TextUtils.isEmpty("") ? 0 : 0, TextUtils.isEmpty("") ? 0 : 0, TextUtils.isEmpty("") ? 0 : 0,
				TextUtils.isEmpty("") ? 0 : 0, TextUtils.isEmpty("") ? 0 : 0, TextUtils.isEmpty("") ? 0 : 0};
		gsFastConfig.setPublish(ishost);
		gsFastConfig.setPublishScreenMode(0);
		gsFastConfig.setWatchScreenMode(0);
		gsFastConfig.setHardEncode(true);
		gsFastConfig.setPubQuality(0);
		gsFastConfig.setFixedMoneyArray(fixedMoneyArray);
		gsFastConfig.setShowPIP(true);
		gsFastConfig.setShowHand(false);
		gsFastConfig.setShownetSwitch(true);
		gsFastConfig.setShowDanmuBtn(true);
		gsFastConfig.setShowCloseVideo(true);
		gsFastConfig.setSkinType(0);
		GenseeLive.startLive(FSTSearchjActivity.this, gsFastConfig, param);
	}

	@Override
	protected void onDestroy() {
		// Any refresh or load-more animation still running is ended before the activity is torn
		// down.
		swipeToLoadLayout.finishRefresh(true);
		swipeToLoadLayout.finishLoadMore(true);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_search) {
			// The trimmed box text becomes the stored search, so later refreshes and load-mores
			// keep using it until the next search.
			data = contentEdit.getText().toString().trim();
			/* 隐藏软键盘 */
			hideSoftInput();
			page = 1;
			// A new search starts again at page 1 with load-more turned back on, because the
			// previous search may have turned it off.
			swipeToLoadLayout.setEnableLoadMore(true);
			/* 显示对话框 */
			sDialog(FSTSearchjActivity.this, "");
			getData(data, bm);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the category screen's request is handled; any other result
		// leaves the current search untouched.
		if (resultCode == 2) {
			if (requestCode == REQUESTCODE) {
				//回调
				bm= data.getStringExtra("data");
				// Choosing a category also clears the search text, so the new unit's list is
				// loaded without a name filter.
				contentEdit.setText("");
				this.data = "";
				page = 1;
				swipeToLoadLayout.setEnableLoadMore(true);
				getData("",bm);
			}
		}
	}

	@Override
	public void del(String code) {

	}
}
