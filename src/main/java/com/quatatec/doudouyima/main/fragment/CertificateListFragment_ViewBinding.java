/*
 * Connects CertificateListFragment's two bound fields to views in its inflated layout and clears
 * them again. The constructor looks up each view by id and fails with the given field description
 * if a view is missing or has the wrong type. unbind nulls the same fields and drops the fragment
 * reference.
 */
package com.quatatec.doudouyima.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;

public class CertificateListFragment_ViewBinding implements Unbinder {
  private CertificateListFragment target;

  @UiThread
  public CertificateListFragment_ViewBinding(CertificateListFragment target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mPullRefreshLayout'", GetPullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateListFragment target = this.target;
    // A second unbind throws because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.mPullRefreshLayout = null;
  }
}
