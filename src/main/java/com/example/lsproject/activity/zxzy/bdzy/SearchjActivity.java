/*
 * Searches materials by name and shows paged results in a pull-to-refresh list. onCreate wires the
 * views, takes an initial term from the st_search extra and fetches page 1. The search button,
 * pull-down refresh and load-more all go through getData, which posts the URL-encoded term, the
 * page number and a page size of 20. The page field is shared between these triggers and the
 * callbacks: page 1 replaces the list, later pages append, and a short page turns load-more off.
 * Tapping a result opens BdzyDetailActivity with its id.
 */
package com.example.lsproject.activity.zxzy.bdzy;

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
import com.example.lsproject.adapter.BDzyjAdapter;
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

/**
 * 资源搜索
 */
public class SearchjActivity extends BaseActivity implements BDzyjAdapter.OnClick,View.OnClickListener{
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    ListView swipeTarget;
    private BDzyjAdapter adapter;
    private List<BDzyBean.DataBean.QueryListBean> list;
    private BDzyBean bdzyBean;
    Button bt_search;
    EditText contentEdit;
    /**
     * Current raw search term. getData encodes a local copy, so this field stays unencoded and is
     * reused by refresh and load-more.
     */
    String data="";
    /**
     * Next page to request, starting at 1. It is bumped before a load-more request and rolled back
     * if that request fails.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setLeftBtn(true);
        setTextTitle("\u8d44\u6e90\u641c\u7d22");
        initView();
        // sDialog is shown before the first request, and each callback calls cDialog when it
        // finishes.
        sDialog(SearchjActivity.this,"");
        getData(data);
    }


    private void initView() {
        bt_search = (Button) findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        swipeTarget = (ListView) findViewById(R.id.swipe_target);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            data=bundle.getString("st_search");
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and re-enables load-more, which a short earlier
                // page may have turned off.
                page = 1;
                swipeToLoadLayout.setEnableLoadMore(true);
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request; onError undoes this so the same page is
                // retried on the next pull.
                page++;
                getData(data);
            }
        });
        list = new ArrayList<>();
        adapter=new BDzyjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }
    /**
     * Posts the search for the current page. The term is URL-encoded and sent inside the JSON
     * body; the encoded value replaces only the local parameter, not the field.
     */
    private void getData(String data) {
        try {
            data = URLEncoder.encode(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        String token = (String) SPTools.INSTANCE.get(this, "token", "");
        map.put("token", token);
        map.put("materialName", data);
        map.put("currentPage", page + "");
        // Records which page this request is for, so the callback can tell a first-page reply from
        // a load-more and detect when page has moved on.
        final int reqPage = page;
        map.put("maxRows", "20");
        String str = new Gson().toJson(map);
        PostRequest<String> request = OkGo.<String>post(new Urls().otherMaterialSearch).tag(this);
        request.upString(str, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    if (code == 99) {
                        Toaster.show("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55");
                        hideSoftInput();
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(SearchjActivity.this);
                        Intent intent = new Intent(SearchjActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        bdzyBean = GsonUtil.parseJsonWithGson(response.body().toString(), BDzyBean.class);
                        if (bdzyBean.getCode() == 0 && bdzyBean.getData().getQueryList() != null && bdzyBean.getData().getQueryList().size() > 0) {
                            // A first-page reply replaces the whole list and hides the no-data
                            // view.
                            if(reqPage==1){
                                if (bdzyBean.getData().getQueryList().size() > 0) {
                                    list.clear();
                                    for (int i = 0; i < bdzyBean.getData().getQueryList().size(); i++) {
                                        list.add(bdzyBean.getData().getQueryList().get(i));
                                    }
                                    llNoData.setVisibility(View.GONE);
                                    adapter.setList(list);
                                } else {
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                                }
                            }else if(page==reqPage){
                                //加载更多
                                if (bdzyBean.getData().getQueryList().size() > 0) {
                                    // Items are appended only when page still equals reqPage, so a
                                    // reply for a page that has since been superseded is dropped.
                                    // For example, if a refresh reset page to 1 while page 3 was
                                    // loading, page 3's items are ignored.
                                    llNoData.setVisibility(View.GONE);
                                    for(int i=0;i<bdzyBean.getData().getQueryList().size();i++){
                                        list.add(bdzyBean.getData().getQueryList().get(i));
                                    }
                                    adapter.setList(list);
                                }
                            }
                            // Fewer than 20 rows marks the last page. For example, 13 rows
                            // disables load-more, while exactly 20 keeps it on and the next
                            // request comes back empty.
                            if (bdzyBean.getData().getQueryList().size() < 20) {
                                swipeToLoadLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // An empty or failed first page shows the no-data view with an empty
                            // list. An empty later page only shows the server's msg.
                            if(reqPage==1) {
                                llNoData.setVisibility(View.VISIBLE);
                                adapter.setList(new ArrayList<BDzyBean.DataBean.QueryListBean>());
                            }else{
                                Toaster.show("" + bdzyBean.getMsg());
                            }
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Both indicators are finished on every reply, whichever trigger started the
                // request.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // On failure, a first page shows the no-data view. A failed load-more rolls page
                // back, e.g. from 3 to 2, so the next pull asks for 3 again, unless page has
                // already moved on.
                if(reqPage==1) {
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
    @Override
    public void itemClick(int position, BDzyBean.DataBean.QueryListBean queryListBean) {
        Intent intent = new Intent(this, BdzyDetailActivity.class);
        intent.putExtra("id", ""+queryListBean.getId());
        startActivity(intent);
    }

    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        // Finishes any running refresh or load-more animation before the activity is torn down.
        swipeToLoadLayout.finishRefresh(true);
        swipeToLoadLayout.finishLoadMore(true);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_search:
                // Input that is empty after trimming only shows a prompt. Otherwise the term
                // replaces data, page resets to 1 and load-more is re-enabled before the fetch.
                String s=contentEdit.getText().toString().trim();
                if(s.equals("")){
                    Toast.makeText(this,"\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9",Toast.LENGTH_LONG).show();
                }else{
                    data=s;
                    hideSoftInput();
                    page=1;
                    swipeToLoadLayout.setEnableLoadMore(true);
                    getData(data);
                }
                break;
        }
    }
}
