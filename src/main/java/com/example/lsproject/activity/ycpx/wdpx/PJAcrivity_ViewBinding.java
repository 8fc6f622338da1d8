/*
 * Connects PJAcrivity to its layout. The constructor finds each required view by id, casts it to
 * the declared field type and stores it on the target activity. For ll_back, tv_title and btn_fabu
 * it also installs a debouncing click listener that forwards to onViewClicked. unbind reverses
 * this by nulling the activity's fields and removing the three listeners; the single-argument
 * constructor searches from the activity window's decor view.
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

public class PJAcrivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that the bindings are still live.
   */
  private PJAcrivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target
   * fields are nulled.
   */
  private View llBackView;

  private View tvTitleView;

  private View btnFabuView;

  @UiThread
  public PJAcrivity_ViewBinding(PJAcrivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PJAcrivity_ViewBinding(final PJAcrivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field and method in its message, if the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The listener hands the tapped view to onViewClicked, so the switch there can tell the views
    // apart by id.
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
    // Views with no click handler are found and cast in one step.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PJAcrivity target = this.target;
    // A second unbind call finds target already null and throws here.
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

    // Listeners are removed through the saved views, because the target fields were nulled just
    // above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    btnFabuView.setOnClickListener(null);
    btnFabuView = null;
  }
}
