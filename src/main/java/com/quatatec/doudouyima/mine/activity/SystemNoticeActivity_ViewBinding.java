/*
 * Connects SystemNoticeActivity's three ItemInfoView fields to the views with matching ids and
 * clears them again on unbind. Utils.findRequiredViewAsType looks each id up under the source view
 * and casts it. If a view is absent it throws instead of leaving the field null.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemInfoView;

public class SystemNoticeActivity_ViewBinding implements Unbinder {
  private SystemNoticeActivity target;

  @UiThread
  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target) {
    // With only the activity given, the lookup searches the window's decor view, which covers the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target, View source) {
    this.target = target;

    // The quoted field names only appear in the exception message when a lookup fails.
    target.replyNewNotice = Utils.findRequiredViewAsType(source, R.id.reply_new_notice, "field 'replyNewNotice'", ItemInfoView.class);
    target.chatNewNotice = Utils.findRequiredViewAsType(source, R.id.chat_new_notice, "field 'chatNewNotice'", ItemInfoView.class);
    target.switchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'switchNotice'", ItemInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNoticeActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws IllegalStateException
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyNewNotice = null;
    target.chatNewNotice = null;
    target.switchNotice = null;
  }
}
