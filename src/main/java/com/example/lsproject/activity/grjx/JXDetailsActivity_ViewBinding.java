/*
 * Binds JXDetailsActivity's back view, title and list by id under a root view, and sends back and
 * title clicks to onViewClicked through debouncing listeners. The one-argument constructor roots
 * the lookup at the window's decor view, so setContentView must already have run. unbind nulls the
 * fields, detaches both listeners and throws on a second call.
 */
package com.example.lsproject.activity.grjx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;
import com.example.lsproject.view.FixedListView;

public class JXDetailsActivity_ViewBinding implements Unbinder {
  private JXDetailsActivity target;

  private View llBackView;

  /**
   * The listener views are kept apart from the activity's fields so unbind can still detach them
   * after nulling those fields.
   */
  private View tvTitleView;

  @UiThread
  public JXDetailsActivity_ViewBinding(JXDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JXDetailsActivity_ViewBinding(final JXDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is looked up as a required clickable view because onViewClicked is bound to it, so
    // a layout without tv_title fails here.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fl_list1 = Utils.findRequiredViewAsType(source, R.id.fl_list1, "field 'fl_list1'", FixedListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXDetailsActivity target = this.target;
    // target becomes null on the first unbind, so this guard rejects any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.fl_list1 = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
