/*
 * Shows a back button, a title from the intent's "title" extra, and a TSzyJFragment placed in
 * fl_content with fixed arguments plus that same title.
 */
package com.example.lsproject.activity.dsjfx;

import android.os.Bundle;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.fragment.TSzyJFragment;

/**
 * 微课：通识资源的微课列表（分类 20000）
 */
public class WKjActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wkj);
        setLeftBtn(true);
        String title = getIntent().getStringExtra("title");
        setTextTitle(title);
        // With saved state, the fragment manager restores the earlier fragment by itself, so
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            TSzyJFragment fragment = new TSzyJFragment();
            fragment.initData("0", "1/20000/", "0", title);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
