/*
 * Binds DietFragment's recyclerView field to a view in an inflated layout and clears it again in
 * unbind. The binding must be built after the layout exists, and unbind must be called only once.
 */
package com.quatatec.doudouyima.main.fragment;

import android.view.View;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 DietFragment 的视图。
 */
public class DietFragment_ViewBinding implements Unbinder {
  private DietFragment target;

  @UiThread
  public DietFragment_ViewBinding(final DietFragment target, View source) {
    this.target = target;

    // Fails when R.id.recycle_view is missing or is not an XRecyclerView, and names the field in
    // the error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
