/*
 * Connects LanguageBaseFragment's two view fields to views found by id in the inflated layout, and
 * clears them on unbind. findRequiredViewAsType fails if a view is missing or has another type.
 * unbind throws on a second call because the first call nulls the target reference.
 */
package com.quatatec.doudouyima.module.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class LanguageBaseFragment_ViewBinding implements Unbinder {
  private LanguageBaseFragment target;

  @UiThread
  public LanguageBaseFragment_ViewBinding(LanguageBaseFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.corpus_refresh_layout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.corpus_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LanguageBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
