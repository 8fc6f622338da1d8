/*
 * Attaches PeiXunjhActivity's back bar, title, list, refresh layout and no-data views to its
 * fields. Taps on the back bar and title go to onViewClicked through debounced listeners. The
 * constructor looks up each view by id, and a missing id or wrong view type fails at bind time.
 * unbind nulls every field and removes both listeners; a second call throws.
 */
package com.example.lsproject.activity.ycpx.pxjh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PeiXunjhActivity_ViewBinding implements Unbinder {
  private PeiXunjhActivity target;

  private View llBackView;

  private View tvTitleView;

  @UiThread
  public PeiXunjhActivity_ViewBinding(PeiXunjhActivity target) {
    // With no root given, lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeiXunjhActivity_ViewBinding(final PeiXunjhActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four remaining views have no click handlers, so they are looked up and cast in one step.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeiXunjhActivity target = this.target;
    // target doubles as the bound flag: it is non-null only between construction and the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tvNoData = null;
    target.llNoData = null;

    // Listeners are removed so the views no longer hold a reference to the activity through the
    // click callbacks.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
