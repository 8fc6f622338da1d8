/*
 * Searches materials by name through a paged POST endpoint and lists the results, 20 rows per
 * page, opening a detail screen when a row is tapped. The term starts as the "st_search" extra, is
 * replaced by the search button, and is kept in data, while page holds the page the next request
 * asks for. initView wires the views and the refresh listeners, and every fetch goes through
 * getData, whose callback replaces the list for page 1 and appends for later pages. A reply code
 * of 99 finishes every activity tracked by MyApp, clears saved preferences and opens the login
 * screen.
 */
package com.example.lsproject.activity.zxzy.ykzy;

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
import com.example.lsproject.adapter.YKzyjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.BDzyBean;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class YkSearchjActivity extends BaseActivity implements YKzyjAdapter.OnClick, View.OnClickListener {
    /**
     * Last parsed response; its rows are copied into list.
     */
    private BDzyBean pxjhBean;
    /**
     * Rows shown so far across all loaded pages; the adapter is handed this same list after each
     * successful page.
     */
    private List<BDzyBean.DataBean.QueryListBean> list;
    private YKzyjAdapter adapter;
    Button bt_search;
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    EditText contentEdit;
    LinearLayout llNoData;
    /**
     * Current search term, empty unless set by the starting intent or the search button, and
     * reused by refresh and load-more.
     */
    String data = "";
    /**
     * 1-based page number sent as currentPage.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setLeftBtn(true);
        setTextTitle("资源搜索");
        initView();
        // The loading dialog opened here is closed by cDialog in both request callbacks.
        sDialog(YkSearchjActivity.this, "");
        getData(data);
    }

    private void initView() {
        bt_search = findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        swipeTarget = findViewById(R.id.swipe_target);
        contentEdit = findViewById(R.id.contentEdit);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);

        // Overrides the empty default term when the launching intent carries "st_search".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            data = bundle.getString("st_search");
        }

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request, because the page a request asks for decides between
                // replacing and appending.
                page = 1;
                getData(data);
            }
        });


        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request. The callback keeps the page it asked for and drops
                // a later page's rows if this field has moved on, e.g. after a refresh.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<BDzyBean.DataBean.QueryListBean>();
        adapter = new YKzyjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Sends one search request for the current page and merges the result into list. The term is
     * percent-encoded as UTF-8 before going into the JSON body, so "a b" is sent as "a+b". The
     * parameter shadows the field, so the stored term stays unencoded.
     */
    private void getData(String data) {
        try {
            data = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("materialName", data);
        map.put("currentPage", page + "");
        // Captures the requested page so the callback can tell a first page from an appended one
        // even if page changes before the reply.
        final int reqPage = page;
        map.put("maxRows", "20");
        Gson gson = new Gson();
        String jsonMap = gson.toJson(map);
        // Tagged with this activity, which lets OkGo cancel requests by that tag.
        PostRequest<String> postRequest = OkGo.<String>post(new Urls().yk_searchMaterial).tag(this);
        postRequest.upString(jsonMap, MediaType.parse("application/json"));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonOBJ = JSON.parseObject(response.body());
                    int code = jsonOBJ.getInteger("code");
                    Object data = jsonOBJ.get("data");
                    // Another device has taken the session: close every activity tracked by MyApp,
                    // wipe stored preferences (token included) and return to login.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        cDialog();
                        //干掉所有的Activity
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YkSearchjActivity.this);
                        Intent intent = new Intent(YkSearchjActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // Rows are parsed only when the envelope reports success and carries a
                        // non-empty data value; otherwise the server's msg is shown.
                        if (code == 0 && data != null && !data.equals("")) {
                            pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), BDzyBean.class);
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                // A first page replaces everything shown, so a refresh or new
                                // search never mixes with old rows.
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
                                        adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                                    }
                                } else if (page == reqPage) {
                                    if (pxjhBean.getData().getQueryList().size() > 0) {
                                        llNoData.setVisibility(View.GONE);
                                        // Copies the new rows onto the end and hands the whole
                                        // list back to the adapter.
                                        for (int i = 0; i < pxjhBean.getData().getQueryList().size(); i++) {
                                            list.add(pxjhBean.getData().getQueryList().get(i));
                                        }
                                        adapter.setList(list);
                                    }
                                }
                            } else {
                                // An empty result blanks a first page and shows the no-data view;
                                // for a later page the rows already shown stay and only the server
                                // message appears, with page left advanced.
                                if (reqPage == 1) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                                } else {
                                    Toaster.show("" + pxjhBean.getMsg());
                                }
                            }
                        } else {
                            Toaster.show(jsonOBJ.getString("msg"));
                        }
                    }
                }
                // Both indicators are finished whichever gesture started the request, and this
                // runs for every reply, including the code 99 path.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page clears the list and shows the no-data view.
                if (reqPage == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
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
     * Opens the detail screen, passing the row's id as the string extra "id".
     */
    @Override
    public void itemClick(int position, BDzyBean.DataBean.QueryListBean queryListBean) {
        Intent intent = new Intent(this, YkzyDetailActivity.class);
        intent.putExtra("id", queryListBean.getId() + "");
        startActivity(intent);
    }

    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // A blank or whitespace-only term is refused with a toast; otherwise the term is stored,
        // paging restarts at 1 and the first page is fetched, replacing the list in the callback.
        if (view.getId() == R.id.bt_search) {
            String searchData = contentEdit.getText().toString().trim();
            if (searchData.equals("")) {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
            } else {
                data = searchData;
                hideSoftInput();
                page = 1;
                sDialog(YkSearchjActivity.this, "");
                getData(data);
            }
        }
    }


}
