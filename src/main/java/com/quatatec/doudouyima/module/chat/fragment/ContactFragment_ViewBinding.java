/*
 * Binds four views of a ContactFragment, looked up by id in the given root view, into the
 * fragment's fields, and clears them again on unbind. The constructor does all the lookups at
 * once. Unbind nulls its own target before it clears the fields, so a second call throws.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'relativeLayout'", RelativeLayout.class);
    target.xrecycle_view = Utils.findRequiredViewAsType(source, R.id.xrecycle_view, "field 'xrecycle_view'", SwipeRecyclerView.class);
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.swipe_refesh = Utils.findRequiredViewAsType(source, R.id.swipe_refesh, "field 'swipe_refesh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.xrecycle_view = null;
    target.tv_add = null;
    target.swipe_refesh = null;
  }
}
