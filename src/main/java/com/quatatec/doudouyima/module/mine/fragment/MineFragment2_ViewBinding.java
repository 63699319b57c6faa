/*
 * Binds the view fields of MineFragment2 to the views with the matching ids inside a given root
 * view and clears them again on unbind. The constructor looks up each id, casts the view to the
 * field's type and stores it, and the quoted field name goes into the error ButterKnife raises
 * when a view is missing or has another type. unbind may run only once per binding: it drops its
 * target first, so a second call throws IllegalStateException.
 */
package com.quatatec.doudouyima.module.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemMine;

public class MineFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value is how unbind detects a repeated call.
   */
  private MineFragment2 target;

  /**
   * source must contain all twelve ids; a missing id fails the whole construction before the
   * remaining fields are set.
   */
  @UiThread
  public MineFragment2_ViewBinding(MineFragment2 target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.upload_icon = Utils.findRequiredViewAsType(source, R.id.upload_icon, "field 'upload_icon'", ItemMine.class);
    target.share_to_people = Utils.findRequiredViewAsType(source, R.id.share_to_people, "field 'share_to_people'", ItemMine.class);
    target.contact_us = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contact_us'", ItemMine.class);
    target.my_sunshine = Utils.findRequiredViewAsType(source, R.id.my_sunshine, "field 'my_sunshine'", ItemMine.class);
    // Maps the id teasing to the feedback field and tv_phone to tvNickName.
    target.feedback = Utils.findRequiredViewAsType(source, R.id.teasing, "field 'feedback'", ItemMine.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", ItemMine.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ItemMine.class);
    target.llUserSeting = Utils.findRequiredViewAsType(source, R.id.ll_user_setting, "field 'llUserSeting'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvNickName'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any later call.
    this.target = null;

    // Nulling every field lets the fragment drop the views of its destroyed layout.
    target.ivHead = null;
    target.upload_icon = null;
    target.share_to_people = null;
    target.contact_us = null;
    target.my_sunshine = null;
    target.feedback = null;
    target.aboutUs = null;
    target.setting = null;
    target.llUserSeting = null;
    target.tvNickName = null;
    target.adContainer = null;
    target.ivClose = null;
  }
}
