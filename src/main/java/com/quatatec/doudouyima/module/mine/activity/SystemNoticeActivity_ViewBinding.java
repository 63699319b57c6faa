/*
 * Fills and clears the three ItemInfoView fields that SystemNoticeActivity declares with BindView.
 * The one-argument constructor searches the window's decor view, while the two-argument one
 * searches the given root. findRequiredViewAsType throws if an ID is missing or has the wrong
 * type. unbind nulls the fields and the target, so calling it twice throws.
 */
package com.quatatec.doudouyima.module.mine.activity;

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
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemNoticeActivity_ViewBinding(SystemNoticeActivity target, View source) {
    this.target = target;

    target.replyNewNotice = Utils.findRequiredViewAsType(source, R.id.reply_new_notice, "field 'replyNewNotice'", ItemInfoView.class);
    target.chatNewNotice = Utils.findRequiredViewAsType(source, R.id.chat_new_notice, "field 'chatNewNotice'", ItemInfoView.class);
    target.switchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'switchNotice'", ItemInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNoticeActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyNewNotice = null;
    target.chatNewNotice = null;
    target.switchNotice = null;
  }
}
