/*
 * Connects NoticeMessageActivity's list field and pull-refresh field to views in its layout, and
 * clears both again on unbind. The one-argument constructor searches the window's decor view.
 * Utils.findRequiredViewAsType fails if an id is absent or if the view has another type.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;

public class NoticeMessageActivity_ViewBinding implements Unbinder {
  private NoticeMessageActivity target;

  @UiThread
  public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeMessageActivity_ViewBinding(NoticeMessageActivity target, View source) {
    this.target = target;

    target.mXRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'mXRecyclerView'", XRecyclerView.class);
    target.mPullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'mPullRefreshLayout'", GetPullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMessageActivity target = this.target;
    // A second unbind call finds the target already cleared and throws, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXRecyclerView = null;
    target.mPullRefreshLayout = null;
  }
}
