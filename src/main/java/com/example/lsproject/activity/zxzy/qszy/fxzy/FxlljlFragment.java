/*
 * A fragment that loads and lists read records for one item. initView reads the stored token, sets
 * up the list inside a SmartRefreshLayout and immediately posts token, fxId (from index) and state
 * (from type) as JSON to the showRead endpoint. The reply is checked with fastjson: code 99 logs
 * the user out, and code 0 with data is parsed with Gson into FxlljlBean and fed to the adapter.
 * Because initView reads type and index, initData must run before onCreateView.
 */
package com.example.lsproject.activity.zxzy.qszy.fxzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.FxlljljAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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

public class FxlljlFragment extends BaseFragment {


    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    private FxlljlBean pxjhBean;
    private FxlljljAdapter adapter;
    private List<FxlljlBean.DataBean> list;
    /**
     * Sent as fxId; it stays empty until initData sets it.
     */
    private String index = "";
    /**
     * Sent as state and handed to the adapter; defaults to 0 when initData is not called.
     */
    private int type = 0;
    EditText contentEdit;
    String data = "";
    Button bt_search;
    /**
     * A value of 1 makes a reply replace the list, while higher values append to it; only the
     * load-more listener raises it.
     */
    private int page = 1;
    private String token = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tzgg, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // Falls back to an empty string, so with no stored token the request goes out with an
        // empty token.
        token = (String) SPTools.INSTANCE.get(getActivity(),"token","");
        swipeTarget = (ListView) mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) mView.findViewById(R.id.ll_no_data);

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Refresh and load-more are both switched off, so the two listeners below never fire from
        // gestures and page stays 1 unless they are enabled again.
        swipeToLoadLayout.setEnableRefresh(false);
        swipeToLoadLayout.setEnableLoadMore(false);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                net_getData();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                net_getData();
            }
        });
        list = new ArrayList<>();
        // The adapter gets type only here, so calling initData after this point changes the
        // request but not the adapter.
        adapter = new FxlljljAdapter(getActivity(),type);
        swipeTarget.setAdapter(adapter);
        // This loading dialog is closed by cDialog in both onSuccess and onError.
        sDialog(getContext(), "");
        net_getData();
    }

    /**
     * Only stores the values and does not reload, so it has to be called before the fragment's
     * view is created.
     */
    public void initData(String index, int type){
        this.index = index;
        this.type = type;

    }
    //获取阅读记录
    private void net_getData(){
        Map<String,String> maps = new HashMap<>();
        maps.put("token",token);
        maps.put("fxId",index);
        maps.put("state",type+"");
        // With index "12" and type 1, the body is {"token":"…","fxId":"12","state":"1"}; state
        // becomes a string through concatenation.
        String jsons = new Gson().toJson(maps);
        // Tagging with the host activity lets requests be cancelled as a group by that tag.
        PostRequest request = OkGo.post(new Urls().showRead).tag(getActivity());
        request.upString(jsons, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {//成功
                if(response != null){
                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getInteger("code");
                    Object object1 = object.get("data");
                    // Code 99 means the session is used on another device: every tracked activity
                    // is finished, stored preferences are cleared and the login screen is opened.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(getContext());
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        // A null or empty data field shows the server message and leaves the list
                        // as it was.
                        if (object1 == null || object1.equals("")) {
                            Toaster.show(object.getString("msg"));
                        }else{
                            // The same body is parsed a second time, now with Gson, into the typed
                            // bean.
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), FxlljlBean.class);
                            if ((pxjhBean.getCode() == 0 && pxjhBean.getData()!=null && pxjhBean.getData().size()>0)){
                                // On the first page, the shared list is cleared before the new
                                // rows are copied in, so a refresh does not duplicate entries.
                                if (page == 1){
                                    if (pxjhBean.getData().size()>0){
                                        list.clear();
                                        for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                            list.add(pxjhBean.getData().get(i));
                                        }
                                        llNoData.setVisibility(View.GONE);
                                        adapter.setList(list);
                                    }else {
                                        llNoData.setVisibility(View.VISIBLE);
                                        adapter.setList(new ArrayList<FxlljlBean.DataBean>());
                                    }
                                }else {
                                    // On later pages, rows are appended to the shared list, and
                                    // the whole accumulated list is passed to the adapter again.
                                    if (pxjhBean.getData().size()>0){
                                        llNoData.setVisibility(View.GONE);
                                        for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                            list.add(pxjhBean.getData().get(i));
                                        }
                                        adapter.setList(list);
                                    }
                                }
                            }else {
                                // When data is empty, the first page shows the no-data view, while
                                // later pages keep the current rows and only show the message.
                                if (page == 1){
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<FxlljlBean.DataBean>());
                                }else {
                                    Toaster.show(pxjhBean.getMsg()+"");
                                }
                            }
                        }
                    } else {
                        Toaster.show(object.getString("msg"));
                    }
                }
                // Both indicators are finished whatever the outcome, so a spinner never stays
                // stuck after a reply.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
            @Override
            public void onError(Response<String> response) {//失败
                // A failed first page empties the list and shows the no-data view, while a failed
                // later page keeps what is already shown.
                if (page == 1){
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<FxlljlBean.DataBean>());
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }
}
