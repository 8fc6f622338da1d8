/*
 * Binds the archive screen's eleven view fields on XueXiDangAnActivity and sends clicks on the
 * back row and the year-selector row to onViewClicked. Only these two clickable views keep a raw
 * View reference, so unbind can detach their listeners after nulling all the fields. unbind may
 * run once; a second call throws.
 */
package com.example.lsproject.activity.ycpx.xxda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class XueXiDangAnActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null makes a second unbind call throw IllegalStateException.
   */
  private XueXiDangAnActivity target;

  private View llBackView;

  private View llSelect1View;

  @UiThread
  public XueXiDangAnActivity_ViewBinding(XueXiDangAnActivity target) {
    // Looks views up in the window's decor view, which needs setContentView to have run first;
    // onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XueXiDangAnActivity_ViewBinding(final XueXiDangAnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description, when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Butterknife's debouncing listener drops repeated clicks posted in quick succession before
    // they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are found and cast in one call, and no raw View is kept for
    // them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelect1 = Utils.findRequiredViewAsType(source, R.id.tv_select1, "field 'tvSelect1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select1, "field 'llSelect1' and method 'onViewClicked'");
    target.llSelect1 = Utils.castView(view, R.id.ll_select1, "field 'llSelect1'", LinearLayout.class);
    llSelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // viewShadow2 is declared as a plain View, so no cast is needed.
    target.viewShadow2 = Utils.findRequiredView(source, R.id.view_shadow2, "field 'viewShadow2'");
    target.tvCishu = Utils.findRequiredViewAsType(source, R.id.tv_cishu, "field 'tvCishu'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvFen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tvFen'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XueXiDangAnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.llBack = null;
    target.tvTitle = null;
    target.tvSelect1 = null;
    target.llSelect1 = null;
    target.swipeTarget = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.viewShadow2 = null;
    target.tvCishu = null;
    target.tvHour = null;
    target.tvFen = null;

    // Listeners are removed through the saved raw Views, which releases the callbacks that capture
    // target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llSelect1View.setOnClickListener(null);
    llSelect1View = null;
  }
}
