/*
 * Binds GuardListFragment's recycleView to the view with id recycle_view in the given source, and
 * fails if that view is missing or is not an XRecyclerView. unbind clears the field and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.quatatec.doudouyima.module.task.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class GuardListFragment_ViewBinding implements Unbinder {
  private GuardListFragment target;

  @UiThread
  public GuardListFragment_ViewBinding(GuardListFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
