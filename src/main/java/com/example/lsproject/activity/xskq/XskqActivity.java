/*
 * Reuses the XsKQlistActivity screen unchanged and replaces the header title with the "title"
 * extra only when the caller passed one.
 */
package com.example.lsproject.activity.xskq;

import android.os.Bundle;

/**
 * 学生考勤：与 XsKQlistActivity 相同（按学期、周次、星期查看考勤场次），标题取 "title"
 */
public class XskqActivity extends XsKQlistActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("title") != null) {
            setTextTitle(getIntent().getStringExtra("title"));
        }
    }
}
