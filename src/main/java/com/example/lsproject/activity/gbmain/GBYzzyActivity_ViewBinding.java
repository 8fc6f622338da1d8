/*
 * Connects GBYzzyActivity's annotated fields to views found under a root view, and sends clicks on
 * the back row and the title to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind sets those fields to null, removes both click
 * listeners, and throws if it is called a second time.
 */
package com.example.lsproject.activity.gbmain;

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

public class GBYzzyActivity_ViewBinding implements Unbinder {
  private GBYzzyActivity target;

  /**
   * Kept so unbind can remove the back row's click listener; the next field does the same for the
   * title view.
   */
  private View view2131231408;

  private View view2131232221;

  @UiThread
  public GBYzzyActivity_ViewBinding(GBYzzyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GBYzzyActivity_ViewBinding(final GBYzzyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the root, and the description text names
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231408 = view;
    // DebouncingOnClickListener drops clicks that arrive just after one it has handled, so a quick
    // double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131232221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The other four views are only looked up and cast, with no click handling.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GBYzzyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a second unbind hit the exception above.
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tvNoData = null;
    target.llNoData = null;

    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
  }
}
