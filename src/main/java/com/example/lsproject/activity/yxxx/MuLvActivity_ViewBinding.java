/*
 * Links MuLvActivity's back row, title, settings row and expandable list to its layout, and
 * releases them on unbind. The back row and the title each get a debouncing listener that calls
 * onViewClicked. Those two views are kept in fields so unbind can remove the listeners. A second
 * unbind throws IllegalStateException.
 */
package com.example.lsproject.activity.yxxx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lsproject.R;

public class MuLvActivity_ViewBinding implements Unbinder {
  private MuLvActivity target;

  private View view2131231408;

  private View view2131232221;

  @UiThread
  public MuLvActivity_ViewBinding(MuLvActivity target) {
    // Searches the whole window from its decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MuLvActivity_ViewBinding(final MuLvActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131231408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131232221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSett = Utils.findRequiredViewAsType(source, R.id.ll_sett, "field 'llSett'", LinearLayout.class);
    // Fails if the layout lacks eList or if that view is not an ExpandableListView.
    target.eList = Utils.findRequiredViewAsType(source, R.id.eList, "field 'eList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MuLvActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.llSett = null;
    target.eList = null;

    // Removing the listeners drops their hold on the activity.
    view2131231408.setOnClickListener(null);
    view2131231408 = null;
    view2131232221.setOnClickListener(null);
    view2131232221 = null;
  }
}
