/*
 * Runs a paged keyword search and opens a detail screen for the tapped result. onCreate shows a
 * loading dialog, reads "st_search" and requests page 1. Pull-to-refresh goes back to page 1,
 * load-more advances page, and the search button swaps the keyword and restarts at page 1. getData
 * captures the page as reqPage, so its callback replaces the list for page 1 and appends later
 * pages only if page has not moved since. When a later page fails, page is rolled back so the next
 * load-more asks for it again.
 */
package com.example.lsproject.activity.zxzy.qszy.fxzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyDetailActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJDetailActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyDetailActivity;
import com.example.lsproject.adapter.FxzyjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.FxzyBean;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class FxzySearchjActivity extends BaseActivity implements FxzyjAdapter.OnClick, View.OnClickListener {

    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    EditText contentEdit;
    Button bt_search;

    private FxzyBean pxjhBean;
    private List<FxzyBean.DataBean.QueryListBean> list;
    private FxzyjAdapter adapter;
    /**
     * The current keyword, which refresh and load-more send again unchanged.
     */
    String data = "";
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setLeftBtn(true);
        setTextTitle("资源搜索");
        initView();
        // The loading dialog opened here is closed by cDialog in each success or error callback.
        sDialog(this, "");
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // When the extra is missing, data stays empty and an empty keyword is still sent as
            // the first request.
            data = bundle.getString("st_search", "");
        }
        getData(data);
    }


    private void initView() {
        bt_search = (Button) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        contentEdit.setHint("搜索课程");
        swipeToLoadLayout = (SmartRefreshLayout)findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout)findViewById(R.id.ll_no_data);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the whole list instead of appending to
                // it.
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request, so the callback's reqPage == 1 check tells
                // a refresh apart from an append.
                page++;
                getData(data);


            }
        });

        list = new ArrayList<>();
        adapter = new FxzyjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);

    }

    private void getData(String st_search) {
        try {
            // URLEncoder turns "a b" into "a+b", and this encoded form is what goes into the JSON
            // body. The exception cannot happen in practice, because every Java platform must
            // support UTF-8.
            st_search = (URLEncoder.encode(st_search, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map map = new HashMap();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialName", st_search);
        map.put("currentPage", page + "");
        // Copies page into a final local so the callback can compare the page it asked for with
        // page when the reply arrives.
        final int reqPage = page;
        // The page size is 20 rows.
        map.put("maxRows", 20 + "");
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().browseFxMaterialTeacher)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsObj = JSON.parseObject(response.body());
                            int code = jsObj.getInteger("code");
                            Object obj = jsObj.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                hideSoftInput();
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(FxzySearchjActivity.this);//清除sp本地数据
                                Intent loginIntent = new Intent(FxzySearchjActivity.this, LoginActivity.class);
                                startActivity(loginIntent);
                            } else if (code == 0 && (obj != null && !obj.equals(""))) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), FxzyBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // The first page always replaces the list, and any rows left
                                    // from an older query are dropped.
                                    if (reqPage == 1) {
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            list.clear();
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            llNoData.setVisibility(View.GONE);
                                            adapter.setList(list);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            List<FxzyBean.DataBean.QueryListBean> list = new ArrayList<>();
                                            adapter.setList(list);
                                        }
                                    } else if (page == reqPage) {
                                        if (pxjhBean.getData().getQueryList().size() > 0) {
                                            llNoData.setVisibility(View.GONE);
                                            for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                                list.add(pxjhBean.getData().getQueryList().get(i));
                                            }
                                            adapter.setList(list);
                                        }
                                    }
                                } else {
                                    // An empty first page shows the no-data view. An empty later
                                    // page only shows the server message and keeps page as it is,
                                    // so the next load-more asks for the following page.
                                    if (reqPage == 1) {
                                        llNoData.setVisibility(View.VISIBLE);
                                        List<FxzyBean.DataBean.QueryListBean> list = new ArrayList<>();
                                        adapter.setList(list);
                                    } else {
                                        Toaster.show("" + pxjhBean.getMsg());
                                    }
                                }
                            } else {
                                Toaster.show(jsObj.getString("msg"));
                                // Example: if page 4 fails while page is still 4, page drops to 3,
                                // and the next load-more requests 4 again.
                                if (page > 1 && page == reqPage) {
                                    page--;
                                }
                            }
                        }
                        // Both finish calls run whichever gesture started the request, and the
                        // dialog is closed. This happens for every reply, including the logout
                        // case.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page clears the list. A failed later page rolls page
                        // back, but only if no newer request has changed it.
                        if (reqPage == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            List<FxzyBean.DataBean.QueryListBean> list = new ArrayList<>();
                            adapter.setList(list);
                        } else if (page == reqPage) {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    /**
     * Required by FxzyjAdapter.OnClick, and it does nothing here.
     */
    @Override
    public void del(String str) { }

    @Override
    public void itemClick(int position, FxzyBean.DataBean.QueryListBean lb) {
        // Types 0, 1 and 2 each open their own detail screen and pass the material id as a string,
        // while any other type does nothing. Because the checks are separate ifs, a row matches at
        // most one of them.
        if (lb.getType() == 0) {//云课
            Intent intent = new Intent(this, YkzyDetailActivity.class);
            intent.putExtra("id", "" + lb.getMaterialId());
            startActivity(intent);
        }
        if (lb.getType() == 1) {
            Intent intent = new Intent(this, BdzyDetailActivity.class);
            intent.putExtra("id", "" + lb.getMaterialId());
            startActivity(intent);
        }
        if (lb.getType() == 2) {//同步资源
            Intent intent = new Intent(this, TBzyJDetailActivity.class);
            // Only the synchronous-resource screen also receives "xstype" set to "2".
            intent.putExtra("xstype", "2");
            intent.putExtra("id", "" + lb.getMaterialId());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                // A trimmed empty entry only shows a toast. Otherwise the new keyword replaces
                // data, page returns to 1 and the loading dialog is shown again before the
                // request.
                String st_search = contentEdit.getText().toString().trim();
                if (st_search.equals("")) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                } else {
                    data = st_search;
                    hideSoftInput();
                    page = 1;
                    sDialog(this, "");
                    getData(data);
                }
                break;
        }
    }
}
