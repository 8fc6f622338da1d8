/*
 * Assigns the four bound fields of HYListFragment from its inflated layout, and sets them to null
 * on unbind. ButterKnife.bind in HYListFragment.onCreateView returns this object as the Unbinder.
 */
package com.example.lsproject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lsproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HYListFragment_ViewBinding implements Unbinder {
  private HYListFragment target;

  @UiThread
  public HYListFragment_ViewBinding(HYListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different class. The field
    // description is used in the error message.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HYListFragment target = this.target;
    // Setting target to null before the fields are cleared makes any repeated unbind throw instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
