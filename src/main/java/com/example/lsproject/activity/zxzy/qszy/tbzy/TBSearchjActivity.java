/*
 * Searches materials by name on the server and lists the results page by page, 20 rows at a time,
 * with pull-to-refresh and load-more. The search term comes first from the launching intent's
 * "st_search" extra and later from the search box. It is kept in a field so that refresh and
 * load-more repeat the same query. Each fetch records the page it asked for, so its response can
 * either replace the first page or append a later one, and a response overtaken by a newer refresh
 * is discarded. Tapping a row opens the detail screen, and a code 99 reply sends the user back to
 * login.
 */
package com.example.lsproject.activity.zxzy.qszy.tbzy;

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
import com.example.lsproject.adapter.TBzyjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.YxsfkBean;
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

public class TBSearchjActivity extends BaseActivity implements TBzyjAdapter.OnClick,
        View.OnClickListener {
    Button bt_search;
    EditText contentEdit;
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;

    /**
     * Rows from all loaded pages. The same list object is handed to the adapter, so a first-page
     * response clears it and later pages append to it.
     */
    private List<YxsfkBean.DataBean.QueryListBean> list;
    private TBzyjAdapter adapter;

    /**
     * Current search term, not encoded. It is empty until set from the intent extra or the search
     * button, and refresh and load-more both reuse it.
     */
    String data = "";

    /**
     * 1-based page number sent as currentPage. Refresh and a new search reset it to 1, load-more
     * increments it before fetching, and a failed load-more steps it back.
     */
    private int page = 1;

    private YxsfkBean pxjhBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        setLeftBtn(true);
        setTextTitle("资源搜索");
        initView();
        // Shows the progress dialog before the first fetch; both callbacks close it with
        // cDialog().
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        bt_search = findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        swipeTarget = findViewById(R.id.swipe_target);
        contentEdit = findViewById(R.id.contentEdit);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);

        // The extra is read here, before onCreate calls getData, so the first fetch uses it.
        // Without extras, the first fetch sends an empty name.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            data = extras.getString("st_search", "");
        }

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(data);
            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData(data);
            }
        });

        list = new ArrayList<>();
        adapter = new TBzyjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * Encodes only its own parameter copy and leaves the field untouched, so repeated refreshes
     * never double-encode the term. For example, "a b" is sent as "a+b".
     */
    private void getData(String data) {
        try {
            data = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        params.put("materialName", data);
        params.put("currentPage", page + "");
        // Remembers which page this request asked for. The callbacks compare it with the live page
        // field, which a refresh or new search may have reset while the request was in flight.
        final int reqPage = page;
        params.put("maxRows", "20");
        // The parameters travel as a JSON body, not as form fields.
        String json = new Gson().toJson(params);
        PostRequest<String> stringPostRequest = (PostRequest<String>) OkGo.<String>post(new Urls().tbzy_searchMaterialTB)
                .tag(this);
        stringPostRequest.upString(json, MediaType.parse("application/json")).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int code = object.getInteger("code");
                            Object data = object.get("data");
                            // 99: the account has been logged in on another device
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                // Finishes every activity registered in MyApp.activities and
                                // clears the stored preferences before opening the login screen.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(TBSearchjActivity.this);
                                Intent intent = new Intent(TBSearchjActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // Only code 0 with a non-empty data field is parsed into the bean;
                                // any other code shows the server's msg.
                                if (code == 0 && data != null && !data.equals("")) {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);
                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() > 0) {
                                        // A first-page response replaces the list. For example,
                                        // after a refresh the 40 rows already shown are cleared
                                        // and the 20 new ones displayed.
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
                                                adapter.setList(new ArrayList<>());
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
                                        // With an empty result, page 1 shows the no-data view. On
                                        // later pages only the server message is toasted, and page
                                        // stays advanced.
                                        if (reqPage == 1) {
                                            llNoData.setVisibility(View.VISIBLE);
                                            adapter.setList(new ArrayList<>());
                                        } else {
                                            Toaster.show(pxjhBean.getMsg() + "");
                                        }
                                    }
                                } else {
                                    Toaster.show(object.getString("msg"));
                                }
                            }
                        }
                        // Runs after every reply that reaches onSuccess, including the code 99
                        // path, so the refresh and load-more spinners stop whatever the outcome.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure, page 1 shows the empty view. A failed later page steps page
                        // back: if page 3 fails, page returns to 2 and the next load-more asks for
                        // 3 again.
                        if (reqPage == 1) {
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<>());
                        } else if (page == reqPage) {
                            page--;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                }
        );
    }

    @Override
    public void itemClick(int position, YxsfkBean.DataBean.QueryListBean bean) {
        // The detail screen receives the row's mid as the string extra "id".
        Intent intent = new Intent(this, TBzyJDetailActivity.class);
        intent.putExtra("id", bean.getMid() + "");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Stops any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void del(String id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                String content = contentEdit.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast; the previous term and results
                // stay in place.
                if (content.equals("")) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                } else {
                    // Saves the trimmed term into the field so later refresh and load-more reuse
                    // it. The search then restarts from page 1 with the progress dialog shown.
                    data = content;
                    hideSoftInput();
                    page = 1;
                    sDialog(this, "");
                    getData(data);
                }
                break;
        }
    }
}
