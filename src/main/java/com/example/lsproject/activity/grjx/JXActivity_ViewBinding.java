/*
 * Links JXActivity's annotated fields to views found by id under a root view, and sends clicks on
 * the back, month-select and details views to onViewClicked. The one-argument constructor uses the
 * window's decor view as that root, so setContentView must already have run. unbind reverses this
 * once: it nulls each field, detaches the three click listeners, and throws if called again.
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
import com.example.lsproject.view.AbScrollView;
import com.example.lsproject.view.FixedListView;

public class JXActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already released.
   */
  private JXActivity target;

  /**
   * The three clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View llBackView;

  private View llSelect1View;

  private View tvXqView;

  @UiThread
  public JXActivity_ViewBinding(JXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JXActivity_ViewBinding(final JXActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming the field and method when the layout lacks the id. A
    // removed or renamed view therefore fails at bind time instead of surfacing later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending, so
    // rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSett = Utils.findRequiredViewAsType(source, R.id.ll_sett, "field 'llSett'", LinearLayout.class);
    target.tvSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_select_1, "field 'tvSelect1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_1, "field 'llSelect1' and method 'onViewClicked'");
    target.llSelect1 = Utils.castView(view, R.id.ll_select_1, "field 'llSelect1'", LinearLayout.class);
    llSelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZjMoney = Utils.findRequiredViewAsType(source, R.id.tv_zj_money, "field 'tvZjMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xq, "field 'tv_xq' and method 'onViewClicked'");
    target.tv_xq = Utils.castView(view, R.id.tv_xq, "field 'tv_xq'", TextView.class);
    tvXqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.as_xq = Utils.findRequiredViewAsType(source, R.id.as_xq, "field 'as_xq'", AbScrollView.class);
    target.fl_list1 = Utils.findRequiredViewAsType(source, R.id.fl_list1, "field 'fl_list1'", FixedListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llSett = null;
    target.tvSelect1 = null;
    target.llSelect1 = null;
    target.tvZjMoney = null;
    target.tv_xq = null;
    target.ll_no_data = null;
    target.as_xq = null;
    target.fl_list1 = null;

    // Removing each listener drops the anonymous listener, which holds a reference to target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSelect1View.setOnClickListener(null);
    llSelect1View = null;
    tvXqView.setOnClickListener(null);
    tvXqView = null;
  }
}
