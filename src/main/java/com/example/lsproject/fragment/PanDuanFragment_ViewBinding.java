/*
 * Connects PanDuanFragment's annotated fields and click method to the views of an inflated layout.
 * The constructor looks up each view id in source, assigns it to the target's field, and attaches
 * a DebouncingOnClickListener to each of the four rows that forwards to onViewClicked. The row
 * views are also kept in this object so that unbind can remove those listeners later. unbind nulls
 * the target's fields and detaches the listeners, and a second call throws IllegalStateException.
 * A missing id or a view of the wrong type makes the lookup helpers throw while binding.
 */
package com.example.lsproject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class PanDuanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value also marks the binding as already released.
   */
  private PanDuanFragment target;

  /**
   * Row views held here so unbind can detach their click listeners after the target's fields are
   * cleared.
   */
  private View llAView;
  private View llBView;
  private View llCView;
  private View llDView;

  @UiThread
  public PanDuanFragment_ViewBinding(final PanDuanFragment target, View source) {
    this.target = target;

    View view;
    target.tvDanxuanTitle = Utils.findRequiredViewAsType(source, R.id.tv_danxuan_title, "field 'tvDanxuanTitle'", TextView.class);
    target.tvDanxunNum = Utils.findRequiredViewAsType(source, R.id.tv_danxun_num, "field 'tvDanxunNum'", TextView.class);
    target.ivA = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'ivA'", ImageView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    // Found as a plain View first, because the same view is both cast into the llA field and used
    // as the click source.
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'llA' and method 'onViewClicked'");
    target.llA = Utils.castView(view, R.id.ll_a, "field 'llA'", LinearLayout.class);
    llAView = view;
    // The debouncing listener filters out repeated taps in quick succession before forwarding the
    // click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivB = Utils.findRequiredViewAsType(source, R.id.iv_b, "field 'ivB'", ImageView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_b, "field 'llB' and method 'onViewClicked'");
    target.llB = Utils.castView(view, R.id.ll_b, "field 'llB'", LinearLayout.class);
    llBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivC = Utils.findRequiredViewAsType(source, R.id.iv_c, "field 'ivC'", ImageView.class);
    target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_c, "field 'llC' and method 'onViewClicked'");
    target.llC = Utils.castView(view, R.id.ll_c, "field 'llC'", LinearLayout.class);
    llCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivD = Utils.findRequiredViewAsType(source, R.id.iv_d, "field 'ivD'", ImageView.class);
    target.tvD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tvD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_d, "field 'llD' and method 'onViewClicked'");
    target.llD = Utils.castView(view, R.id.ll_d, "field 'llD'", LinearLayout.class);
    llDView = view;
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
    PanDuanFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the null row views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment holds no views from the destroyed hierarchy.
    target.tvDanxuanTitle = null;
    target.tvDanxunNum = null;
    target.ivA = null;
    target.tvA = null;
    target.llA = null;
    target.ivB = null;
    target.tvB = null;
    target.llB = null;
    target.ivC = null;
    target.tvC = null;
    target.llC = null;
    target.ivD = null;
    target.tvD = null;
    target.llD = null;

    // Removing the listeners drops the rows' references to the fragment through the forwarding
    // closures.
    llAView.setOnClickListener(null);
    llAView = null;
    llBView.setOnClickListener(null);
    llBView = null;
    llCView.setOnClickListener(null);
    llCView = null;
    llDView.setOnClickListener(null);
    llDView = null;
  }
}
