/*
 * Fetches a two-level range list for a paper from the pubHomeWorkRange URL, lets the user tick
 * children in an ExpandableListView, then broadcasts the selection. initView installs the "完成"
 * button and calls getData, which posts token, yhxlh and the "paperId" extra; a code-0 reply with
 * groups reaches initData. initData copies each group and its children into parentList and
 * childData as string maps flagged "No", and MyAdapter draws rows straight from those maps. The
 * group checkbox, the child-click listener and the "完成" handler all read and write the same
 * "isChecked" and "isGroupCheckd" flags, so these lists hold the selection state.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.ChoseHomeworkAreaBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 选择作业范围
 */
public class JszzxxzyfwEListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Found in initView before getData runs, because initData sets its adapter when the reply
     * arrives.
     */
    private ExpandableListView exListView;

    LinearLayout llNoData;

    String data = "";
    private int page = 1;
    private ChoseHomeworkAreaBean pxjhBean;
    /**
     * One map per group with "groupText", "banjiid" and "isGroupCheckd" ("No" or "Yes"); index i
     * matches group i in pxjhBean.
     */
    private List<Map<String, String>> parentList = new ArrayList<>();
    /**
     * childData.get(i) holds group i's children, each a map with "childItem", "banjiid", "childid"
     * and "isChecked"; the lists are appended to and never cleared.
     */
    private List<List<Map<String, String>>> childData = new ArrayList<>();
    private MyAdapter adapter;

    /**
     * Set at construction to the activity itself; MyAdapter inflates its rows with it.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicelist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        // The dialog is shown before initView because initView starts the request, and both
        // request callbacks dismiss it.
        sDialog(JszzxxzyfwEListActivity.this, "");
        initView();
    }


    private void initView() {
        exListView = (ExpandableListView) findViewById(R.id.exlistview);
        // The right-hand "完成" button turns the ticked children into two strings and broadcasts
        // them.
        setRightBtn(true, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = "";
                String value = "";
                Map<String, String> map = new HashMap<>();
                Map<String, String> map2 = new HashMap<>();
                // Group i of childData is matched to pxjhBean.getData().get(i), which holds
                // because initData builds both in the same order. Any flag other than "No" counts
                // as ticked.
                for (int i = 0; i < childData.size(); i++) {
                    String checkValue = "";
                    String checkValue2 = "";
                    for (int j = 0; j < childData.get(i).size(); j++) {
                        if (!childData.get(i).get(j).get("isChecked").equals("No")) {
                            String childItem = childData.get(i).get(j).get("childItem");
                            String ids = childData.get(i).get(j).get("childid");
                            String banjiName = childData.get(i).get(j).get("banjiname");
                            String banjiId = childData.get(i).get(j).get("banjiid");
                            // checkValue2 and checkValue carry the ids and names joined so far in
                            // this group; ticking children c1 "x" and c2 "y" gives ids "c1" then
                            // "c1,c2" and names "x" then "x,y", and the map entry is overwritten
                            // each time so it ends with the full join.
                            if (!"".equals(checkValue2)) {
                                ids = checkValue2 + "," + ids;
                                childItem = checkValue + "," + childItem;
                            }

                            // map is keyed by group id and map2 by group name, so a group appears
                            // once with all its ticked children; groups with none ticked are
                            // absent.
                            map.put(pxjhBean.getData().get(i).getId(), ids);
                            map2.put(pxjhBean.getData().get(i).getName(), childItem);

                            checkValue = childItem;
                            checkValue2 = ids;
                        }

                    }
                }
                // Entries become "id=childids" joined by "/", as in "g1=c1,c2/g2=c5"; HashMap
                // iteration decides the group order, so it need not follow the list order.
                for (String key1 : map.keySet()) {
                    String value1 = key1 + "=" + map.get(key1).toString();
                    if ("".equals(key)) {
                        key = "" + value1;
                    } else key = key + "/" + value1;
                }

                // value is built the same way from names, as in "Group A=x,y", and is what the
                // "path" extra carries.
                for (String key2 : map2.keySet()) {
                    String value1 = key2 + "=" + map2.get(key2).toString();
                    if ("".equals(value)) {
                        value = "" + value1;
                    } else value = value + "/" + value1;
                }


                // An empty value means nothing was ticked; the user is asked to choose a range and
                // the screen stays open.
                if ("".equals(value)) {
                    Toaster.show("请选择布置作业范围");
                } else {
                    Intent intent = new Intent("android.intent.action.Jszzxx1Fragment.CART_BROADCAST");
                    // Extras are attached only when the "type" extra is "1": path carries the
                    // names, params the ids, and typeurl is passed through from the launching
                    // intent. A missing "type" extra throws NullPointerException here.
                    if (getIntent().getStringExtra("type").equals("1")) {
                        intent.putExtra("data", "1");
                        intent.putExtra("path", value);
                        intent.putExtra("params", key);
                        intent.putExtra("typeurl", getIntent().getStringExtra("typeurl"));
                    }

                    // Sent both locally and system-wide so receivers registered either way get it
                    // before the activity finishes.
                    LocalBroadcastManager.getInstance(JszzxxzyfwEListActivity.this).sendBroadcast(intent);
                    sendBroadcast(intent);
                    finish();
                }


            }
        });
        getData(data);

    }


    private void getData(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPTools.INSTANCE.get(JszzxxzyfwEListActivity.this, "token", "").toString());
        map.put("yhxlh", SPTools.INSTANCE.get(JszzxxzyfwEListActivity.this, "yhxlh", "").toString());
        // paperId comes from the launching intent and, with token and yhxlh, forms the JSON body.
        map.put("paperId", getIntent().getStringExtra("paperId"));
        Gson gson = new Gson();
        String json_params = gson.toJson(map);

        OkGo.<String>post(new Urls().pubHomeWorkRange)
                .tag(this)
                .upString(json_params, MediaType.parse("application/json"))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object data = jsonObject.get("data");
                            // Code 99 is handled as a sign-in on another device (per the toast):
                            // all activities in MyApp.activities are finished, preferences are
                            // cleared and LoginActivity is opened.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {//遍历所有Activity并finish
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(JszzxxzyfwEListActivity.this);
                                Intent intent3 = new Intent(JszzxxzyfwEListActivity.this, LoginActivity.class);
                                startActivity(intent3);

                            } else if (code == 0) {
                                if (data == null || data.equals("")) {
                                    Toaster.show(jsonObject.getString("msg"));
                                } else {
                                    pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), ChoseHomeworkAreaBean.class);
                                    // initData runs only when the parsed reply has code 0 and at
                                    // least one group, which lets initData expand group 0 without
                                    // a range check.
                                    if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                        initData();
                                    }
                                }
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }

                        cDialog();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // A failed request only dismisses the dialog, leaving no adapter set and
                        // no rows.
                        cDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * Draws group and child rows straight from parentList and childData; ids are plain positions,
     * reported as stable.
     */
    private class MyAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return parentList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return childData.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childData.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.group_item, null);
                holder.groupText = convertView.findViewById(R.id.id_group_text);//组名称
                holder.groupBox = convertView.findViewById(R.id.id_group_checkbox);//组checkbox
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置组中内容
            holder.groupText.setText(parentList.get(groupPosition).get("groupText"));  // 在这里获取组中TextView，显示内容
            // The flag is captured when the row is bound, so the click listener acts on the state
            // at bind time; notifyDataSetChanged after each click rebinds the row and refreshes
            // it.
            final String isGroupCheckd = parentList.get(groupPosition).get("isGroupCheckd");
            if ("No".equals(isGroupCheckd)) {
                holder.groupBox.setChecked(false);
            } else {
                holder.groupBox.setChecked(true);
            }
            // 组CheckBox点击时切换展开状态和全选状态
            holder.groupBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CheckBox box = v.findViewById(R.id.id_group_checkbox);
                    // 整体展开和收缩
                    if (!isExpanded) {
                        exListView.expandGroup(groupPosition);
                    } else {
                        exListView.collapseGroup(groupPosition);
                    }

                    // 设置全选或全不选
                    if ("No".equals(isGroupCheckd)) {
                        // Ticking an unchecked group always leaves it expanded: if it was open,
                        // the toggle above collapses it and this line reopens it. Unticking only
                        // toggles expansion.
                        exListView.expandGroup(groupPosition);
                        box.setChecked(true);
                        // The group flag and every child flag are set together, so the "完成"
                        // handler sees all children of a ticked group.
                        parentList.get(groupPosition).put("isGroupCheckd", "Yes");
                        List<Map<String, String>> mChildItem = childData.get(groupPosition);
                        for (Map<String, String> map : mChildItem) {
                            map.put("isChecked", "Yes");
                        }
                    } else {
                        box.setChecked(false);
                        parentList.get(groupPosition).put("isGroupCheckd", "No");
                        List<Map<String, String>> mChildItem = childData.get(groupPosition);
                        for (Map<String, String> map : mChildItem) {
                            map.put("isChecked", "No");
                        }
                    }
                    // Rebinding all rows redraws child checkboxes and refreshes the captured group
                    // flag for the next click.
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.listview_item, null);
                holder.childText = convertView.findViewById(R.id.id_text);
                holder.childBox = convertView.findViewById(R.id.id_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Child rows read name and flag by position; any flag other than "No" shows as
            // checked.
            holder.childText.setText(childData.get(groupPosition).get(childPosition).get("childItem"));
            String isChildCheckd = childData.get(groupPosition).get(childPosition).get("isChecked");
            if ("No".equals(isChildCheckd)) {
                holder.childBox.setChecked(false);
            } else {
                holder.childBox.setChecked(true);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * One holder type serves both row kinds: group rows fill groupText and groupBox, child rows
     * fill childText and childBox.
     */
    private class ViewHolder {
        TextView groupText;
        TextView childText;
        CheckBox groupBox;
        CheckBox childBox;

    }

    /**
     * Collects "选定" plus the child position for children ticked since the last group expansion; it
     * only feeds the console output in onChildClick.
     */
    private HashSet<String> hashSet;

    private void initData() {
        for (int i = 0; i < pxjhBean.getData().size(); i++) {
            Map<String, String> mapParent = new HashMap<>();
            mapParent.put("groupText", pxjhBean.getData().get(i).getName());
            mapParent.put("banjiid", pxjhBean.getData().get(i).getId());
            mapParent.put("isGroupCheckd", "No");
            parentList.add(mapParent);


            List<Map<String, String>> list = new ArrayList<>();
            for (int j = 0; j < pxjhBean.getData().get(i).getChildren().size(); j++) {
                Map<String, String> mapChild = new HashMap<>();
                mapChild.put("childItem", pxjhBean.getData().get(i).getChildren().get(j).getName());
                // banjiname is written to the parent map, and only for groups with at least one
                // child; child maps get the group id as banjiid and their own id as childid.
                mapParent.put("banjiname", pxjhBean.getData().get(i).getName());
                mapChild.put("banjiid", pxjhBean.getData().get(i).getId());
                mapChild.put("childid", pxjhBean.getData().get(i).getChildren().get(j).getId());
                mapChild.put("isChecked", "No");

                list.add(mapChild);

            }
            childData.add(list);


        }

        adapter = new MyAdapter();
        exListView.setAdapter(adapter);
        // Opens the first group; getData calls initData only when there is at least one group, so
        // index 0 exists.
        exListView.expandGroup(0);

        hashSet = new HashSet<>();

        setListener();


    }


    private void setListener() {
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding any group starts a fresh set, so the printed count covers only clicks
                // since then.
                hashSet = new HashSet<>();
            }
        });

        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list expand or collapse the group when its row is
                // tapped.
                return false;
            }
        });

        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // 切换Child的选中标记
                Map<String, String> mChildOne = childData.get(groupPosition).get(childPosition);
                // Toggles the tapped child, then recomputes the group flag: with 3 children,
                // ticking the third while the other two are ticked sets the group to "Yes", and
                // unticking any one sets it back to "No".
                if ("No".equals(mChildOne.get("isChecked"))) {
                    mChildOne.put("isChecked", "Yes");
                    hashSet.add("选定" + childPosition);
                } else {
                    mChildOne.put("isChecked", "No");
                    if (hashSet.contains("选定" + childPosition)) {
                        hashSet.remove("选定" + childPosition);
                    }
                }

                System.out.println("选定的长度==1" + hashSet.size());
                System.out.println("选定的长度==2" + childData.get(groupPosition).size());

                // 当该组选中的Child个数等于该组Child的个数时，在组中CheckBox后添加标记，否则清掉该标记
                if (allChildrenChecked(childData.get(groupPosition))) {
                    parentList.get(groupPosition).put("isGroupCheckd", "Yes");
                } else {
                    parentList.get(groupPosition).put("isGroupCheckd", "No");
                }

                // 更新ExpandableListView
                adapter.notifyDataSetChanged();

                // Returning false leaves the click to the list's default handling.
                return false;
            }
        });
    }

    /**
     * Returns true when no child is flagged "No", which includes an empty list; a flag of any
     * other value counts as ticked.
     */
    private boolean allChildrenChecked(List<Map<String, String>> children) {
        for (Map<String, String> child : children) {
            if ("No".equals(child.get("isChecked"))) {
                return false;
            }
        }
        return true;
    }

}
