/*
 * Attaches ChatFragment's message RecyclerView from the inflated view and clears the field again
 * on unbind, following Butter Knife's Unbinder contract. findRequiredViewAsType throws when the id
 * is missing from the layout or the view has a different type.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.recycleViewMessage = Utils.findRequiredViewAsType(source, R.id.recycle_view_messages, "field 'recycleViewMessage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second call throws, because target is set to null by the first one. Each binding may be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleViewMessage = null;
  }
}
