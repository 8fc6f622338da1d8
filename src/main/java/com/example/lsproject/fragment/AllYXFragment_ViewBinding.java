/*
 * Fills AllYXFragment's four view fields from the inflated layout by id, and unbind sets them back
 * to null. ButterKnife's findRequiredViewAsType throws when an id is absent, so a layout without
 * one of these views fails at bind time. A second unbind call throws because target has already
 * been cleared.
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

public class AllYXFragment_ViewBinding implements Unbinder {
  private AllYXFragment target;

  @UiThread
  public AllYXFragment_ViewBinding(AllYXFragment target, View source) {
    this.target = target;

    // Each lookup names the field, so the exception for a missing view says which field it was
    // for.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllYXFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
