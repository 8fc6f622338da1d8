/*
 * Wires PxShengqingActivity to its layout. Each required view is found by id under a root, cast
 * and assigned to the activity's field, including the list view and the refresh layout the
 * activity drives. The back control and the header title get click listeners that forward to
 * onViewClicked. Those two views are kept so that unbind can remove their listeners after nulling
 * every bound field. A second unbind throws.
 */
package com.example.lsproject.activity.ycpx.pxsq;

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

public class PxShengqingActivity_ViewBinding implements Unbinder {
  private PxShengqingActivity target;

  private View view2131231408;

  private View view2131232221;

  @UiThread
  public PxShengqingActivity_ViewBinding(PxShengqingActivity target) {
    // Using the decor view as root searches the whole window content, so binding must come after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PxShengqingActivity_ViewBinding(final PxShengqingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, and the quoted text names the field and the handler in the error
    // message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Saved for unbind, which needs this view to clear its listener.
    view2131231408 = view;
    // The debouncing wrapper ignores clicks that come in rapid succession, then calls the
    // activity's handler.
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
    // The list, the refresh layout and the empty-state views need no listener, so each one is
    // found and cast in one call.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PxShengqingActivity target = this.target;
    // The target reference is cleared before the fields, so any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.tvNoData = null;
    target.llNoData = null;

    // Listeners are removed through the saved views, because the activity's fields are already
    // null at this point.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
  }
}
