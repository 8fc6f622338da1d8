/*
 * Shows paged search results for a keyword passed in the st_search extra and lets the user run a
 * new search from the edit box. Every fetch goes through getData, which posts the encoded keyword,
 * the page number and a page size of 20. Pull-to-refresh resets page to 1 and load-more increments
 * it. Replies for page 1 replace the list; a later-page reply is appended only while page still
 * equals the page it was sent for. Tapping a result opens YxsfkDetailActivity with the entry's mid
 * as id.
 */
package com.example.lsproject.activity.zxzy.qszy.yxsfk;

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
import com.example.lsproject.adapter.YxsfkjAdapter;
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

public class YxsfkSearchjActivity extends BaseActivity implements YxsfkjAdapter.OnClick, View.OnClickListener {

    LinearLayout llNoData;
    SmartRefreshLayout swipeToLoadLayout;
    ListView swipeTarget;
    Button bt_search;
    EditText contentEdit;
    /**
     * Current keyword; kept so refresh and load-more repeat the same search.
     */
    String data = "";
    /**
     * 1-based page for the next request; onError rolls it back when a load-more fails.
     */
    private int page = 1;
    YxsfkjAdapter adapter;
    private List<YxsfkBean.DataBean.QueryListBean> list;
    private YxsfkBean pxjhBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setLeftBtn(true);
        setTextTitle("资源搜索");
        initView();
        // The dialog opened here is closed by cDialog at the end of both callbacks in getData.
        // With no extras, data is still empty and the first search runs with an empty keyword.
        sDialog(this, "");
        getData(data);
    }

    private void initView() {
        bt_search = findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        contentEdit = findViewById(R.id.contentEdit);
        contentEdit.setHint("搜索课程");
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        llNoData = findViewById(R.id.ll_no_data);

        //获取传入的搜索内容
        Bundle bandle = getIntent().getExtras();
        if (bandle != null) {
            data = bandle.getString("st_search");  //得到原包装在Bundle中的值
        }

        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; if that request fails, onError decrements it,
                // e.g. 2 becomes 3 and returns to 2, so the next load-more asks for page 3 again.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter = new YxsfkjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    private void getData(String st_search) {
        try {
            // The keyword is percent-encoded as UTF-8 before going into the JSON body, e.g. a
            // space becomes +; if encoding throws, the raw text is sent.
            st_search = URLEncoder.encode(st_search, "utf-8");//将中文转码
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<>();
        String sttoken = (String)SPTools.INSTANCE.get(YxsfkSearchjActivity.this, "token","");
        map.put("token",sttoken);
        map.put("materialName",st_search);
        map.put("currentPage",""+page);
        // Snapshot of the page this request asks for, compared with page in the callbacks.
        // Example: a page-3 load is in flight and a refresh sets page to 1; the late page-3 reply
        // has reqPage 3, not 1, so it is not appended.
        final int reqPage = page;
        map.put("maxRows",""+20);

        String jsonjhm = new Gson().toJson(map);
        PostRequest<String> request = OkGo.<String>post(new Urls().yxsfk_searchMaterialMSSFK)
                .tag(this)
                .upString(jsonjhm, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(response!=null){
                    JSONObject jsjson = JSON.parseObject(response.body());
                    int code = jsjson.getInteger("code");
                    Object object = jsjson.get("data");
                    // Code 99 means the account is logged in elsewhere: the keyboard and dialog
                    // are closed, every tracked activity finishes, stored preferences are cleared
                    // and the login screen opens.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        hideSoftInput();
                        cDialog();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(YxsfkSearchjActivity.this);
                        Intent intent = new Intent(YxsfkSearchjActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && object != null && !object.equals("")) {
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);
                        // A missing or empty result list goes to the else branch: on the first
                        // page it shows the no-data view with an empty list, on later pages it
                        // only toasts the server msg and keeps what is loaded.
                        if(pxjhBean.getCode() ==0 && pxjhBean.getData().getQueryList() != null && pxjhBean.getData().getQueryList().size() >0){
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
                                    adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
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
                            if (reqPage == 1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                            } else {
                                Toaster.show(""+pxjhBean.getMsg());
                            }
                        }
                    } else {
                        Toaster.show(jsjson.getString("msg"));
                    }
                }
                // Both indicators are stopped whatever the outcome, since the same callback serves
                // refresh and load-more, and the dialog is dismissed.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {  //TODO:网络请求错误
                // A failed first page empties the list and shows the no-data view; a failed later
                // page rolls page back, unless page has already moved on to another request.
                if (reqPage == 1) {
                    llNoData.setVisibility(View.VISIBLE);
                    adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                } else if (page == reqPage) {
                    page--;
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    @Override
    public void itemClick(int position, YxsfkBean.DataBean.QueryListBean mo) {
        Intent intent = new Intent(this, YxsfkDetailActivity.class);
        intent.putExtra("id", mo.getMid()+"");
        startActivity(intent);
    }

    @Override
    public void del(String mo) {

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
                //搜索内容
                String dataStr = contentEdit.getText().toString().trim();
                if (dataStr.equals("")) {
                    Toast.makeText(YxsfkSearchjActivity.this, "请输入搜索内容", Toast.LENGTH_LONG).show();
                } else {
                    data = dataStr;
                    hideSoftInput();
                    page=1;

                    sDialog(YxsfkSearchjActivity.this, "");
                    getData(data);
                }
                break;
        }
    }
}
