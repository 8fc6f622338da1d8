/*
 * Shows a grid of resource sections and opens the tapped one. Three parallel arrays hold each
 * section's target screen, tile name and icon. onCreate turns them into HomeBean tiles for
 * HomeAdapter. The click listener indexes screens and names by the tapped position and passes the
 * name on as the "title" extra.
 */
package com.example.lsproject.activity.zxzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.lsproject.R;
import com.example.lsproject.activity.zxzy.bdzy.BdzyActivity;
import com.example.lsproject.activity.zxzy.qszy.fxzy.FxzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.GBXnsysJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.TSzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkJActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyJActivity;
import com.example.lsproject.adapter.HomeAdapter;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线资源：各资源库的入口宫格，点哪格就打开哪个资源页（格名作标题）
 */
public class ZxzyActivity extends BaseActivity {

    /**
     * screens, names and icons are matched by index, so they must keep the same length and order.
     * The loop runs to names.length, so a shorter icons array throws while building the tiles. A
     * shorter screens array throws when its tile is tapped.
     */
    private final Class<?>[] screens = {BdzyActivity.class, YkzyJActivity.class, TBzyJActivity.class,
            TSzyJActivity.class, GBXnsysJActivity.class, YxsfkJActivity.class, FxzyJActivity.class};
    private final String[] names = {"藏文资源", "藏文优课资源", "同步资源", "通识资源", "虚拟实验室", "优秀示范课", "分享资源"};
    private final int[] icons = {R.drawable.zxzy_bdzy, R.drawable.zxzy_ykzy, R.drawable.zxzy_tbzy,
            R.drawable.zxzy_tszy, R.drawable.zxzy_xnsys, R.drawable.zxzy_yxsfk, R.drawable.zxzy_fxzy};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxzy);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        List<HomeBean> homeModels = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Ids are 1-based strings, so index 2 gives tile "3" named 同步资源. The click handler
            // ignores this id and uses the position.
            homeModels.add(new HomeBean("" + (i + 1), names[i], "" + icons[i]));
        }
        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new HomeAdapter(homeModels, this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZxzyActivity.this, screens[position]);
                intent.putExtra("title", names[position]);
                startActivity(intent);
            }
        });
    }
}
