/*
 * Connects WodepxDetailsActivity's view fields to views in its layout, and its onViewClicked
 * method to two of those views. The constructor looks up each view by id in the source view, casts
 * it and assigns the matching field. It also puts a debouncing click listener on the back view and
 * the exam view. Those two views are kept in fields so that unbind can remove their listeners
 * after nulling the activity's fields, and unbind succeeds only once.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;
import com.example.lsproject.view.FixedListView;

public class WodepxDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private WodepxDetailsActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View llBackView;

  private View tvZXKSView;

  @UiThread
  public WodepxDetailsActivity_ViewBinding(WodepxDetailsActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view, which
    // holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WodepxDetailsActivity_ViewBinding(final WodepxDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method from this description when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before the
    // previous one has been handled, and forwards accepted clicks to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPxDetailsHead = Utils.findRequiredViewAsType(source, R.id.iv_px_details_head, "field 'ivPxDetailsHead'", ImageView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.tvTopYixue = Utils.findRequiredViewAsType(source, R.id.tv_top_yixue, "field 'tvTopYixue'", TextView.class);
    target.tvTopYongshi = Utils.findRequiredViewAsType(source, R.id.tv_top_yongshi, "field 'tvTopYongshi'", TextView.class);
    target.tvTopKaikeshijian = Utils.findRequiredViewAsType(source, R.id.tv_top_kaikeshijian, "field 'tvTopKaikeshijian'", TextView.class);
    target.tvTopGongGao = Utils.findRequiredViewAsType(source, R.id.tv_top_gonggao, "field 'tvTopGongGao'", TextView.class);
    target.llTopDetauils = Utils.findRequiredViewAsType(source, R.id.ll_top_detauils, "field 'llTopDetauils'", LinearLayout.class);
    target.tvTopBiaozhun = Utils.findRequiredViewAsType(source, R.id.tv_top_biaozhun, "field 'tvTopBiaozhun'", TextView.class);
    target.tvTopKaoheshijian = Utils.findRequiredViewAsType(source, R.id.tv_top_kaoheshijian, "field 'tvTopKaoheshijian'", TextView.class);
    target.tvTopFudaoyuan = Utils.findRequiredViewAsType(source, R.id.tv_top_fudaoyuan, "field 'tvTopFudaoyuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zaixiankaoshi, "field 'tvZXKS' and method 'onViewClicked'");
    target.tvZXKS = Utils.castView(view, R.id.tv_zaixiankaoshi, "field 'tvZXKS'", TextView.class);
    tvZXKSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvKecheng = Utils.findRequiredViewAsType(source, R.id.rv_kecheng, "field 'rvKecheng'", FixedListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sl, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WodepxDetailsActivity target = this.target;
    // A second unbind throws an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.ivPxDetailsHead = null;
    target.tvTopName = null;
    target.tvTopYixue = null;
    target.tvTopYongshi = null;
    target.tvTopKaikeshijian = null;
    target.tvTopGongGao = null;
    target.llTopDetauils = null;
    target.tvTopBiaozhun = null;
    target.tvTopKaoheshijian = null;
    target.tvTopFudaoyuan = null;
    target.tvZXKS = null;
    target.rvKecheng = null;
    target.scrollView = null;

    // Listeners are removed so the views no longer reference the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvZXKSView.setOnClickListener(null);
    tvZXKSView = null;
  }
}
