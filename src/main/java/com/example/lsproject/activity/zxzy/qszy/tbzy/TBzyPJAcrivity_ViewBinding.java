/*
 * Links TBzyPJAcrivity's view fields to views found by id in a source view, which is the window's
 * decor view when no source is given. Clicks on the back layout, the title and the publish button
 * go to onViewClicked through debouncing listeners. unbind reverses this: it nulls the activity's
 * fields, removes the three click listeners and can succeed only once.
 */
package com.example.lsproject.activity.zxzy.qszy.tbzy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Provides binding and unbinding of the views of {@link TBzyPJAcrivity}
 */
public class TBzyPJAcrivity_ViewBinding implements Unbinder {
  private TBzyPJAcrivity target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View llBackView;
  private View tvTitleView;
  private View btnFabuView;

  @UiThread
  public TBzyPJAcrivity_ViewBinding(TBzyPJAcrivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TBzyPJAcrivity_ViewBinding(final TBzyPJAcrivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the layout; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etPingjiaContent = Utils.findRequiredViewAsType(source, R.id.et_pingjia_content, "field 'etPingjiaContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_fabu, "field 'btnFabu' and method 'onViewClicked'");
    target.btnFabu = Utils.castView(view, R.id.btn_fabu, "field 'btnFabu'", Button.class);
    btnFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvPingjia = Utils.findRequiredViewAsType(source, R.id.rv_pingjia, "field 'rvPingjia'", ListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TBzyPJAcrivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.etPingjiaContent = null;
    target.btnFabu = null;
    target.rvPingjia = null;
    target.swipeToLoadLayout = null;
    target.llNoData = null;

    // Removes the listeners so these views no longer hold references back to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    btnFabuView.setOnClickListener(null);
    btnFabuView = null;
  }
}
