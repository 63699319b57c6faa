/*
 * Finds the XRecyclerView with id x_recycle_view in the root view and stores it in
 * HotRecommendFragment.xRecyclerView; the lookup fails if that view is missing or has another
 * type. Unbind nulls the field and its own target, so a second call throws.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class HotRecommendFragment_ViewBinding implements Unbinder {
  private HotRecommendFragment target;

  @UiThread
  public HotRecommendFragment_ViewBinding(HotRecommendFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
