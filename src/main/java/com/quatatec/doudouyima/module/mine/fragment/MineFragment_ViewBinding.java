/*
 * Binds eleven view fields of MineFragment to the views with the matching ids inside a given root
 * view, and nulls them again on unbind. Each lookup finds the view by id, casts it to the field's
 * type and reports the quoted field name when the view is missing or has another type. The binding
 * holds its target until unbind, which may run only once: it clears the target first, so a second
 * call throws IllegalStateException.
 */
package com.quatatec.doudouyima.module.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemMine;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; unbind uses a null value to reject a second call.
   */
  private MineFragment target;

  /**
   * source must contain all eleven ids, including swipe_refesh and menstrual_period; a missing one
   * makes the constructor throw.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.swipe_refesh = Utils.findRequiredViewAsType(source, R.id.swipe_refesh, "field 'swipe_refesh'", SwipeRefreshLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.upload_icon = Utils.findRequiredViewAsType(source, R.id.upload_icon, "field 'upload_icon'", ItemMine.class);
    target.share_to_people = Utils.findRequiredViewAsType(source, R.id.share_to_people, "field 'share_to_people'", ItemMine.class);
    target.menstrualPeriod = Utils.findRequiredViewAsType(source, R.id.menstrual_period, "field 'menstrualPeriod'", ItemMine.class);
    // As in MineFragment2's binding, teasing fills feedback and tv_phone fills tvNickName.
    target.feedback = Utils.findRequiredViewAsType(source, R.id.teasing, "field 'feedback'", ItemMine.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", ItemMine.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ItemMine.class);
    target.llUserSeting = Utils.findRequiredViewAsType(source, R.id.ll_user_setting, "field 'llUserSeting'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvNickName'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind fails the check
    // above.
    this.target = null;

    // Nulls the same eleven fields the constructor set, so no field keeps a view from the
    // torn-down layout.
    target.swipe_refesh = null;
    target.ivHead = null;
    target.upload_icon = null;
    target.share_to_people = null;
    target.menstrualPeriod = null;
    target.feedback = null;
    target.aboutUs = null;
    target.setting = null;
    target.llUserSeting = null;
    target.tvNickName = null;
    target.adContainer = null;
  }
}
