/*
 * Connects YanXiuStudyActivity's annotated fields to views found under a layout root and routes
 * clicks on its seven clickable LinearLayouts to the activity's onClick. The constructor looks up
 * each required view by id and casts it to the field's type. For each clickable view it also keeps
 * the view in a private field and installs a debouncing listener. unbind reverses this once: it
 * nulls the activity's fields, detaches the listeners from the kept views and throws if it is
 * called again.
 */
package com.example.lsproject.activity.yxxx;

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
import com.example.lsproject.tools.NoScrollViewPager;

public class YanXiuStudyActivity_ViewBinding implements Unbinder {
  private YanXiuStudyActivity target;

  private View llBackView;
  private View llLbView;
  private View llFlView;
  private View llAllView;
  private View llJxView;
  private View llKsView;
  private View llJsView;

  @UiThread
  public YanXiuStudyActivity_ViewBinding(YanXiuStudyActivity target) {
    // Uses the window's decor view as the search root, so it has to run after setContentView has
    // placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YanXiuStudyActivity_ViewBinding(final YanXiuStudyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the layout, so a missing
    // view shows up at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The view is kept so that unbind can remove its listener later.
    llBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already handled,
    // then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLb = Utils.findRequiredViewAsType(source, R.id.iv_lb, "field 'ivLb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_lb, "field 'llLb' and method 'onClick'");
    target.llLb = Utils.castView(view, R.id.ll_lb, "field 'llLb'", LinearLayout.class);
    llLbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivFl = Utils.findRequiredViewAsType(source, R.id.iv_fl, "field 'ivFl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fl, "field 'llFl' and method 'onClick'");
    target.llFl = Utils.castView(view, R.id.ll_fl, "field 'llFl'", LinearLayout.class);
    llFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    // Indicator views are bound as plain View, so no cast is needed.
    target.vAll = Utils.findRequiredView(source, R.id.v_all, "field 'vAll'");
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onClick'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvJx = Utils.findRequiredViewAsType(source, R.id.tv_jx, "field 'tvJx'", TextView.class);
    target.vJx = Utils.findRequiredView(source, R.id.v_jx, "field 'vJx'");
    view = Utils.findRequiredView(source, R.id.ll_jx, "field 'llJx' and method 'onClick'");
    target.llJx = Utils.castView(view, R.id.ll_jx, "field 'llJx'", LinearLayout.class);
    llJxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvKs = Utils.findRequiredViewAsType(source, R.id.tv_ks, "field 'tvKs'", TextView.class);
    target.vKs = Utils.findRequiredView(source, R.id.v_ks, "field 'vKs'");
    view = Utils.findRequiredView(source, R.id.ll_ks, "field 'llKs' and method 'onClick'");
    target.llKs = Utils.castView(view, R.id.ll_ks, "field 'llKs'", LinearLayout.class);
    llKsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvJs = Utils.findRequiredViewAsType(source, R.id.tv_js, "field 'tvJs'", TextView.class);
    target.vJs = Utils.findRequiredView(source, R.id.v_js, "field 'vJs'");
    view = Utils.findRequiredView(source, R.id.ll_js, "field 'llJs' and method 'onClick'");
    target.llJs = Utils.castView(view, R.id.ll_js, "field 'llJs'", LinearLayout.class);
    llJsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager, llTop and the two filter labels have no click handling, so only their fields are
    // set.
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", NoScrollViewPager.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvLb = Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'tvLb'", TextView.class);
    target.tvFl = Utils.findRequiredViewAsType(source, R.id.tv_fl, "field 'tvFl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YanXiuStudyActivity target = this.target;
    // Because target is nulled right after this check, a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.ivLb = null;
    target.llLb = null;
    target.ivFl = null;
    target.llFl = null;
    target.tvAll = null;
    target.vAll = null;
    target.llAll = null;
    target.tvJx = null;
    target.vJx = null;
    target.llJx = null;
    target.tvKs = null;
    target.vKs = null;
    target.llKs = null;
    target.tvJs = null;
    target.vJs = null;
    target.llJs = null;
    target.vpMain = null;
    target.llTop = null;
    target.tvLb = null;
    target.tvFl = null;

    // Removing the listeners cuts the path from the views to the activity through the anonymous
    // listeners, each of which captures target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llLbView.setOnClickListener(null);
    llLbView = null;
    llFlView.setOnClickListener(null);
    llFlView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
    llJxView.setOnClickListener(null);
    llJxView = null;
    llKsView.setOnClickListener(null);
    llKsView = null;
    llJsView.setOnClickListener(null);
    llJsView = null;
  }
}
