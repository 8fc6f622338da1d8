/*
 * Receives the multi-select result as two comma-joined strings: values first, then labels.
 */
package com.example.lsproject.view;

/**
 * 多选弹窗确定后的回调
 */
public interface DouSelectListener {
    void onSelect(String chengjiValue, String nrValue);
}
