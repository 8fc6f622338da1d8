/*
 * Connects UnLinePXActivity's annotated fields to the views in its layout and sends clicks on the
 * back row, the title and the year selector to onViewClicked. The constructor finds each view by
 * id and casts it to its field's type. It keeps the three clickable views so that unbind can
 * remove their listeners. unbind then clears every field and may run only once.
 */
package com.example.lsproject.activity.ycpx.xxpxcx;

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

public class UnLinePXActivity_ViewBinding implements Unbinder {
  private UnLinePXActivity target;

  private View view2131231408;

  private View view2131232221;

  private View view2131231490;

  @UiThread
  public UnLinePXActivity_ViewBinding(UnLinePXActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnLinePXActivity_ViewBinding(final UnLinePXActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231408 = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps before passing the view to
    // onViewClicked.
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
    // The views that are not clickable are looked up and cast in one step, and no view reference
    // is kept for them.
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
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnLinePXActivity target = this.target;
    // The target is cleared first, so a second call throws instead of clearing fields twice.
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

    // Removing the listeners ensures these views no longer hold the click handlers that point back
    // to the activity.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
    view2131231490.setOnClickListener(null);
    view2131231490 = null;
  }
}
