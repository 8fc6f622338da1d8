/*
 * Connects JIanDaFragment's annotated fields to views in its inflated layout and routes clicks on
 * the four choice rows to onViewClicked; ButterKnife.bind creates this object and returns it as
 * the Unbinder that the fragment stores. The constructor looks up each view by id and writes it
 * straight into the fragment's package-visible fields, and unbind reverses all of that. The four
 * row views are also kept here so their listeners can be removed later.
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

public class JIanDaFragment_ViewBinding implements Unbinder {
  private JIanDaFragment target;

  private View clickViewA;
  private View clickViewB;
  private View clickViewC;
  private View clickViewD;

  @UiThread
  public JIanDaFragment_ViewBinding(final JIanDaFragment target, View source) {
    this.target = target;

    // Reused for each clickable row, which is found once, cast for its field, kept as clickViewX
    // and given a listener.
    View view;
    target.tvDanxuanTitle = Utils.findRequiredViewAsType(source, R.id.tv_danxuan_title, "field 'tvDanxuanTitle'", TextView.class);
    target.tvDanxunNum = Utils.findRequiredViewAsType(source, R.id.tv_danxun_num, "field 'tvDanxunNum'", TextView.class);
    target.ivA = Utils.findRequiredViewAsType(source, R.id.iv_a, "field 'ivA'", ImageView.class);
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'llA' and method 'onViewClicked'");
    target.llA = Utils.castView(view, R.id.ll_a, "field 'llA'", LinearLayout.class);
    clickViewA = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivB = Utils.findRequiredViewAsType(source, R.id.iv_b, "field 'ivB'", ImageView.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_b, "field 'llB' and method 'onViewClicked'");
    target.llB = Utils.castView(view, R.id.ll_b, "field 'llB'", LinearLayout.class);
    clickViewB = view;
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
    clickViewC = view;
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
    clickViewD = view;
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
    JIanDaFragment target = this.target;
    // The first call clears target, so a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // itself may live on.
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

    // Removing the listeners stops the views from holding the anonymous classes, which reference
    // the fragment.
    clickViewA.setOnClickListener(null);
    clickViewA = null;
    clickViewB.setOnClickListener(null);
    clickViewB = null;
    clickViewC.setOnClickListener(null);
    clickViewC = null;
    clickViewD.setOnClickListener(null);
    clickViewD = null;
  }
}
