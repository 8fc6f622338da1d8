/*
 * Loads the students in grading scope for one paper and class and lets the teacher open a
 * student's answers for grading. getData posts the stored token, paperId, banjiId, current page
 * and a row limit of 20 as a JSON body to the homework-range endpoint. A usable reply is parsed
 * into pxjhBean, and MyAdapter reads pxjhBean to show each page entry as a group and its students
 * as children with a status label. Tapping a student whose status is "1" or "2" starts
 * JSPYQuestionActivity for a result, and a result code of 2 reloads the list. Reply code 99
 * finishes the tracked activities, clears stored preferences and opens the login screen.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.da.JSPYQuestionActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.StudioBean;
import com.example.lsproject.bean.TeacherHomeWorkBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class JszzxxPyfwListActivity extends BaseActivity implements View.OnClickListener {
    private ExpandableListView exListView;
    private List<StudioBean.DataBean.PageBean> list;
    private MyAdapter adapter;
    String data = "";
    /**
     * Used by MyAdapter to inflate group and child rows.
     */
    private Context context = this;
    /**
     * Sent as currentPage; onError shows the empty view only while this is 1.
     */
    private int page = 1;

    /**
     * Matches the grading screen's result in onActivityResult so that only its return triggers a
     * reload.
     */
    private static final int REQUESTCODE = 1;
    /**
     * Holds the last parsed reply; the adapter and the child-click listener index groups and
     * children from it. It is set before initData runs, so the adapter never sees it unset.
     */
    private StudioBean pxjhBean;
    LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicelist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
    }

    private void initView() {
        exListView = findViewById(R.id.exlistview);
        llNoData = findViewById(R.id.ll_no_data);
        // Shows the loading dialog, which each callback closes with cDialog.
        sDialog(this, "");
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Falls back to an empty token when none is stored.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("paperId", getIntent().getStringExtra("paperId"));
        map.put("banjiId", getIntent().getStringExtra("banjiId"));
        map.put("currentPage", page + "");
        map.put("maxRows", "20");
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        // The map goes out as a JSON string body rather than form fields, and tag(this) ties the
        // request to this activity.
        OkGo.<String>post(new Urls().teacherHomeWorkRange)
                .tag(this)
                .upString(strEntity, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject ob = JSON.parseObject(response.body());
                            int code = ob.getInteger("code");
                            Object object = ob.get("data");
                            // Per the toast, 99 means the account signed in on another device, so
                            // every activity in MyApp.activities is finished, stored preferences
                            // are cleared and the login screen is started.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JszzxxPyfwListActivity.this);
                                Intent intent = new Intent(JszzxxPyfwListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && (object != null && !object.equals(""))) {
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), StudioBean.class);
                                // At least one group is needed to build the list; otherwise the
                                // no-data layout is shown.
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData().getPage() != null && pxjhBean.getData().getPage().size() > 0) {
                                    initData();
                                } else {
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toaster.show(ob.getString("msg"));
                            }
                        }
                        // Reached on every success path, so the dialog closes even when the reply
                        // is null or an error message is shown.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first page has nothing to show, so the empty layout appears.
                        if (page == 1)
                            llNoData.setVisibility(View.VISIBLE);
                        cDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void initData() {
        // Each reload builds a new adapter over the current pxjhBean.
        adapter = new MyAdapter();
        exListView.setAdapter(adapter);
        // initData only runs when the page list has at least one entry, so group 0 exists to
        // expand.
        exListView.expandGroup(0);
        setListener();
    }

    private void setListener() {
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list's default expand and collapse on group taps.
                return false;
            }
        });

        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The positions index the same pxjhBean structure that MyAdapter displays, so the
                // tapped row and this bean match.
                StudioBean.DataBean.PageBean.ListBean listBean = pxjhBean.getData().getPage().get(groupPosition).getList().get(childPosition);
                // An empty status or the literal string "null" both mean the student has not
                // answered.
                if (TextUtils.isEmpty(listBean.getSjtjzt()) || "null".equals(listBean.getSjtjzt())) {
                    Toaster.show("\"该学生还没有作答，不能进行批阅！\"");
                } else {
                    // Going by the adapter's labels, "1" is submitted and "2" is already graded,
                    // and both may be graded again. Any other value only shows a toast.
                    if (listBean.getSjtjzt().equals("1") || listBean.getSjtjzt().equals("2")) {

                        // Paper type and content for the grading screen come from this screen's
                        // serializable extra, not from the reply.
                        TeacherHomeWorkBean.DataBean.QueryListBean bean = (TeacherHomeWorkBean.DataBean.QueryListBean) getIntent().getSerializableExtra("TeacherHomeWorkBean");
                        Intent intent2 = new Intent(JszzxxPyfwListActivity.this, JSPYQuestionActivity.class);
                        intent2.putExtra("title", "批阅试卷");
                        intent2.putExtra("paperId", getIntent().getStringExtra("paperId"));
                        // The student's id is passed as the xsxlh string.
                        intent2.putExtra("xsxlh", listBean.getId() + "");
                        intent2.putExtra("papertype", bean.getPaper().getType());
                        intent2.putExtra("papercontent", bean.getPaper().getContent());
                        startActivityForResult(intent2, REQUESTCODE);

                    } else {
                        Toaster.show("\"该学生还没有作答，不能进行批阅\"");
                    }

                }
                return false;

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grading screen signals a change with result code 2, and the list is then fetched
        // again.
        if (resultCode == 2) {
            if (requestCode == REQUESTCODE) {
                getData();
            }
        }
    }

    private class MyAdapter extends BaseExpandableListAdapter {

        //得到子item需要关联的数据
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return pxjhBean.getData().getPage().get(groupPosition).getList().get(childPosition);
        }

        //得到子item的ID
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Positions double as ids, which hasStableIds declares stable.
            return childPosition;
        }

        //得到子item的视图
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Groups and children inflate the same layout, but each fills a different
                // ViewHolder field.
                convertView = View.inflate(context, R.layout.listview_studin, null);
                holder.childText = (TextView) convertView.findViewById(R.id.id_text);
                holder.childTextzt = (TextView) convertView.findViewById(R.id.id_textzt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StudioBean.DataBean.PageBean.ListBean listBean = pxjhBean.getData().getPage().get(groupPosition).getList().get(childPosition);

            holder.childText.setText(listBean.getXm());
            // Rows are recycled, so every branch sets the status text. Empty or "null" becomes not
            // submitted, "1" submitted and "2" graded.
            if (TextUtils.isEmpty(listBean.getSjtjzt()) || "null".equals(listBean.getSjtjzt())) {
                holder.childTextzt.setText("试卷未提交");
            } else {
                // Other non-empty values show no status text.
                holder.childTextzt.setText("");
                if ("1".equals(listBean.getSjtjzt())) {
                    holder.childTextzt.setText("已提交");
                }
                if ("2".equals(listBean.getSjtjzt())) {
                    holder.childTextzt.setText("已批阅");
                }
            }
            return convertView;
        }

        //得到子类的个数
        @Override
        public int getChildrenCount(int groupPosition) {
            // Number of students in the group at this position.
            final int size = pxjhBean.getData().getPage().get(groupPosition).getList().size();
            return size;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return pxjhBean.getData().getPage().get(groupPosition);
        }

        //得到分组的个数
        @Override
        public int getGroupCount() {
            // One group per page entry in the parsed reply.
            return pxjhBean.getData().getPage().size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //得到分组的视图
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.listview_studin, null);
                holder.groupText = (TextView) convertView.findViewById(R.id.id_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The group row shows only the entry's name.
            holder.groupText.setText(pxjhBean.getData().getPage().get(groupPosition).getName());

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Group views fill only groupText, while child views fill childText and childTextzt.
     */
    private class ViewHolder {
        TextView groupText;
        TextView childText;
        TextView childTextzt;
    }

}
