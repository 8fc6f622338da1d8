/*
 * Binds DbsxActivity's views and click handlers by id, and releases them again in unbind. The
 * constructor looks up each required view under source, stores it on the activity's fields, and
 * routes clicks on ll_back, tv_title and ll_select1 to onViewClicked. unbind nulls those fields,
 * detaches the listeners, and may run only once.
 */
package com.example.lsproject.activity.dbsx;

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

public class DbsxActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private DbsxActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View view2131231408;

  private View view2131232221;

  private View view2131231490;

  @UiThread
  public DbsxActivity_ViewBinding(DbsxActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DbsxActivity_ViewBinding(final DbsxActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231408 = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131232221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are only looked up and cast to their field type.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_select1, "field 'tvSelect1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select1, "field 'llSelect1' and method 'onViewClicked'");
    target.llSelect1 = Utils.castView(view, R.id.ll_select1, "field 'llSelect1'", LinearLayout.class);
    view2131231490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DbsxActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.tvSelect1 = null;
    target.llSelect1 = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
  }
}
