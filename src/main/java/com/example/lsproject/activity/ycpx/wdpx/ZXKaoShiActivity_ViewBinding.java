/*
 * Binds the exam screen's views to fields of ZXKaoShiActivity and sends clicks on five of them to
 * its onViewClicked method, then undoes all of this in unbind. The constructor looks up each view
 * by id in the source view, which is the window's decor view by default. It casts each view to the
 * field's type and stores it on the target. For each clickable view it also keeps the raw View, so
 * unbind can detach its listener after the target's fields are nulled. unbind may run once per
 * binding; a second call throws.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class ZXKaoShiActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind and is null afterwards; that null is what makes a repeated unbind
   * throw.
   */
  private ZXKaoShiActivity target;

  /**
   * Kept apart from target.llBack so unbind can still reach the view to remove its click listener
   * after the target's field is nulled.
   */
  private View llBackView;

  private View tvTitleView;

  private View tvShangView;

  private View tvSubView;

  private View tvXiaView;

  @UiThread
  public ZXKaoShiActivity_ViewBinding(ZXKaoShiActivity target) {
    // Looks views up in the whole window, so the activity must already have its content view set,
    // or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZXKaoShiActivity_ViewBinding(final ZXKaoShiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Butterknife's debouncing listener suppresses repeated clicks posted in quick succession, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vpZx has no click binding, so it is found and cast in one call and no raw View is kept for
    // it.
    target.vpZx = Utils.findRequiredViewAsType(source, R.id.vp_zx, "field 'vpZx'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_shang, "field 'tvShang' and method 'onViewClicked'");
    target.tvShang = Utils.castView(view, R.id.tv_shang, "field 'tvShang'", TextView.class);
    tvShangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onViewClicked'");
    target.tvSub = Utils.castView(view, R.id.tv_sub, "field 'tvSub'", TextView.class);
    tvSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xia, "field 'tvXia' and method 'onViewClicked'");
    target.tvXia = Utils.castView(view, R.id.tv_xia, "field 'tvXia'", TextView.class);
    tvXiaView = view;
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
    ZXKaoShiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to its views once bindings are cleared.
    target.llBack = null;
    target.tvTitle = null;
    target.vpZx = null;
    target.tvShang = null;
    target.tvSub = null;
    target.tvXia = null;

    // Removing the listeners releases the anonymous callbacks, which capture target, from the
    // views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvShangView.setOnClickListener(null);
    tvShangView = null;
    tvSubView.setOnClickListener(null);
    tvSubView = null;
    tvXiaView.setOnClickListener(null);
    tvXiaView = null;
  }
}
