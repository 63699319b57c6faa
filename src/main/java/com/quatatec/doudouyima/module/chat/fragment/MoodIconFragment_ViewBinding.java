/*
 * Looks up a MoodIconFragment's recycler view in the fragment's inflated view and stores it in the
 * fragment's field, then clears that field on unbind. Binding happens once in the constructor, and
 * unbind may run only once, since a second call throws.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class MoodIconFragment_ViewBinding implements Unbinder {
  private MoodIconFragment target;

  @UiThread
  public MoodIconFragment_ViewBinding(MoodIconFragment target, View source) {
    this.target = target;

    // Throws at once if the layout has no recycle_view or if that view is not an XRecyclerView, so
    // the field is set whenever the constructor returns.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodIconFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
