/*
 * Lets the user pick people to share a material with, from a two-level list of groups and their
 * members loaded from the server. getData posts the stored token and the "materialId" extra to one
 * of three endpoints chosen by the "type" extra. On success, initData turns the parsed bean into
 * the parentList and childData string maps that MyAdapter draws. Taps on children and on group
 * checkboxes flip the "isChecked" and "isGroupCheckd" strings in those maps and refresh the
 * adapter. The 完成 button joins the ids and names of checked children with commas and passes them
 * to fxzy, which posts them to the matching share endpoint. A code of 99 from either request
 * finishes every activity in MyApp.activities, clears stored preferences and opens LoginActivity.
 */
package com.example.lsproject.activity.gbmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class GBfxfwEListActivity extends BaseActivity implements View.OnClickListener {

    String data = "";
    LinearLayout llNoData;
    private ExpandableListView exListView;
    private MyAdapter adapter;
    /**
     * Last parsed member-list response; initData reads its groups and their children from here.
     */
    private ChoseHomeworkAreaBean pxjhBean;
    /**
     * Holds "选定" + group position + "-" + child position for each child checked since the last
     * group expansion, so each group's checked children are counted separately.
     */
    private HashSet<String> hashSet;
    //一级列表数据
    private List<Map<String, String>> parentList = new ArrayList<Map<String, String>>();
    //二级列表数据
    private List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
    /**
     * Used by the adapter to inflate group and child rows.
     */
    private Context context = this;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicelist);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        // Shows the loading dialog before getData runs; the request callbacks close it with
        // cDialog.
        sDialog(GBfxfwEListActivity.this,"");
        initView();
    }

    private void initView() {

        exListView = (ExpandableListView) findViewById(R.id.exlistview);

        setRightBtn(true, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Map<String, String> maplx = new HashMap<>();
                Map<String, String> maplxm = new HashMap<>();

                String sIds2 = "";
                String sName2 = "";
                // Walks groups and children in list order, so ids come out group by group: checked
                // children 7 and 9 in group 0 and 12 in group 1 give "7,9,12".
                for (int i = 0; i < childData.size(); i++) {

                    for (int j = 0; j < childData.get(i).size(); j++) {
                        String sname = "";
                        String sids = "";
                        // Any value other than the string "false" counts as checked, including
                        // children the server marked checked and the user never touched.
                        if (!childData.get(i).get(j).get("isChecked").equals("false")) {

                            sname = childData.get(i).get(j).get("childItem");
                            sids = childData.get(i).get(j).get("childid");
                            System.out.println("====childid:====" + sids);
                            // The first checked child starts the strings so they get no leading
                            // comma; later ones are appended after a comma.
                            if (("").equals(sIds2)) {

                                sIds2 = sids;
                                sName2 = sname;
                            } else {

                                sIds2 = sIds2 + "," + sids;
                                sName2 = sName2 + "," + sname;

                            }

                        }
                    }
                }

                System.out.println("====sids:====" + sIds2);
                System.out.println("====sName:====" + sName2);

                // An empty id string means no child is checked anywhere, so nothing is sent.
                if (("").equals(sIds2)) {

                    Toaster.show("请选择分享人");
                } else {

                    sDialog(GBfxfwEListActivity.this,"");
                    fxzy(sIds2, sName2);
                }


            }
        });

        getData(data);

    }

    /**
     * Posts the chosen ids and names with a comma appended to each joined list, so "7,9" is sent
     * as "7,9,".
     */
    private void fxzy(String sxsid, String sxsName) {
        //提交数据
        String url = "";
        Map<String, Object> m = new HashMap<>();
        m.put("token", SPTools.INSTANCE.get(GBfxfwEListActivity.this, "token", "").toString());
        m.put("xsId", sxsid + ",");
        m.put("xsName", sxsName + ",");
        m.put("materialId", getIntent().getStringExtra("materialId"));


        // Type "0", "1" and "2" each select their own share endpoint; any other value leaves url
        // empty.
        if (getIntent().getStringExtra("type").equals("0")) {
            url = new Urls().shareMaterial;
        }
        if (getIntent().getStringExtra("type").equals("1")) {
            url = new Urls().ykshareMaterial;
        }
        if (getIntent().getStringExtra("type").equals("2")) {
            url = new Urls().tbshareMaterial;
        }
        String json = new Gson().toJson(m);
        PostRequest postRequest = OkGo.<String>post(url).tag(this);
        // The parameter map is serialized by Gson and sent as a raw JSON body rather than as form
        // fields.
        postRequest.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object Data = jsonObject.get("data");

                            // Code 99 ends the session: all tracked activities are finished and
                            // stored preferences cleared before the login screen opens.
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for(int i=0;i<MyApp.activities.size();i++){
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBfxfwEListActivity.this);
                                Intent intent = new Intent(GBfxfwEListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0) {
                                Toaster.show(jsonObject.getString("msg"));
                                finish();
                            } else {
                                Toaster.show(jsonObject.getString("msg"));
                            }
                        }
                        // Closes the loading dialog that the 完成 handler opened before calling
                        // fxzy.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Toaster.show("网络错误请重试");
                        cDialog();
                    }
                });

    }

    /**
     * Requests the member list for the current material, choosing the endpoint from the "type"
     * extra with the same 0/1/2 mapping as fxzy.
     */
    private void getData(String kcid) {
        String url = "";
        Map<String, String> m = new HashMap<>();
        m.put("token", SPTools.INSTANCE.get(GBfxfwEListActivity.this, "token", "").toString());
        m.put("materialId", getIntent().getStringExtra("materialId"));
        if (getIntent().getStringExtra("type").equals("0")) {
            url = new Urls().selectStudnet;
        }
        if (getIntent().getStringExtra("type").equals("1")) {
            url = new Urls().ykselectStudnet;
        }
        if (getIntent().getStringExtra("type").equals("2")) {
            url = new Urls().tbselectStudnet;
        } String json = new Gson().toJson(m);
        PostRequest postRequest = OkGo.<String>post(url).tag(this);
        postRequest.upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject jsonObject = JSON.parseObject(response.body());
                            int code = jsonObject.getInteger("code");
                            Object Data = jsonObject.get("data");

                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for(int i=0;i<MyApp.activities.size();i++){
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBfxfwEListActivity.this);
                                Intent intent = new Intent(GBfxfwEListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && Data != null && !Data.equals("")) {
                                // The whole body is parsed a second time with Gson, this time into
                                // the typed bean.
                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), ChoseHomeworkAreaBean.class);
                                if (pxjhBean.getCode() == 0) {
                                    // initData runs only when there is at least one group, so its
                                    // expandGroup(0) always has a group to open.
                                    if (pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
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
                    public void onError(Response<String> response) {
                        // A failed request only closes the dialog; unlike fxzy it shows no
                        // message.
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
        switch (view.getId()) {

        }
    }


    /**
     * Appends one map per group to parentList and one list of child maps to childData in the same
     * order, so index i means the same group in both lists.
     */
    private void initData() {
        //--------一级列表数据-------start


        for (int i = 0; i < pxjhBean.getData().size(); i++) {
            //获取一级列表数据
            Map<String, String> groupMap = new HashMap<String, String>();
            groupMap.put("groupText", pxjhBean.getData().get(i).getName());
            groupMap.put("banjiid", pxjhBean.getData().get(i).getId());
            //标志位CheckBox 是否选中
            groupMap.put("isGroupCheckd", "false");
            parentList.add(groupMap);
            //--------一级列表数据-------end

            //--------二级列表数据-----start
            List<Map<String, String>> child = new ArrayList<Map<String, String>>();

            //获取二级列表 对应父级数据 个数
            for (int j = 0; j < pxjhBean.getData().get(i).getChildren().size(); j++) {
                //获取二级列表数据
                Map<String, String> childMap = new HashMap<String, String>();
                // banjiname goes into the group map once per child with the same value, so a group
                // without children gets no banjiname.
                groupMap.put("banjiname", pxjhBean.getData().get(i).getName());
                childMap.put("banjiid", pxjhBean.getData().get(i).getId());

                childMap.put("childid", pxjhBean.getData().get(i).getChildren().get(j).getId());
                //二级item名称
                childMap.put("childItem", pxjhBean.getData().get(i).getChildren().get(j).getName());
                //二级列表Item选中状态保存
                childMap.put("isChecked", pxjhBean.getData().get(i).getChildren().get(j).isChecked() + "");
                //保存每个二级item到 子条目中
                child.add(childMap);
            }
            childData.add(child);
        }

        //添加适配器
        adapter = new MyAdapter();
        exListView.setAdapter(adapter);
        // Opens the first group before setListener attaches the expand listener, so this expansion
        // does not reset hashSet; the set is created on the next line.
        exListView.expandGroup(0);
        hashSet = new HashSet<>();
        setListener();

    }

    private void setListener() {
        //一级列表展开方法
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Each expansion of any group starts an empty set, dropping the click counts for
                // all groups, not just the opened one.
                hashSet = new HashSet<String>();
            }
        });

        //一级列表条目点击方法
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false leaves the default expand and collapse on group taps in place.
                return false;
            }
        });
        //二级列表条目点击方法
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                //获取二级列表 对应父级数据 集合

                Map<String, String> childMap = childData.get(groupPosition).get(childPosition);

                // Flips the child's flag and records or removes its position key; a child the
                // server pre-checked has no key, so unchecking it removes nothing.
                if ("false".equals(childMap.get("isChecked"))) {
                    childMap.put("isChecked", "true");
                    childData.get(groupPosition).get(childPosition).put("isChecked", "true");
                    hashSet.add("选定" + groupPosition + "-" + childPosition);
                } else {
                    childMap.put("isChecked", "false");
                    childData.get(groupPosition).get(childPosition).put("isChecked", "false");
                    if (hashSet.contains("选定" + groupPosition + "-" + childPosition)) {
                        hashSet.remove("选定" + groupPosition + "-" + childPosition);
                    }
                }
                System.out.println("选定的长度==" + hashSet.size());
                System.out.println("选定的长度==2" + childData.get(groupPosition).size());
                //当一级列表下面的子条目被选中个数 == 父级数据集合
                if (countSelected(groupPosition) == childData.get(groupPosition).size()) {
                    parentList.get(groupPosition).put("isGroupCheckd", "true");
                } else {
                    parentList.get(groupPosition).put("isGroupCheckd", "false");
                }
                //刷新界面
                adapter.notifyDataSetChanged();

                // Returning false leaves the default child click handling in place.
                return false;
            }
        });

    }

    /**
     * Counts this group's keys in hashSet; the trailing hyphen in the prefix keeps group 1
     * ("选定1-") from matching group 11 keys like "选定11-0".
     */
    private int countSelected(int groupPosition) {
        int count = 0;
        for (String key : hashSet) {
            if (key.startsWith("选定" + groupPosition + "-")) {
                count++;
            }
        }
        return count;
    }

    //列表项控件缓存，复用已生成的视图
    private class ViewHolder {
        TextView childText;
        CheckBox childBox;
        TextView groupText;
        CheckBox groupBox;
    }

    /**
     * Reads parentList and childData directly, so any change to those maps shows after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseExpandableListAdapter {

        //返回 groupPostion那个分组的 childPosition个孩子
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childData.get(groupPosition).get(childPosition);
        }


        //返回 ChildPostion 个孩子对应的ID
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are their positions within the group, and group ids below are group
            // positions.
            return childPosition;
        }

        //这个方法返回 groupPostion这个分组下 子项数目
        @Override
        public int getChildrenCount(int groupPosition) {
            return childData.get(groupPosition).size();
        }

        //返回指定的GroupPosition 对象
        @Override
        public Object getGroup(int groupPosition) {
            return parentList.get(groupPosition);
        }

        //  返回这个listView含有多少个组
        @Override
        public int getGroupCount() {
            return parentList.size();
        }

        //返回该组对应的ID
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        //添加子项视图，复用已存在的列表项布局
        @Override
        public View getChildView(final int groupPosition, final int childPosition, final boolean b,
                                 View view, ViewGroup viewGroup) {

            final ViewHolder viewHolder;
            // A new row is inflated and its views cached in the tag; a recycled row reuses the
            // cached views.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.listview_item, null);
                viewHolder.childText = (TextView) view.findViewById(R.id.id_text);
                viewHolder.childBox = (CheckBox) view.findViewById(R.id.id_checkbox);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.childText.setText(childData.get(groupPosition).get(childPosition).get("childItem"));
            //获取当前CheckBox 选中状态
            String isChecked = childData.get(groupPosition).get(childPosition).get("isChecked");

            //设置CheckBox点击状态
            if ("false".equals(isChecked)) {
                viewHolder.childBox.setChecked(false);
            } else {
                viewHolder.childBox.setChecked(true);
            }
            return view;

        }


        //子视图都可以被选中，设为true
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        //ID是否稳定
        @Override
        public boolean hasStableIds() {
            return true;
        }

        //添加分组视图
        @Override
        public View getGroupView(int groupPosition, final boolean isExpanded, View view, ViewGroup viewGroup) {

            final ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(context, R.layout.group_item, null);

                viewHolder.groupText = (TextView) view.findViewById(R.id.id_group_text);
                viewHolder.groupBox = (CheckBox) view.findViewById(R.id.id_group_checkbox);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.groupText.setText(parentList.get(groupPosition).get("groupText"));
            // Captured when the row is bound, so the click handler below acts on the state from
            // the last bind; notifyDataSetChanged rebinds and refreshes it.
            final String isGroupCheckd = parentList.get(groupPosition).get("isGroupCheckd");

            if ("false".equals(isGroupCheckd)) {
                viewHolder.groupBox.setChecked(false);
            } else {
                viewHolder.groupBox.setChecked(true);
            }

            //父级checkbox点击方法
            viewHolder.groupBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.id_group_checkbox);
                    // First toggles the group from its bound expansion state, and checking then
                    // expands it again, so checking always leaves the group open while unchecking
                    // only toggles it; each expansion also resets hashSet through the expand
                    // listener.
                    if (!isExpanded)
                        exListView.expandGroup(groupPosition);
                    else
                        exListView.collapseGroup(groupPosition);

                    //点击之前状态为false(父级没点击之前)
                    if ("false".equals(isGroupCheckd)) {
                        //设置当前组展开子项
                        exListView.expandGroup(groupPosition);
                        cb.setChecked(true);
                        // Checking the group sets every child in it to "true"; the else branch
                        // sets them all to "false".
                        parentList.get(groupPosition).put("isGroupCheckd", "true");
                        List<Map<String, String>> groupItem = childData.get(groupPosition);

                        for (int i = 0; i < childData.get(groupPosition).size(); i++) {
                            childData.get(groupPosition).get(i).put("isChecked", "true");
                        }
                        for (Map<String, String> child : groupItem) {
                            child.put("isChecked", "true");
                        }
                    } else {
                        cb.setChecked(false);
                        parentList.get(groupPosition).put("isGroupCheckd", "false");
                        List<Map<String, String>> groupItem = childData.get(groupPosition);
                        for (int i = 0; i < childData.get(groupPosition).size(); i++) {
                            childData.get(groupPosition).get(i).put("isChecked", "false");
                        }
                        for (Map<String, String> child : groupItem) {
                            child.put("isChecked", "false");
                        }
                    }
                    // Redraws group and child rows so the check boxes match the updated maps.
                    notifyDataSetChanged();

                }
            });
            return view;
        }
    }

}
