/*
 * Connects YanXiuDetailsActivity's annotated fields to views in its layout and routes clicks on
 * five of those views to onViewClicked. The one-argument constructor searches from the window's
 * decor view, so it needs setContentView to have run first. Each required lookup throws, naming
 * the field, if the id is missing or the view has the wrong type. The five clickable views are
 * also kept here so that unbind can detach their listeners. unbind clears every bound field on the
 * activity and may run only once.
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

public class YanXiuDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to reject a second call.
   */
  private YanXiuDetailsActivity target;

  /**
   * This and the next four view fields exist only so unbind can remove the click listeners it set.
   */
  private View lljianjieView;

  private View llBackView;

  private View llSettView;

  private View llTopOneView;

  private View tvShenqingView;

  @UiThread
  public YanXiuDetailsActivity_ViewBinding(YanXiuDetailsActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YanXiuDetailsActivity_ViewBinding(final YanXiuDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Two steps instead of one because the untyped View is needed for setOnClickListener and for
    // the saved reference, while the field needs the cast type.
    view = Utils.findRequiredView(source, R.id.ll_top_jianjie, "field 'lljianjie' and method 'onViewClicked'");
    target.lljianjie = Utils.castView(view, R.id.ll_top_jianjie, "field 'lljianjie'", LinearLayout.class);
    lljianjieView = view;
    // Debouncing drops rapid repeated taps, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single call and are not kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sett, "field 'llSett' and method 'onViewClicked'");
    target.llSett = Utils.castView(view, R.id.ll_sett, "field 'llSett'", LinearLayout.class);
    llSettView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivPxDetailsHead = Utils.findRequiredViewAsType(source, R.id.iv_px_details_head, "field 'ivPxDetailsHead'", ImageView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.tvTopYixue = Utils.findRequiredViewAsType(source, R.id.tv_top_yixue, "field 'tvTopYixue'", TextView.class);
    target.tvTopYongshi = Utils.findRequiredViewAsType(source, R.id.tv_top_yongshi, "field 'tvTopYongshi'", TextView.class);
    target.tvTopKaikeshijian = Utils.findRequiredViewAsType(source, R.id.tv_top_kaikeshijian, "field 'tvTopKaikeshijian'", TextView.class);
    target.llTopDetauils = Utils.findRequiredViewAsType(source, R.id.ll_top_detauils, "field 'llTopDetauils'", LinearLayout.class);
    target.tvTopShijian = Utils.findRequiredViewAsType(source, R.id.tv_top_shijian, "field 'tvTopShijian'", TextView.class);
    target.tvTopAnpai = Utils.findRequiredViewAsType(source, R.id.tv_top_anpai, "field 'tvTopAnpai'", TextView.class);
    target.tvTopXuefen = Utils.findRequiredViewAsType(source, R.id.tv_top_xuefen, "field 'tvTopXuefen'", TextView.class);
    target.tvTopZhengshu = Utils.findRequiredViewAsType(source, R.id.tv_top_zhengshu, "field 'tvTopZhengshu'", TextView.class);
    target.tvTopShouke = Utils.findRequiredViewAsType(source, R.id.tv_top_shouke, "field 'tvTopShouke'", TextView.class);
    target.tvTopJianjie = Utils.findRequiredViewAsType(source, R.id.tv_top_jianjie, "field 'tvTopJianjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_top_one, "field 'llTopOne' and method 'onViewClicked'");
    target.llTopOne = Utils.castView(view, R.id.ll_top_one, "field 'llTopOne'", LinearLayout.class);
    llTopOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shenqing, "field 'tvShenqing' and method 'onViewClicked'");
    target.tvShenqing = Utils.castView(view, R.id.tv_shenqing, "field 'tvShenqing'", TextView.class);
    tvShenqingView = view;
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
    YanXiuDetailsActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity reads null, so later code that touches a view
    // fails at once.
    target.lljianjie = null;
    target.llBack = null;
    target.tvTitle = null;
    target.llSett = null;
    target.llTop = null;
    target.ivPxDetailsHead = null;
    target.tvTopName = null;
    target.tvTopYixue = null;
    target.tvTopYongshi = null;
    target.tvTopKaikeshijian = null;
    target.llTopDetauils = null;
    target.tvTopShijian = null;
    target.tvTopAnpai = null;
    target.tvTopXuefen = null;
    target.tvTopZhengshu = null;
    target.tvTopShouke = null;
    target.tvTopJianjie = null;
    target.llTopOne = null;
    target.tvShenqing = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    lljianjieView.setOnClickListener(null);
    lljianjieView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSettView.setOnClickListener(null);
    llSettView = null;
    llTopOneView.setOnClickListener(null);
    llTopOneView = null;
    tvShenqingView.setOnClickListener(null);
    tvShenqingView = null;
  }
}
