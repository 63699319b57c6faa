/*
 * Fills DakaFragment's two annotated view fields from a root view, and nulls them again on unbind.
 */
package com.quatatec.doudouyima.module.daka;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DakaFragment_ViewBinding implements Unbinder {
  private DakaFragment target;

  @UiThread
  public DakaFragment_ViewBinding(DakaFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so a layout
    // mismatch shows up at bind time.
    target.xrecycle_view = Utils.findRequiredViewAsType(source, R.id.xrecycle_view, "field 'xrecycle_view'", SwipeRecyclerView.class);
    target.swipe_refesh = Utils.findRequiredViewAsType(source, R.id.swipe_refesh, "field 'swipe_refesh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DakaFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecycle_view = null;
    target.swipe_refesh = null;
  }
}
