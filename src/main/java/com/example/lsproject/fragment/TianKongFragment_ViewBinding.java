/*
 * Connects TianKongFragment's annotated fields to views found by id in the inflated layout, and
 * sends clicks on the four option rows to onViewClicked. The constructor finds each required view,
 * fails if one is missing or has the wrong type, and keeps the four row views so that unbind can
 * remove their listeners. unbind sets every bound field and the target to null, and calling it a
 * second time throws IllegalStateException.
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

public class TianKongFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also serves as the marker that unbinding has already happened.
   */
  private TianKongFragment target;

  /**
   * The row views are kept separately so their click listeners can be removed after the fragment's
   * fields are cleared.
   */
  private View viewLlA;
  private View viewLlB;
  private View viewLlC;
  private View viewLlD;

  @UiThread
  public TianKongFragment_ViewBinding(final TianKongFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the description string names the field in that error.
    target.tvDanxuanTitle = Utils.findRequiredViewAsType(source, R.id.tv_danxuan_title, "field 'tvDanxuanTitle'", TextView.class);
    target.tvDanxunNum = Utils.findRequiredViewAsType(source, R.id.tv_danxun_num, "field 'tvDanxunNum'", TextView.class);
    target.ivA = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'ivA'", ImageView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    // The description names both the field and the click method, because this one view serves as
    // both.
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'llA' and method 'onViewClicked'");
    target.llA = Utils.castView(view, R.id.ll_a, "field 'llA'", LinearLayout.class);
    viewLlA = view;
    // The debouncing listener ignores a repeat click until the main thread re-enables clicks, so a
    // fast double tap calls onViewClicked only once.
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
    viewLlB = view;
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
    viewLlC = view;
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
    viewLlD = view;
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
    TianKongFragment target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views after the fragment's view is destroyed, even if the
    // fragment itself lives on.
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

    // Each listener holds a reference to the target, so removing it releases the fragment from the
    // retained views.
    viewLlA.setOnClickListener(null);
    viewLlA = null;
    viewLlB.setOnClickListener(null);
    viewLlB = null;
    viewLlC.setOnClickListener(null);
    viewLlC = null;
    viewLlD.setOnClickListener(null);
    viewLlD = null;
  }
}
