/*
 * Binds RankListFragment's recycleView and mLayMyAidouRank to the views with ids recycle_view and
 * layMyAidouRank in the source, and fails when either view is absent or recycleView is not an
 * XRecyclerView. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.quatatec.doudouyima.module.task.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  @UiThread
  public RankListFragment_ViewBinding(RankListFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", XRecyclerView.class);
    target.mLayMyAidouRank = Utils.findRequiredView(source, R.id.layMyAidouRank, "field 'mLayMyAidouRank'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.mLayMyAidouRank = null;
  }
}
