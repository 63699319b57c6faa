/*
 * Binds ChatFragment's fields to views found under the given root view and sends the clicks of six
 * views to the fragment's single onViewClicked handler. The constructor does all lookups and
 * listener setup in one pass and keeps each clicked view in a private field. unbind later clears
 * the fragment's fields and detaches those listeners. The two calls must come in that order, and
 * unbind may run only once, because it drops its target and throws on a second call.
 */
package com.quatatec.doudouyima.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.widget.ChatBottomView;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private ChatFragment target;

  /**
   * The views that take clicks are kept here, apart from the fragment's fields, so unbind can
   * remove their listeners even for the three views that have no matching field.
   */
  private View textNameView;

  private View imageSelectView;

  private View iconSendView;

  private View layoutChatInputView;

  private View imageForestView;

  private View imageUserCenterView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // description is the text used in that error. A layout that drops one of these ids therefore
    // fails at bind time, not later.
    target.recyclerViewChatContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_chat_content, "field 'recyclerViewChatContent'", XRecyclerView.class);
    target.layoutChatContainer = Utils.findRequiredViewAsType(source, R.id.layout_chat_container, "field 'layoutChatContainer'", FrameLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", RelativeLayout.class);
    target.layoutChatBottom = Utils.findRequiredViewAsType(source, R.id.layout_chat_bottom, "field 'layoutChatBottom'", ConstraintLayout.class);
    target.viewChatBottom = Utils.findRequiredViewAsType(source, R.id.view_chat_bottom, "field 'viewChatBottom'", ChatBottomView.class);
    // A view that is both a field and a click target is found as a plain View first and then cast,
    // so one reference serves both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.text_name, "field 'textName' and method 'onViewClicked'");
    target.textName = Utils.castView(view, R.id.text_name, "field 'textName'", TextView.class);
    textNameView = view;
    // ButterKnife's debouncing listener drops a further click that arrives before the main thread
    // runs again, so a fast double tap reaches onViewClicked once. The shared handler must tell
    // views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editChatBottom = Utils.findRequiredViewAsType(source, R.id.edit_chat_bottom, "field 'editChatBottom'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_select, "field 'imageSelect' and method 'onViewClicked'");
    target.imageSelect = Utils.castView(view, R.id.image_select, "field 'imageSelect'", ImageView.class);
    imageSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_send, "field 'iconSend' and method 'onViewClicked'");
    target.iconSend = Utils.castView(view, R.id.icon_send, "field 'iconSend'", ImageView.class);
    iconSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBottomInput = Utils.findRequiredViewAsType(source, R.id.layout_bottom_input, "field 'layoutBottomInput'", LinearLayout.class);
    target.layoutPopView = Utils.findRequiredViewAsType(source, R.id.layout_pop_view, "field 'layoutPopView'", RelativeLayout.class);
    target.centerRedPointer = Utils.findRequiredViewAsType(source, R.id.text_personal_red_pointer, "field 'centerRedPointer'", TextView.class);
    // For this view and the next two only a click handler is bound; the fragment has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.layout_chat_input, "method 'onViewClicked'");
    layoutChatInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_forest, "method 'onViewClicked'");
    imageForestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_user_center, "method 'onViewClicked'");
    imageUserCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second call would find the stored views already null, so this check reports it as an
    // explicit state error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references into the view tree it was bound to.
    target.recyclerViewChatContent = null;
    target.layoutChatContainer = null;
    target.mLayoutRoot = null;
    target.layoutChatBottom = null;
    target.viewChatBottom = null;
    target.textName = null;
    target.editChatBottom = null;
    target.imageSelect = null;
    target.iconSend = null;
    target.layoutBottomInput = null;
    target.layoutPopView = null;
    target.centerRedPointer = null;

    // Each listener is removed before its stored view is dropped, so the views no longer hold
    // listener objects that reference the fragment.
    textNameView.setOnClickListener(null);
    textNameView = null;
    imageSelectView.setOnClickListener(null);
    imageSelectView = null;
    iconSendView.setOnClickListener(null);
    iconSendView = null;
    layoutChatInputView.setOnClickListener(null);
    layoutChatInputView = null;
    imageForestView.setOnClickListener(null);
    imageForestView = null;
    imageUserCenterView.setOnClickListener(null);
    imageUserCenterView = null;
  }
}
