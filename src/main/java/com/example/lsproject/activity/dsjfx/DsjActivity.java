/*
 * Shows a fixed layout with a back button and a title read once in onCreate from the launching
 * intent's "title" extra.
 */
package com.example.lsproject.activity.dsjfx;

import android.os.Bundle;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;

/**
 * 大数据分析：标题取自 "title"，尚无数据
 */
public class DsjActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsj);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
    }
}
