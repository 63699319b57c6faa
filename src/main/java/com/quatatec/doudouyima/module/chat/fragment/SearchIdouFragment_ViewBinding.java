/*
 * Looks up SearchIdouFragment's four view fields by id in the given source view, each a required
 * lookup cast to its field's type, and unbind sets them back to null.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.MultipleStatusView;

public class SearchIdouFragment_ViewBinding implements Unbinder {
  private SearchIdouFragment target;

  @UiThread
  public SearchIdouFragment_ViewBinding(SearchIdouFragment target, View source) {
    this.target = target;

    // Each lookup passes the field's name, which appears in the error when a view is missing or
    // has the wrong type.
    target.fragment_ad = Utils.findRequiredViewAsType(source, R.id.fragment_ad, "field 'fragment_ad'", FrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refesh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchIdouFragment target = this.target;
    // Clearing target on the first unbind makes any second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_ad = null;
    target.swipeRefreshLayout = null;
    target.xRecyclerView = null;
    target.multipleStatusView = null;
  }
}
