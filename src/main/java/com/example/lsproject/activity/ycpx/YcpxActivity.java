/*
 * Shows a fixed grid of six tiles and opens the screen for the tapped tile. onCreate builds the
 * tile list in homeModels and hands it to HomeAdapter for display. The click listener reads the
 * same list by position, picks the target screen from the tile id, and passes the tile name on as
 * that screen's "title" extra. The header title is replaced only when StringUtils.isHasZhi accepts
 * the incoming "title" extra.
 */
package com.example.lsproject.activity.ycpx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lsproject.R;
import com.example.lsproject.activity.gbmain.GBwlpxListActivity;
import com.example.lsproject.activity.ycpx.pxjh.PeiXunjhActivity;
import com.example.lsproject.activity.ycpx.pxsq.PxShengqingActivity;
import com.example.lsproject.activity.ycpx.xxda.XueXiDangAnActivity;
import com.example.lsproject.activity.ycpx.xxpxcx.UnLinePXActivity;
import com.example.lsproject.activity.ycpx.zbpx.ZbpxActivity;
import com.example.lsproject.adapter.HomeAdapter;
import com.example.lsproject.bean.HomeBean;
import com.example.lsproject.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师培训: a grid of the training screens. A tile opens its screen with the tile name as title.
 */
public class YcpxActivity extends Activity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * The adapter and the click listener share this list. A click position indexes into it, so the
     * order of the add calls is the order of the grid.
     */
    private List<HomeBean> homeModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycpx);
        // ButterKnife.bind must run after setContentView because it looks up the @BindView fields
        // in the inflated layout. Before it runs, tvTitle and gridView are null.
        ButterKnife.bind(this);
        if (StringUtils.isHasZhi(getIntent().getStringExtra("title"))) {
            tvTitle.setText(getIntent().getStringExtra("title"));
        }
        homeModels = new ArrayList<>();
        // Each HomeBean takes an id, a display name and the drawable resource id as a string. The
        // switch below chooses the target by this id, not by position.
        homeModels.add(new HomeBean("1", "培训计划", String.valueOf(R.drawable.ycpx_pxjh)));
        homeModels.add(new HomeBean("2", "网络培训", String.valueOf(R.drawable.ycpx_wlpx)));
        homeModels.add(new HomeBean("3", "网络课程申请", String.valueOf(R.drawable.ycpx_wlkcsq)));
        homeModels.add(new HomeBean("4", "线下培训查询", String.valueOf(R.drawable.ycpx_xxpxcx)));
        homeModels.add(new HomeBean("5", "学习档案", String.valueOf(R.drawable.ycpx_xxda)));
        homeModels.add(new HomeBean("6", "直播培训", String.valueOf(R.drawable.ycpx_zbpx)));
        gridView.setAdapter(new HomeAdapter(homeModels, this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The switch is on the string id. Any id other than "1" to "5" falls to the
                // default, so tile "6" opens ZbpxActivity, and so would any tile added without its
                // own case.
                switch (homeModels.get(position).getId()) {
                    case "1":
                        intent = new Intent(YcpxActivity.this, PeiXunjhActivity.class);
                        break;
                    case "2":
                        intent = new Intent(YcpxActivity.this, GBwlpxListActivity.class);
                        break;
                    case "3":
                        intent = new Intent(YcpxActivity.this, PxShengqingActivity.class);
                        break;
                    case "4":
                        intent = new Intent(YcpxActivity.this, UnLinePXActivity.class);
                        break;
                    case "5":
                        intent = new Intent(YcpxActivity.this, XueXiDangAnActivity.class);
                        break;
                    default:
                        intent = new Intent(YcpxActivity.this, ZbpxActivity.class);
                        break;
                }
                // The tile name becomes the title of the next screen. For example, tapping tile
                // "4" opens UnLinePXActivity titled 线下培训查询.
                intent.putExtra("title", homeModels.get(position).getName());
                startActivity(intent);
            }
        });
    }

    /**
     * tv_title is bound to this handler but has no case, so tapping the title does nothing. Only
     * ll_back closes the screen.
     */
    @OnClick({R.id.ll_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
