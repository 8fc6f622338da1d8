/*
 * Connects DanXuanFragment's annotated fields to views in its inflated layout and routes taps on
 * the four option rows to onViewClicked. The constructor looks up each view by id and fails with
 * an error naming the field if a view is missing or has the wrong type. It keeps each clickable
 * row so that row's listener can be removed later. unbind reverses this once: it nulls every bound
 * field on the fragment and detaches the four click listeners, and a second call throws.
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

public class DanXuanFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private DanXuanFragment target;

  /**
   * The row views are held here as well as on the fragment, so unbind can still remove their
   * listeners after it nulls the fragment's fields.
   */
  private View llAClickView;

  private View llBClickView;

  private View llCClickView;

  private View llDClickView;

  @UiThread
  public DanXuanFragment_ViewBinding(final DanXuanFragment target, View source) {
    this.target = target;

    View view;
    target.tvDanxuanTitle = Utils.findRequiredViewAsType(source, R.id.tv_danxuan_title, "field 'tvDanxuanTitle'", TextView.class);
    target.tvDanxunNum = Utils.findRequiredViewAsType(source, R.id.tv_danxun_num, "field 'tvDanxunNum'", TextView.class);
    target.ivA = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'ivA'", ImageView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    // The untyped lookup is used because the same view is both the llA field and a click source;
    // castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'llA' and method 'onViewClicked'");
    target.llA = Utils.castView(view, R.id.ll_a, "field 'llA'", LinearLayout.class);
    llAClickView = view;
    // DebouncingOnClickListener ignores further taps until the main thread handles its posted
    // reset, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Options B, C and D repeat the same lookup, cast and listener pattern as option A.
    target.ivB = Utils.findRequiredViewAsType(source, R.id.iv_b, "field 'ivB'", ImageView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_b, "field 'llB' and method 'onViewClicked'");
    target.llB = Utils.castView(view, R.id.ll_b, "field 'llB'", LinearLayout.class);
    llBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivC = Utils.findRequiredViewAsType(source, R.id.iv_c, "field 'ivC'", ImageView.class);
    target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_c, "field 'llC' and method 'onViewClicked'");
    target.llC = Utils.castView(view, R.id.ll_c, "field 'llC'", LinearLayout.class);
    llCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivD = Utils.findRequiredViewAsType(source, R.id.iv_d, "field 'ivD'", ImageView.class);
    target.tvD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tvD'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_d, "field 'llD' and method 'onViewClicked'");
    target.llD = Utils.castView(view, R.id.ll_d, "field 'llD'", LinearLayout.class);
    llDClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and clearing the field first means a repeated call finds null
    // and throws IllegalStateException instead of touching the views again.
    DanXuanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Clearing the listeners stops the row views from holding the anonymous listeners, which
    // capture the fragment.
    llAClickView.setOnClickListener(null);
    llAClickView = null;
    llBClickView.setOnClickListener(null);
    llBClickView = null;
    llCClickView.setOnClickListener(null);
    llCClickView = null;
    llDClickView.setOnClickListener(null);
    llDClickView = null;
  }
}
