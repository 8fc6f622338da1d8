/*
 * Connects the activity's fields to views in its layout and sends clicks on the back, title and
 * publish views to onViewClicked. The constructor looks up each id in the source view, casts it to
 * the field's type and assigns it. The three clickable views are also kept in fields so that
 * unbind can detach their listeners. unbind sets every bound field to null and can run only once.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;
import com.example.lsproject.tools.StarBar;
import com.example.lsproject.view.FixedListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class KeChengPJAcrivity_ViewBinding implements Unbinder {
  private KeChengPJAcrivity target;

  /**
   * Holds the btn_fabu view so that unbind can remove its click listener.
   */
  private View view2131230839;

  /**
   * Holds the ll_back view for the same reason.
   */
  private View view2131231408;

  /**
   * Holds the tv_title view for the same reason.
   */
  private View view2131232221;

  @UiThread
  public KeChengPJAcrivity_ViewBinding(KeChengPJAcrivity target) {
    // Uses the window's decor view as the source, so this constructor only works after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeChengPJAcrivity_ViewBinding(final KeChengPJAcrivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text passed to it names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231408 = view;
    // DebouncingOnClickListener drops clicks that come too quickly after one another, so a double
    // tap on publish calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131232221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views have no click handler, so lookup and cast happen in one call.
    target.etPingjiaContent = Utils.findRequiredViewAsType(source, R.id.et_pingjia_content, "field 'etPingjiaContent'", EditText.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.rbOneStart = Utils.findRequiredViewAsType(source, R.id.rb_one_start, "field 'rbOneStart'", StarBar.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.rbTwoStart = Utils.findRequiredViewAsType(source, R.id.rb_two_start, "field 'rbTwoStart'", StarBar.class);
    view = Utils.findRequiredView(source, R.id.btn_fabu, "field 'btnFabu' and method 'onViewClicked'");
    target.btnFabu = Utils.castView(view, R.id.btn_fabu, "field 'btnFabu'", Button.class);
    view2131230839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.rbThreeStart = Utils.findRequiredViewAsType(source, R.id.rb_three_start, "field 'rbThreeStart'", StarBar.class);
    target.rvPingjia = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvPingjia'", FixedListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ll_pj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'll_pj'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeChengPJAcrivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.etPingjiaContent = null;
    target.tvOne = null;
    target.rbOneStart = null;
    target.tvTwo = null;
    target.rbTwoStart = null;
    target.btnFabu = null;
    target.tvThree = null;
    target.tvFour = null;
    target.rbThreeStart = null;
    target.rvPingjia = null;
    target.swipeToLoadLayout = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.ll_pj = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
    view2131230839.setOnClickListener(null);
    view2131230839 = null;
  }
}
