/*
 * Attaches YcpxActivity's back bar, title and grid to its fields and routes taps on the back bar
 * and title to the activity's onViewClicked. The constructor runs once, when the activity binds.
 * unbind reverses it: it clears the fields and listeners and may be called only once.
 */
package com.example.lsproject.activity.ycpx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class YcpxActivity_ViewBinding implements Unbinder {
  private YcpxActivity target;

  /**
   * Kept so that unbind can remove the click listener it added here.
   */
  private View llBackView;

  private View tvTitleView;

  @UiThread
  public YcpxActivity_ViewBinding(YcpxActivity target) {
    // With no root given, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YcpxActivity_ViewBinding(final YcpxActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Each tap passes through a debounced listener, which drops rapid repeat taps before
    // onViewClicked runs.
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
    // The grid is only bound; no click handler is attached here.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YcpxActivity target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.gridView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
  }
}
