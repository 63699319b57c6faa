/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up each view
 * by id in the given root and stores it in the matching fragment field, and unbind clears those
 * fields again. The two calls pair up: construct once after the layout exists, and unbind once
 * when the views go away, so the fragment holds no view references afterward.
 */
package com.quatatec.doudouyima.module.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class.
    // The quoted field name only feeds that error message, so a missing view fails here rather
    // than later as a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.rl_top_layout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rl_top_layout'", RelativeLayout.class);
    target.timing_layout = Utils.findRequiredViewAsType(source, R.id.timing_layout, "field 'timing_layout'", RelativeLayout.class);
    target.ll_bubble = Utils.findRequiredViewAsType(source, R.id.ll_bubble, "field 'll_bubble'", LinearLayout.class);
    target.rv_date = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rv_date'", XRecyclerView.class);
    // The field name and the layout id differ here: the view comes from tv_pregnancy_rate.
    target.tvPregnancyRate = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy_rate, "field 'tvPregnancyRate'", TextView.class);
    target.tv_bubble_content = Utils.findRequiredViewAsType(source, R.id.tv_bubble_content, "field 'tv_bubble_content'", TextView.class);
    target.tv_start = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tv_start'", TextView.class);
    target.tv_noStart = Utils.findRequiredViewAsType(source, R.id.tv_noStart, "field 'tv_noStart'", TextView.class);
    target.btn_setting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btn_setting'", TextView.class);
    target.iv_flag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'iv_flag'", ImageView.class);
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind is rejected, so each binding must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvDay = null;
    target.tvDesc = null;
    target.rl_top_layout = null;
    target.timing_layout = null;
    target.ll_bubble = null;
    target.rv_date = null;
    target.tvPregnancyRate = null;
    target.tv_bubble_content = null;
    target.tv_start = null;
    target.tv_noStart = null;
    target.btn_setting = null;
    target.iv_flag = null;
    target.frame_layout = null;
  }
}
