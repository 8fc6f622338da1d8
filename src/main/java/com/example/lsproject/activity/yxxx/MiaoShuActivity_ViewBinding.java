/*
 * Links MiaoShuActivity's annotated fields and click handler to the views in its layout, and later
 * unlinks them. The constructor finds each view under the given root and stores it in the activity
 * field. For the back row and the title it also installs a debouncing listener that forwards to
 * onViewClicked. Those two views are kept so unbind can detach their listeners. unbind may run
 * only once; after it, the activity's view fields are null.
 */
package com.example.lsproject.activity.yxxx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class MiaoShuActivity_ViewBinding implements Unbinder {
  private MiaoShuActivity target;

  private View view2131231408;

  private View view2131232221;

  @UiThread
  public MiaoShuActivity_ViewBinding(MiaoShuActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found;
    // the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiaoShuActivity_ViewBinding(final MiaoShuActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing under source, and the text names the field and the method
    // in the error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231408 = view;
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
    target.llSett = Utils.findRequiredViewAsType(source, R.id.ll_sett, "field 'llSett'", LinearLayout.class);
    target.tvMsDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ms_details_title, "field 'tvMsDetailsTitle'", TextView.class);
    target.tvMsDetails = Utils.findRequiredViewAsType(source, R.id.tv_ms_details, "field 'tvMsDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiaoShuActivity target = this.target;
    // Clearing target first makes any second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llSett = null;
    target.tvMsDetailsTitle = null;
    target.tvMsDetails = null;

    // Removing the listeners drops their references back to the activity.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
  }
}
