/*
 * Binds ZxdyActivity's views from a source view into its fields, routes clicks on the back row and
 * the title to the activity's onViewClicked, and undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the source. The two clicked views are also kept in
 * fields so that unbind can detach their listeners.
 */
package com.example.lsproject.activity.zxdy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class ZxdyActivity_ViewBinding implements Unbinder {
  private ZxdyActivity target;

  private View view2131231408;

  private View view2131232221;

  @UiThread
  public ZxdyActivity_ViewBinding(ZxdyActivity target) {
    // Delegates with the decor view, so each id lookup searches the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxdyActivity_ViewBinding(final ZxdyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, so a
    // missing view stops binding here.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so unbind can clear this listener after the activity fields are nulled.
    view2131231408 = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131232221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listener, so unbind only nulls them.
    target.llSett = Utils.findRequiredViewAsType(source, R.id.ll_sett, "field 'llSett'", LinearLayout.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxdyActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llSett = null;
    target.slidingTabs = null;
    target.viewpager = null;

    // Listeners are removed through the saved references, because the activity fields were already
    // cleared above.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
  }
}
