package com.example.lsproject.adapter;

/**
 * 搜索页（SearchActivity）的列表适配器，那一页还没有列表
 */
public class BdzyAdapter {
}
