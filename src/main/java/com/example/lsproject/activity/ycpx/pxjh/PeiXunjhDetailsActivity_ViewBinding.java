/*
 * Wires PeiXunjhDetailsActivity to its layout. The constructor finds each required view by id
 * under a root view, casts it and stores it in the activity's field. The back control and the
 * header title also get click listeners that forward to onViewClicked. Those two views are kept so
 * that unbind can remove their listeners after it nulls every bound field. unbind works once and
 * throws on a second call.
 */
package com.example.lsproject.activity.ycpx.pxjh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class PeiXunjhDetailsActivity_ViewBinding implements Unbinder {
  private PeiXunjhDetailsActivity target;

  private View view2131231408;

  private View view2131232221;

  @UiThread
  public PeiXunjhDetailsActivity_ViewBinding(PeiXunjhDetailsActivity target) {
    // With no root given, the lookups search the window's decor view, which holds all of the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeiXunjhDetailsActivity_ViewBinding(final PeiXunjhDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found. The description string names the field and the method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept only so that unbind can remove this listener later.
    view2131231408 = view;
    // ButterKnife's debouncing listener drops clicks that come in rapid succession, then calls
    // doClick for the one it accepts.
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
    // These views get no listener, so the lookup and the cast are done in one call.
    target.tvPxDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_px_details_title, "field 'tvPxDetailsTitle'", TextView.class);
    target.tvPxTime = Utils.findRequiredViewAsType(source, R.id.tv_px_time, "field 'tvPxTime'", TextView.class);
    target.tvPxDetails = Utils.findRequiredViewAsType(source, R.id.tv_px_details, "field 'tvPxDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeiXunjhDetailsActivity target = this.target;
    // this.target is cleared on the first call, so any later call finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.tvPxDetailsTitle = null;
    target.tvPxTime = null;
    target.tvPxDetails = null;

    // Listeners are removed through the kept views, because the target's fields have already been
    // set to null.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
  }
}
