/*
 * Fragment form of the live-meeting list: it loads the user's meetings page by page from
 * zbpx_browseMyMeeting into a pull-to-refresh ListView, and opens a tapped meeting's join URL in
 * PublicWebActivity. The host calls initData before attaching it. onCreateView inflates the
 * layout, and initView sends the page-1 request and wires the views. Pull-down and pull-up change
 * page and call getData, whose callback replaces or extends list and gives it to WlzblistAdapter;
 * onError steps page back after a failed load-more. Response code 99 signs the user out and opens
 * LoginActivity.
 */
package com.example.lsproject.activity.ycpx.zbpx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.adapter.WlzblistAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseFragment;
import com.example.lsproject.bean.WlzbBean;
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

public class WlzblistFragmentActivity extends BaseFragment implements WlzblistAdapter.OnClick, View.OnClickListener {
    ListView swipeTarget;

    SmartRefreshLayout swipeToLoadLayout;

    LinearLayout llNoData;

    String data = "";

    private WlzblistAdapter adapter;

    private WlzbBean pxjhBean;

    /**
     * Holds every loaded page in order; the adapter is given this same list after each change.
     */
    private List<WlzbBean.DataBean.QueryListBeanX.QueryListBean> list;

    /**
     * 1-based index sent as pageIndex; a value of 1 makes the callback replace list, and any
     * higher value makes it append.
     */
    private int page = 1;

    /**
     * index and type are set through initData by the host before the fragment is shown.
     */
    private String index = "";
    private int type=0;

