/*
 * Binds EmoticonFragment's refresh layout, grid, empty-state container, image and text to their
 * resource ids when the fragment's view is created. On unbind it clears those fields, so the
 * fragment keeps no reference to the destroyed view.
 */
package com.quatatec.doudouyima.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;

public class EmoticonFragment_ViewBinding implements Unbinder {
  private EmoticonFragment target;

  @UiThread
  public EmoticonFragment_ViewBinding(EmoticonFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here with an exception
    // naming the field from the description string.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.emoticon_refresh_layout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.emoticon_recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
    target.mEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'mEmptyImage'", ImageView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmoticonFragment target = this.target;
    // unbind may run only once. target is nulled before the fields are cleared, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyImage = null;
    target.mEmptyTextView = null;
  }
}
