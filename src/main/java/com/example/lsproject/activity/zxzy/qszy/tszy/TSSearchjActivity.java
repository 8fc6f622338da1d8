/*
 * Runs a paged resource search for the term passed in the "st_search" extra and shows the results
 * in a pull-to-refresh list. onCreate reads the term, shows a dialog and requests page 1. Pulling
 * down resets page to 1 and pulling up increments it, while the search button swaps in a new term
 * and restarts at page 1, and each of these goes through getData(). Each request remembers the
 * page it asked for, so its callback can tell whether to replace the list, append to it or drop a
 * stale reply. Tapping a row opens TSzyJDetailActivity with the row's mid.
 */
package com.example.lsproject.activity.zxzy.qszy.tszy;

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

public class TSSearchjActivity extends BaseActivity implements YxsfkjAdapter.OnClick,View.OnClickListener {

    Button bt_search;
    EditText contentEdit;
    LinearLayout llNoData;
    ListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    private YxsfkjAdapter adapter;
    private YxsfkBean pxjhBean;
    private List<YxsfkBean.DataBean.QueryListBean> list;
    /**
     * page is the 1-based page most recently requested; getData reads it to build the body, and
     * load-more or a failed later page moves it.
     */
    private int page=1;
    /**
     * data holds the current search term, reused by refresh and load-more; it stays empty when the
     * activity starts without extras.
     */
    String data="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setLeftBtn(true);
        setTextTitle("资源搜索");
        initView();
        // This dialog is closed by cDialog() in both getData callbacks.
        sDialog(TSSearchjActivity.this,"");
        getData(data);
    }

    private void initView() {
        bt_search=findViewById(R.id.bt_search);
        bt_search.setOnClickListener(this);
        swipeTarget=findViewById(R.id.swipe_target);
        contentEdit=findViewById(R.id.contentEdit);
        contentEdit.setHint("搜索课程");
        swipeToLoadLayout=findViewById(R.id.swipeToLoadLayout);
        llNoData=findViewById(R.id.ll_no_data);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            data=bundle.getString("st_search");
        }
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with the same term, so the callback replaces the
                // whole list.
                page = 1;
                getData(data);
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances page before the request is sent; onError steps it back if
                // that page fails.
                page += 1;
                getData(data);
            }
        });
        // list accumulates rows across pages and is handed to the adapter after each change.
        list=new ArrayList<>();
        adapter=new YxsfkjAdapter(this);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
    }

    /**
     * 获取网络数据的方法，每次只获取20条数据
     */
    private void getData(String materialName) {
        // The term is URL-encoded as UTF-8 even though it travels inside a JSON body, so the
        // server receives the percent-encoded form, for example a space becomes "+"; UTF-8 is a
        // charset every Java platform must support.
        try {
            materialName = URLEncoder.encode(materialName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //获取数据
        Map<String, String> map = new HashMap();
        String token = (String) SPTools.INSTANCE.get(TSSearchjActivity.this, "token", "");
        map.put("token", token);
        map.put("materialName",materialName);
        map.put("currentPage", "" + page);
        // maxRows fixes the page size at 20.
        map.put("maxRows", "" + 20);
        // reqPage freezes the page number for this request, since page can change while it is in
        // flight.
        final int reqPage = page;
        String paramsJson = new Gson().toJson(map);
        Urls url = new Urls();
        final PostRequest post = OkGo.<String>post(url.tszy_searchMaterialTS).tag(this);
        MediaType mediaTypeVideo = MediaType.parse("application/json");
        post.upString(paramsJson, mediaTypeVideo).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        if (null != response) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(TSSearchjActivity.this);
                                Intent t = new Intent(TSSearchjActivity.this, LoginActivity.class);
                                startActivity(t);
                            } else if (code == 0 && data != null && !data.equals("")) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), YxsfkBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getQueryList()!= null && pxjhBean.getData().getQueryList().size() > 0) {
                                    // Page 1 replaces list; a later page is appended only while
                                    // page still equals reqPage. Example: with page 2 in flight
                                    // the user pulls up again, page becomes 3, and the late page-2
                                    // reply fails page == reqPage and is discarded.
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
                                } else if (reqPage == 1){
                                    llNoData.setVisibility(View.VISIBLE);
                                    adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                                } else {
                                    Toaster.show("" + pxjhBean.getMsg());
                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }

                        }
                        // Both finish calls run whatever the outcome, ending whichever indicator,
                        // refresh or load-more, is active, and cDialog() closes the search dialog.
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed page 1 shows the no-data view with an empty list; a failed
                        // later page that is still current steps page back, so with page 3
                        // failing, page returns to 2 and the next load-more asks for 3 again.
                        if (reqPage == 1){
                            llNoData.setVisibility(View.VISIBLE);
                            adapter.setList(new ArrayList<YxsfkBean.DataBean.QueryListBean>());
                        } else if (page == reqPage) {
                            page -= 1;
                        }
                        swipeToLoadLayout.finishRefresh(true);
                        swipeToLoadLayout.finishLoadMore(true);
                        cDialog();
                    }
                });
    }

    @Override
    public void itemClick(int position, YxsfkBean.DataBean.QueryListBean data) {
        // The detail screen receives the row's mid as the String extra "id".
        Intent intent=new Intent(TSSearchjActivity.this,TSzyJDetailActivity.class);
        intent.putExtra("id",""+data.getMid());
        startActivity(intent);
    }

    @Override
    public void del(String position) {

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
        switch (v.getId()){
            case R.id.bt_search:
                // A blank trimmed term only shows a toast; otherwise the term replaces data so
                // later refresh and load-more reuse it, and the search restarts at page 1 with the
                // dialog shown.
                String searchStr = contentEdit.getText().toString().trim();
                if (searchStr.equals("")){
                    Toast.makeText(TSSearchjActivity.this,"请输入搜索内容",Toast.LENGTH_LONG).show();
                }else {
                    data = searchStr;
                    hideSoftInput();
                    page = 1;
                    sDialog(TSSearchjActivity.this,"");
                    getData(data);
                }
                break;
        }
    }
}
