/*
 * Reuses YKzyjAdapter's rows and callbacks unchanged and adds only its own OnClick name, which
 * extends the parent's.
 */
package com.example.lsproject.adapter;

import android.content.Context;

/**
 * 藏文资源列表，行与 YKzyjAdapter 相同（BDzyBean 的资料）
 */
public class BDzyjAdapter extends YKzyjAdapter {

    public BDzyjAdapter(Context context) {
        super(context);
    }

    public interface OnClick extends YKzyjAdapter.OnClick {
    }
}
