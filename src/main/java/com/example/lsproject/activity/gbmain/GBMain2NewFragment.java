/*
 * Builds a home screen with a top image carousel and a menu list inside a pull-to-refresh layout.
 * The screen is filled by up to three POST requests, which run on the first load and again on
 * every refresh. xuesheng reads the saved user type and token and always starts get_lbu. Only when
 * a token is present does it also start mainyy, and it adds hongdian for user types other than "1"
 * and "2". The menu list and the count text num are shared fields that mainyy and hongdian each
 * pass to the adapter together, so whichever reply arrives last shows both. A reply code of 99
 * from any request closes the tracked activities, clears stored preferences and opens
 * LoginActivity. A local broadcast can rerun the whole setup or only the count request.
 */
package com.example.lsproject.activity.gbmain;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.MainYYjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.HomeBean;
import com.example.lsproject.bean.LBTBean;
import com.example.lsproject.bean.MainYYBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;
import com.example.lsproject.view.SlideShowView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class GBMain2NewFragment extends BaseFragment implements View.OnClickListener {

    // 声明轮播图控件变量
    private SlideShowView slideShowView;
    /**
     * List view that shows the menu entries through the adapter.
     */
    private FixedListView swipeTarget;
    private MainYYjAdapter adapter;
    private LBTBean lbtBean;
    /**
     * Last menu reply parsed by Gson in mainyy.
     */
    private MainYYBean bean;
    /**
     * Menu entries last given to the adapter. The list starts empty in initView and is then
     * replaced by the reply's own data list rather than filled from it.
     */
    private List<MainYYBean.DataBean> list;
    /**
     * Count text from hongdian. It starts as "0" and is passed to the adapter with each menu list
     * and with each count, so it shows in whichever order the two requests answer.
     */
    private String num = "0";
    private List<HomeBean> homeModels;
    /**
     * Both the carousel and the menu callbacks end this layout's refresh, whether they succeed or
     * fail.
     */
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Matched in onActivityResult, where a RESULT_OK answer with this code reloads the count.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Registered in onActivityCreated, and removed and set to null in onDestroy.
     */
    private BroadcastReceiver receiver;

    public static GBMain2NewFragment newInstance() {
        return new GBMain2NewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here because the returned view is added to the container by the
        // fragment manager.
        mView = inflater.inflate(R.layout.activity_gbmainnew, container, false);
        // mView must be assigned before this call, since initView looks up every child view from
        // it.
        initView();
        return mView;
    }

    private void initView() {
        // The header, the footer and the adapter are built with the host activity, so nothing is
        // set up while the fragment is detached.
        if (mView != null && getActivity() != null) {
            slideShowView = (SlideShowView)mView.findViewById(R.id.slideShowView);
            swipeTarget = (FixedListView) mView.findViewById(R.id.swipe_target);
            /**
             * 下拉刷新上拉加载部分
             */
            swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
            // Only pull-down refresh is left active, because this screen does no paging.
            swipeToLoadLayout.setEnableLoadMore(false);//关闭上拉加载功能
            swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
            swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
            swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A pull runs the same set of requests as the first load.
                    xuesheng();
                }
            });
            // The list is created before any request is made, so a count reply that arrives first
            // still hands the adapter a non-null list.
            list = new ArrayList<>();
            adapter = new MainYYjAdapter(getActivity());
            swipeTarget.setAdapter(adapter);

            xuesheng();
        }
    }

    private void xuesheng() {
        // A missing user type gives "", which matches neither "1" nor "2" and so falls into the
        // last branch.
        String userType = SPTools.INSTANCE.get(getActivity(), "usertype", "").toString();
        String token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        // The carousel is requested before the token check, so it loads even without a stored
        // token.
        get_lbu();
        // If the token does not pass isHasZhi, only the carousel request runs.
        if (StringUtils.isHasZhi(token)) {
            if (userType.equals("1")) {
                mainyy("1");
            } else if (userType.equals("2")) {
                mainyy("2");
            } else {
                // For example, user type "3" or any other value also fetches the count, while
                // types "1" and "2" keep num at its last value.
                hongdian();
                mainyy("3");
            }
        }
    }

    /**
     * 获取主页红点
     */
    private void hongdian() {
        Map<String, String> map = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        map.put("token", token);
        String json = new Gson().toJson(map);
        // The request is tagged with this fragment so onDestroy can cancel it while it is still
        // pending.
        OkGo.<String>post(new Urls().getFxMaterialCount)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            // Code 99 closes every activity in MyApp.activities, clears stored
                            // preferences and then starts LoginActivity from this fragment.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(getActivity());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                // Missing or empty data keeps the previous count. The value is
                                // kept as text, e.g. data 3 becomes "3", and handed to the adapter
                                // with the menu list it has.
                                if (data != null && !data.equals("")) {
                                    num  = data + "";
                                    adapter.setList(list, num);
                                }
                            }
                        }
                    }

                    // A failed request leaves num and the list unchanged.
                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    /**
     * 获取应用菜单列表
     */
    private void mainyy(String type) {
        Map<String, String> map = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        map.put("token", token);
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().appMenuListByUser)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(getActivity());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                bean = GsonUtil.parseJsonWithGson(response.body().toString(), MainYYBean.class);
                                // An empty menu list counts as a failure: it shows the server
                                // message and the adapter keeps its previous entries.
                                if (bean.getCode() == 0 && bean.getData().size() > 0) {
                                    // The old list object is emptied first, and then the field
                                    // points at the list from the reply.
                                    list.clear();
                                    list = bean.getData();
                                    adapter.setList(list, num);
                                } else {
                                    Toaster.show("" + object.getString("msg"));
                                }
                            }else{
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        // get_lbu also ends this same refresh, so whichever reply arrives first
                        // stops the header.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The refresh is ended on failure as well, so the header does not stay in
                        // its refreshing state.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });
    }

    /**
     * 获取轮播图内容
     */
    private void get_lbu() {
        Map<String, String> map = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(getActivity(), "token", "");
        map.put("token", token);
        OkGo.<String>post(new Urls().carousel)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(getActivity());
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                lbtBean = GsonUtil.parseJsonWithGson(response.body().toString(), LBTBean.class);
                                if (lbtBean.getCode() == 0) {
                                    // The image URLs are copied in order; for example, three
                                    // entries give a three-element array of their getUrl values.
                                    String[] str = new String[lbtBean.getData().size()];
                                    for (int i = 0; i < lbtBean.getData().size(); i++) {
                                        str[i] = lbtBean.getData().get(i).getUrl();
                                    }
                                    // 其次凑齐顶部轮播图的核心UI组件
                                    // 传递必要的初始化参数
                                    slideShowView.setTimeInterval(5);
                                    // The carousel is rebuilt with the new URL array after every
                                    // successful reply.
                                    slideShowView.initUI(getActivity(), 2.0f, str);
                                } else {
                                    // If the top-level code is 0 but the parsed code differs, the
                                    // parsed message is shown.
                                    Toaster.show("" + lbtBean.getMsg());
                                }
                            }else{
                                Toaster.show(object.getString("msg"));
                            }
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels any requests still pending under this fragment's tag.
        OkGo.getInstance().cancelTag(this);
        if (receiver != null) {
            // Unregisters from the same LocalBroadcastManager that was used to register. Setting
            // the field to null makes a repeat call skip this step.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration waits until the host activity exists, because the manager is obtained from
        // it.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        // Senders must use exactly this action string for the receiver to see their broadcast.
        filter.addAction("android.intent.action.yhxx.CART_BROADCAST");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("data");
                // "refresh" reruns initView, which creates a new list and adapter, reattaches the
                // listeners and repeats every request; num keeps its value.
                if ("refresh".equals(data)) {
                    initView();
                }
                // "yzzy" reloads only the count. Both checks are independent, and a null extra
                // matches neither.
                if ("yzzy".equals(data)) {
                    hongdian();
                }
            }
        };
        lbm.registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a non-OK result, is ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            hongdian();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
