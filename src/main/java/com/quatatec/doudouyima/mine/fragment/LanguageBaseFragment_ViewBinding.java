/*
 * Assigns the base fragment's refresh layout and RecyclerView from the corpus layout ids, which
 * initViews then uses, and nulls both on unbind.
 */
package com.quatatec.doudouyima.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;

public class LanguageBaseFragment_ViewBinding implements Unbinder {
  private LanguageBaseFragment target;

  @UiThread
  public LanguageBaseFragment_ViewBinding(LanguageBaseFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a mismatched type fails during binding.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.corpus_refresh_layout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.corpus_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageBaseFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
