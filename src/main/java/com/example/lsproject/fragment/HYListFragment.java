/*
 * Loads a server list page by page into a pull-to-refresh ListView and opens a details screen for
 * a tapped item that has an id. After the views are bound, initView connects pull-down and pull-up
 * to getData, and the first page is requested straight away. refresh(lb, fl) stores new filter
 * values and reloads from the first page. The response callback replaces the shared list on page 1
 * and appends on later pages. It rolls page back when a later page fails or has no rows.
 */
package com.example.lsproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.yxxx.YanXiuDetailsActivity;
import com.example.lsproject.adapter.YXALLAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.YXAllBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.StringUtils;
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

public class HYListFragment extends Fragment implements YXALLAdapter.OnClick {

    private View view;
    private Unbinder unbind;

    /**
     * ButterKnife fills these fields from the inflated layout and sets them to null again in
     * onDestroyView.
     */
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;


    /**
     * Accumulates rows over pages. It is cleared only when a page-1 response has rows, and the
     * adapter always receives this list instance.
     */
    private List<YXAllBean.DataBean.QueryListBean> list;

    /**
     * This is the 1-based page sent as pageIndex. It goes up before each load-more and down again
     * if that page fails or is empty.
     */
    private int page = 1;
    private YXAllBean yxAllBean;
    private YXALLAdapter adapter;

    /**
     * strfl is sent as ifyId and strlb as typeCode. Both start empty and keep the last values
     * passed to refresh.
     */
    private String strfl = "";
    private String strlb = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_hy, null);
        unbind = ButterKnife.bind(this, view);
        initView();
        // The first load runs with whatever filters are stored, which are empty strings on first
        // creation.
        getData(strlb, strfl);
        return view;
    }

    /**
     * Resetting page first makes the callback clear and replace the list. The lb argument goes to
     * typeCode and fl goes to ifyId.
     */
    public void refresh(String lb, String fl) {
        page = 1;
        strfl = fl;
        strlb = lb;
        getData(strlb, strfl);
    }

    private void initView() {
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always reloads page 1, which replaces the current rows.
                page = 1;
                getData(strlb, strfl);

            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Suppose page 2 is loaded: this requests pageIndex 3, and a failure or an empty
                // reply puts page back to 2.
                page++;
                getData(strlb, strfl);
            }
        });
        list = new ArrayList<>();
        adapter = new YXALLAdapter(getActivity());
        // The fragment becomes the adapter's OnClick, so taps arrive at itemClick.
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /*
     * 分页获取研修列表
     * */
    private void getData(String typeCode, String ifyId) {
        // The map is serialized by Gson into the JSON body. Only pageIndex and the two filters
        // vary, while state "0" and pageSize 20 are constant.
        Map map = new HashMap();
        map.put("token", (String)SPTools.INSTANCE.get(getActivity(), "token", ""));
        map.put("typeCode", typeCode);
        map.put("ifyId", ifyId);
        map.put("state", "0");
        map.put("pageIndex", "" + page);
        map.put("pageSize", "20");
        String jsonMap = new Gson().toJson(map);
        // The tag(this) call ties the request to this fragment, so that cancelTag in onDestroyView
        // can drop it.
        PostRequest<String> yanxiuList = OkGo.<String>post(new Urls().yanxiuList)
                .tag(this)
                .upString(jsonMap, MediaType.parse("application/json"));
        yanxiuList.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (null != response) {
                    JSONObject jsonobject = JSON.parseObject(response.body());
                    // The code and data are checked with fastjson before the body is parsed again
                    // into YXAllBean.
                    int code = jsonobject.getInteger("code");
                    Object data = jsonobject.get("data");
                    // Code 99 closes every activity tracked in MyApp.activities, clears the saved
                    // preferences and starts LoginActivity.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(getContext());
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {

                        yxAllBean = GsonUtil.parseJsonWithGson(response.body().toString(), YXAllBean.class);

                        if (yxAllBean.getCode() == 0 && yxAllBean.getData().getQueryList() != null && yxAllBean.getData().getQueryList().size() > 0) {
                            // On the first page the rows overwrite the list; on later pages they
                            // are added to the end.
                            if (page == 1) {

                                if (yxAllBean.getData().getQueryList().size() > 0) {
                                    list.clear();
                                    for (int i = 0; i < yxAllBean.getData().getQueryList().size(); i++) {
                                        list.add(yxAllBean.getData().getQueryList().get(i));
                                    }
                                    llNoData.setVisibility(View.GONE);
                                    adapter.setList(list);
                                } else {
                                    llNoData.setVisibility(View.VISIBLE);

                                    adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());
                                }

                            } else {
                                if (yxAllBean.getData().getQueryList().size() > 0) {
                                    llNoData.setVisibility(View.GONE);
                                    for (int i = 0; i < yxAllBean.getData().getQueryList().size(); i++) {
                                        list.add(yxAllBean.getData().getQueryList().get(i));
                                    }
                                    adapter.setList(list);
                                }

                            }
                        } else {
                            // When no rows come back, page 1 shows the no-data layout over an
                            // empty adapter. A later page restores the counter and shows the
                            // server message.
                            if (page == 1) {
                                llNoData.setVisibility(View.VISIBLE);

                                adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());
                            } else {
                                page--;
                                Toaster.show("" + yxAllBean.getMsg());
                            }
                        }
                    } else {
                        // Responses with any other code only show the msg field.
                        Toaster.show(  jsonobject.getString("msg"));
                    }
                }
                // Both the refresh and load-more indicators are closed, whichever was active, so
                // neither keeps spinning after any branch.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Response<String> response) {
                // The error path handles paging the same way as an empty result, but shows no
                // toast.
                if (page == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<YXAllBean.DataBean.QueryListBean>());
                } else {
                    page--;
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests are cancelled and the indicators stopped before unbind sets the bound views to
        // null.
        OkGo.getInstance().cancelTag(this);
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        unbind.unbind();
    }

    @Override
    public void itemClick(int position, YXAllBean.DataBean.QueryListBean bean) {
        // Navigation happens only when StringUtils.isHasZhi accepts the id. The id is handed to
        // the details screen as "courseId".
        if (StringUtils.isHasZhi(bean.getId())) {
            Intent intent = new Intent(getActivity(), YanXiuDetailsActivity.class);
            intent.putExtra("courseId", bean.getId());
            startActivity(intent);
        }
    }

    @Override
    public void del(String id) {

    }
}
