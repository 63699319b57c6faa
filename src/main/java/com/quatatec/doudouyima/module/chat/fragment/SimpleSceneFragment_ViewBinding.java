/*
 * Fills a SimpleSceneFragment's scene indicator and view pager from its inflated view when
 * constructed, and nulls both fields on unbind so the fragment holds no views afterwards. A second
 * unbind throws because the target is already cleared.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.doudouyima.R;

public class SimpleSceneFragment_ViewBinding implements Unbinder {
  private SimpleSceneFragment target;

  @UiThread
  public SimpleSceneFragment_ViewBinding(SimpleSceneFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so both fields are
    // non-null once binding returns.
    target.sceneIndicator = Utils.findRequiredViewAsType(source, R.id.sceneIndicator, "field 'sceneIndicator'", SmartIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSceneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneIndicator = null;
    target.viewPager = null;
  }
}