    //主界面------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView comes from BaseFragment. initView looks up the list, the refresh layout and the
        // no-data view inside it, so it must be assigned first.
        mView = inflater.inflate(R.layout.activity_publiclistwlzb, container, false);
        initView();
        return mView;
    }

    private void initView() {
        // The request goes out before the views below are looked up. Its callback uses
        // swipeToLoadLayout, llNoData and adapter, so it relies on arriving after this method has
        // assigned them.
        getData(data);
        swipeTarget = mView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = mView.findViewById(R.id.swipeToLoadLayout);
        llNoData = mView.findViewById(R.id.ll_no_data);

        // getActivity() supplies the Context for the header and footer, so the fragment must
        // already be attached here.
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 and turning load-more back on undoes the
                // setEnableLoadMore(false) applied after an earlier short page.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request is sent; onError lowers it again, so a failed
                // load-more asks for the same page next time.
                page++;
                getData(data);
            }
        });


        list = new ArrayList<>();

        adapter = new WlzblistAdapter(getActivity());
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }
    /**
     * Only stores the values in fields, with no view or Context access, so it can be called right
     * after construction and before onCreateView.
     */
    public void initData(String index,int type) {
        this.index = index;
        this.type = type;
    }

    private void getData(String data) {
        Map<String, String> mapJson = new HashMap<String, String>();
        // getActivity() must be non-null while the stored token is read, which holds while the
        // fragment is attached.
        mapJson.put("token", (String) SPTools.INSTANCE.get(getActivity(), "token", ""));
        mapJson.put("pageIndex", page + "");
        // The callback treats fewer than 20 returned items as the last page, so this size and that
        // threshold must change together.
        mapJson.put("pageSize", "20");

        Gson gson = new Gson();
        String json = gson.toJson(mapJson);

        // tag(this) groups these requests under the fragment for OkGo's cancel-by-tag calls.
        PostRequest poststringRequest = (PostRequest) OkGo.post(new Urls().zbpx_browseMyMeeting).tag(this);
        poststringRequest.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> stringResponse) {
                        if (stringResponse != null) {
                            com.alibaba.fastjson.JSONObject jsonObject2 = com.alibaba.fastjson.JSON.parseObject(stringResponse.body());
                            Integer code = jsonObject2.getInteger("code");
                            // This data is the response's raw "data" field and shadows the method
                            // parameter. It is only checked for null or "" before the body is
                            // parsed again into WlzbBean.
                            Object data = jsonObject2.get("data");
                            // Code 99 is handled as a sign-in on another device: the activities in
                            // MyApp.activities are finished, stored preferences are cleared and
                            // LoginActivity is started from this fragment.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(getActivity());
                                Intent intent_login = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent_login);
                            } else {
                                if (code == 0 ) {
                                    if (data!=null&&!data.equals("")){
                                        pxjhBean = GsonUtil.parseJsonWithGson(stringResponse.body().toString(), WlzbBean.class);
                                        if (pxjhBean.getCode() == 0) {
                                            if (pxjhBean.getData().getQueryList().getQueryList() != null && pxjhBean.getData().getQueryList().getQueryList().size() > 0) {
                                                //下拉刷新
                                                if (page == 1) {
                                                    if (pxjhBean.getData().getQueryList().getQueryList().size() > 0) {
                                                        // A page-1 response replaces everything shown, so
                                                        // after a pull-down the old items are dropped before
                                                        // the new ones are copied in.
                                                        list.clear();
                                                        for (int m=0;m<pxjhBean.getData().getQueryList().getQueryList().size();m++){
                                                            list.add(pxjhBean.getData().getQueryList().getQueryList().get(m));
                                                        }
                                                        llNoData.setVisibility(View.GONE);
                                                        adapter.setList(list);
                                                    } else {
                                                        llNoData.setVisibility(View.VISIBLE);
                                                        adapter.setList(new ArrayList());
                                                    }

                                                } else {//上拉加载更多
                                                    if (pxjhBean.getData().getQueryList().getQueryList().size() > 0) {
                                                        llNoData.setVisibility(View.GONE);
                                                        // Load-more appends after the existing items, so
                                                        // with 20 rows shown, a second page of 15 gives 35
                                                        // rows.
                                                        for (int m=0;m<pxjhBean.getData().getQueryList().getQueryList().size();m++){
                                                            list.add(pxjhBean.getData().getQueryList().getQueryList().get(m));
                                                        }
                                                        adapter.setList(list);
                                                    }
                                                }
                                                //刷新或者加载时如果少于20条表示已获取全部数据，无需继续获取
                                                if (pxjhBean.getData().getQueryList().getQueryList().size() < 20) {
                                                    // A short page marks the end. For example, 45
                                                    // meetings load as 20, 20 and 5, and the 5-item page
                                                    // turns load-more off until the next pull-down.
                                                    swipeToLoadLayout.setEnableLoadMore(false);
                                                }
                                            } else {
                                                // For an empty or missing result list, page 1 shows
                                                // the no-data view with an empty adapter list. A
                                                // later page only shows the server message and keeps
                                                // the loaded rows.
                                                if (page == 1) {
                                                    llNoData.setVisibility(View.VISIBLE);
                                                    adapter.setList(new ArrayList());
                                                } else {
                                                    Toaster.show(pxjhBean.getMsg() + "");
                                                }
                                            }
                                        } else {
                                            // A non-zero code inside the parsed bean is handled
                                            // the same way: no-data view on page 1, server message
                                            // on later pages.
                                            if (page == 1) {
                                                llNoData.setVisibility(View.VISIBLE);
                                                adapter.setList(new ArrayList());
                                            } else {
                                                Toaster.show(pxjhBean.getMsg() + "");
                                            }

                                        }
                                    }else {
                                        // A code of 0 whose data field is null or "" shows the
                                        // server's msg and leaves the list unchanged.
                                        Toaster.show(jsonObject2.getString("msg"));
                                    }

                                } else {
                                    Toaster.show(jsonObject2.getString("msg"));
                                }
                            }
                        }

                        // The callback does not record which gesture started the request, so it
                        // ends both the refresh and the load-more indicator.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page shows the no-data view with an empty list; a failed
                        // later page undoes the increment made in onLoadMore.
                        if (page == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList());
                        } else {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, WlzbBean.DataBean.QueryListBeanX.QueryListBean bean) {
        Intent intent  = new Intent(getActivity(), PublicWebActivity.class);
        // The page opens with a fixed title and key "0", whichever meeting was tapped.
        intent.putExtra("title", "网络直播");
        intent.putExtra("key", "0");
        // A null password becomes "", which makes getUrl leave out the token parameter. A non-null
        // one is cast to String, so it must hold a string.
        if(bean.getPassword()==null){
            intent.putExtra("url", getUrl(bean.getAttendeeJoinUrl(),""));
        }else {
            intent.putExtra("url", getUrl(bean.getAttendeeJoinUrl(),(String) bean.getPassword()));
        }
        startActivity(intent);
    }

    /**
     * attendeeJoinUrl must already carry a query string, because uid, nickName and a non-empty
     * password (as token, the join password) are appended with "&". uid is the stored yhxlh plus
     * 1000000000, so "7" gives uid=1000000007. yhxlh must be a decimal int or parseInt throws
     * NumberFormatException, and values above 1147483647 wrap past the int range.
     */
    public String getUrl(String attendeeJoinUrl,String password){
        String url = attendeeJoinUrl;
        // Uri.encode percent-encodes the nickname and the password so that spaces, "&" and
        // non-ASCII characters don't split the query. A missing yhxlh reads as "" and also makes
        // parseInt throw.
        url = url + "&uid="+(Integer.parseInt((String) SPTools.INSTANCE.get(getActivity(),"yhxlh","")) +1000000000)+ "&nickName="+Uri.encode((String) SPTools.INSTANCE.get(getActivity(),"yhmc",""))
                + (password.isEmpty() ? "" : "&token=" + Uri.encode(password));

        Log.d("===url====",url);
        return url;
    }

    @Override
    public void del(String postion) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
}
