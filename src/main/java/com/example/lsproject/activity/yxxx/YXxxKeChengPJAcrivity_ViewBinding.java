/*
 * Wires the comment activity's views to its fields using lookups that throw when an id is missing
 * from the layout. It also connects the back, title and publish views to onViewClicked. The
 * one-argument constructor searches the window's decor view, so the content view must already be
 * set. unbind reverses the work by nulling every field and detaching the three click listeners,
 * and it may run only once.
 */
package com.example.lsproject.activity.yxxx;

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

/**
 * Keeps the target and the three clickable views so that unbind can detach their listeners later.
 */
public class YXxxKeChengPJAcrivity_ViewBinding implements Unbinder {
  private YXxxKeChengPJAcrivity target;

  private View llBackView;

  private View tvTitleView;

  private View btnFabuView;

  @UiThread
  public YXxxKeChengPJAcrivity_ViewBinding(YXxxKeChengPJAcrivity target) {
    // Delegates with the decor view as the search root. onCreate calls ButterKnife.bind only after
    // setContentView, so the views exist at that point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YXxxKeChengPJAcrivity_ViewBinding(final YXxxKeChengPJAcrivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener suppresses clicks that follow each other too quickly
    // before passing the view to onViewClicked.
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
    // Views without click handlers are looked up and cast in one step.
    target.etPingjiaContent = Utils.findRequiredViewAsType(source, R.id.et_pingjia_content, "field 'etPingjiaContent'", EditText.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.rbOneStart = Utils.findRequiredViewAsType(source, R.id.rb_one_start, "field 'rbOneStart'", StarBar.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.rbTwoStart = Utils.findRequiredViewAsType(source, R.id.rb_two_start, "field 'rbTwoStart'", StarBar.class);
    view = Utils.findRequiredView(source, R.id.btn_fabu, "field 'btnFabu' and method 'onViewClicked'");
    target.btnFabu = Utils.castView(view, R.id.btn_fabu, "field 'btnFabu'", Button.class);
    btnFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.rbThreeStart = Utils.findRequiredViewAsType(source, R.id.rb_three_start, "field 'rbThreeStart'", StarBar.class);
    // The field rvPingjia is bound to the swipe_target id, so the field name and the layout id
    // differ.
    target.rvPingjia = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rvPingjia'", FixedListView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.ll_pj = Utils.findRequiredViewAsType(source, R.id.ll_pj, "field 'll_pj'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YXxxKeChengPJAcrivity target = this.target;
    // A second unbind throws, because the first one cleared target.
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

    // Listeners are removed from the kept views so that they no longer reference the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    btnFabuView.setOnClickListener(null);
    btnFabuView = null;
  }
}
