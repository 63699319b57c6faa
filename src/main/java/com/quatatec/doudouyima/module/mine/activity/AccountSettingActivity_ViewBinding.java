/*
 * Binds AccountSettingActivity's itemPhone, itemWeixin and itemNoticeMessage ItemInfoView fields
 * and its tvExit field to views found by ID, and sets them back to null on unbind, following
 * ButterKnife's Unbinder contract.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemInfoView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // With no source given, lookups use the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
    this.target = target;

    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", ItemInfoView.class);
    target.itemWeixin = Utils.findRequiredViewAsType(source, R.id.item_weixin, "field 'itemWeixin'", ItemInfoView.class);
    // tvExit is bound as a LinearLayout, so the view with ID tv_exit must be a LinearLayout or the
    // lookup fails.
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", LinearLayout.class);
    target.itemNoticeMessage = Utils.findRequiredViewAsType(source, R.id.item_notice_message, "field 'itemNoticeMessage'", ItemInfoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run again. After unbind, the
    // activity's four fields are null, so no code may use them afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemPhone = null;
    target.itemWeixin = null;
    target.tvExit = null;
    target.itemNoticeMessage = null;
  }
}
