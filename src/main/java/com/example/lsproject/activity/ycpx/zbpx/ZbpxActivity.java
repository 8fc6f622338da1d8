/*
 * Shows a three-entry grid menu and opens a list screen for the entry the user taps. initView
 * attaches the click listener before initData fills homeModels and sets the HomeAdapter. The
 * listener reads homeModels only when an item is tapped. Each entry's id string picks the target
 * activity, and the entry's name is passed on as the "title" extra.
 */
package com.example.lsproject.activity.ycpx.zbpx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.example.lsproject.R;
import com.example.lsproject.adapter.HomeAdapter;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class ZbpxActivity extends BaseActivity {

    private GridView gridView;
    private List<HomeBean> homeModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxzy);
        initView();
    }

    private void initView() {
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent=null;
                // Switches on the tapped entry's id rather than its position. For example,
                // position 2 holds id "3" and opens ZbsqlistActivity. Any other id shows a short
                // toast and leaves intent null, so nothing starts.
                switch (homeModels.get(arg2).getId()){
                    case "1":intent=new Intent(ZbpxActivity.this,WlzblistActivity.class);
                        intent.putExtra("title",homeModels.get(arg2).getName());
                        break;
                    case "2":intent=new Intent(ZbpxActivity.this,ZbdblistActivity.class);
                        intent.putExtra("title",homeModels.get(arg2).getName());
                        break;
                    case "3":intent=new Intent(ZbpxActivity.this,ZbsqlistActivity.class);
                        intent.putExtra("title",homeModels.get(arg2).getName());
                        break;
                    default:
                        intent=null;
                        Toast.makeText(ZbpxActivity.this,"功能暂未开放，敬请期待",Toast.LENGTH_SHORT).show();
                        break;
                }
                if (intent!=null){
                    startActivity(intent);
                }
            }
        });
        initData();
    }

    private void initData() {
        // The ids given here must match the cases in the click switch, or a tap falls through to
        // the toast.
        homeModels = new ArrayList<>();
        homeModels.add(new HomeBean("1", "网络直播", "2131165983"));
        homeModels.add(new HomeBean("2", "直播点播", "2131165984"));
        homeModels.add(new HomeBean("3", "直播培训申请", "2131165986"));
        gridView.setAdapter(new HomeAdapter(homeModels, this));
    }
}
