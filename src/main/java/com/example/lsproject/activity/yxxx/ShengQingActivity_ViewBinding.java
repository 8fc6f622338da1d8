/*
 * Links ShengQingActivity's fields to its layout views and routes clicks on the back row and the
 * submit button to onViewClicked through debouncing listeners. Only those two views are kept, so
 * unbind can detach their listeners after nulling every bound field. The title is looked up
 * without a click listener. unbind works once and throws IllegalStateException if called again.
 */
package com.example.lsproject.activity.yxxx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class ShengQingActivity_ViewBinding implements Unbinder {
  private ShengQingActivity target;

  private View view2131231408;

  private View view2131232194;

  @UiThread
  public ShengQingActivity_ViewBinding(ShengQingActivity target) {
    // Uses the window's decor view as the root, so call it after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShengQingActivity_ViewBinding(final ShengQingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSett = Utils.findRequiredViewAsType(source, R.id.ll_sett, "field 'llSett'", LinearLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.etYuanyin = Utils.findRequiredViewAsType(source, R.id.et_yuanyin, "field 'etYuanyin'", EditText.class);
    // tvShenqing is both a field and a click source, so the view is found, cast, stored and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.tv_shenqing, "field 'tvShenqing' and method 'onViewClicked'");
    target.tvShenqing = Utils.castView(view, R.id.tv_shenqing, "field 'tvShenqing'", TextView.class);
    view2131232194 = view;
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
    ShengQingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding on to views after teardown.
    target.llBack = null;
    target.tvTitle = null;
    target.llSett = null;
    target.llTop = null;
    target.etYuanyin = null;
    target.tvShenqing = null;

    // The stored views lose their listeners, which held references back to the activity.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232194.setOnClickListener(null);
    view2131232194 = null;
  }
}
