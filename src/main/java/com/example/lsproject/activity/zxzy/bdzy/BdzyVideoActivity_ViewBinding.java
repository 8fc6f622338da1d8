/*
 * Binds BdzyVideoActivity's view fields to the views in its layout, and clears those fields again
 * on unbind.
 */
package com.example.lsproject.activity.zxzy.bdzy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lsproject.R;
import com.example.lsproject.tools.StandardGSYVideoPlayer;

public class BdzyVideoActivity_ViewBinding implements Unbinder {
  private BdzyVideoActivity target;

  @UiThread
  public BdzyVideoActivity_ViewBinding(BdzyVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BdzyVideoActivity_ViewBinding(BdzyVideoActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field name is
    // used in the error raised when the view is missing or is of another type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.rvListvideo = Utils.findRequiredViewAsType(source, R.id.rv_listvideo, "field 'rvListvideo'", RecyclerView.class);
    target.activityPlay = Utils.findRequiredViewAsType(source, R.id.activity_play, "field 'activityPlay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BdzyVideoActivity target = this.target;
    // A second unbind throws. Nulling the fields afterwards drops the activity's references to its
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTitle = null;
    target.videoPlayer = null;
    target.rvListvideo = null;
    target.activityPlay = null;
  }
}
