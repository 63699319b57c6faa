/*
 * Looks up ThreeSceneFragment's one grid field by id as a required, type-checked view, and unbind
 * sets it back to null.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class ThreeSceneFragment_ViewBinding implements Unbinder {
  private ThreeSceneFragment target;

  @UiThread
  public ThreeSceneFragment_ViewBinding(ThreeSceneFragment target, View source) {
    this.target = target;

    target.recyclerViewScene = Utils.findRequiredViewAsType(source, R.id.recycle_scene, "field 'recyclerViewScene'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeSceneFragment target = this.target;
    // Clearing target on the first unbind makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewScene = null;
  }
}
