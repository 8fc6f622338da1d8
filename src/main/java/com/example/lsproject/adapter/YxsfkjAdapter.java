/*
 * Reuses TBzyjAdapter as it is, adding only an OnClick type that extends TBzyjAdapter.OnClick.
 */
package com.example.lsproject.adapter;

import android.content.Context;

/**
 * 通识资源、优秀示范课列表，行与 TBzyjAdapter 相同（YxsfkBean 的资料）
 */
public class YxsfkjAdapter extends TBzyjAdapter {

    public YxsfkjAdapter(Context context) {
        super(context);
    }

    public interface OnClick extends TBzyjAdapter.OnClick {
    }
}
