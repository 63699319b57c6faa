/*
 * Finds the required recycler view under the given root and assigns it to ForestRankFragment's
 * mRecyclerView, throwing if the id is missing or the view has another type. unbind clears that
 * field and throws if called a second time.
 */
package com.quatatec.doudouyima.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.widget.ForestRecycleView;

public class ForestRankFragment_ViewBinding implements Unbinder {
  private ForestRankFragment target;

  @UiThread
  public ForestRankFragment_ViewBinding(ForestRankFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_forest_recycler_view, "field 'mRecyclerView'", ForestRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForestRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail at the null check.
    this.target = null;

    target.mRecyclerView = null;
  }
}
