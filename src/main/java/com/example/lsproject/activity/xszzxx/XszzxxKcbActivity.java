package com.example.lsproject.activity.xszzxx;

import com.example.lsproject.activity.kcb.KcblistActivity;

/**
 * 自主学习"我的"页的课程表：与"我的课表"同一页（学期、周次、每天一页；老师或学生的课表由 usertype 决定）
 */
public class XszzxxKcbActivity extends KcblistActivity {
}
