/*
 * Wires the view fields of MineFragment to the views with matching ids in the inflated layout, and
 * clears them again when unbinding. The constructor looks up all 13 fields at once. unbind nulls
 * each one and works only once per binding.
 */
package com.quatatec.doudouyima.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemMineView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name is used in that error message.
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", ItemMineView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.upload_icon = Utils.findRequiredViewAsType(source, R.id.upload_icon, "field 'upload_icon'", ItemMineView.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.about_us, "field 'aboutUs'", ItemMineView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ItemMineView.class);
    target.llPeriod = Utils.findRequiredViewAsType(source, R.id.ll_period, "field 'llPeriod'", LinearLayout.class);
    target.llWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'llWeek'", LinearLayout.class);
    target.llUserSeting = Utils.findRequiredViewAsType(source, R.id.ll_user_setting, "field 'llUserSeting'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvMenstrualDays = Utils.findRequiredViewAsType(source, R.id.menstrualDays, "field 'tvMenstrualDays'", TextView.class);
    target.tvMenstrualCycle = Utils.findRequiredViewAsType(source, R.id.menstrualCycle, "field 'tvMenstrualCycle'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views after they are destroyed.
    target.feedback = null;
    target.roundedImageView = null;
    target.upload_icon = null;
    target.aboutUs = null;
    target.setting = null;
    target.llPeriod = null;
    target.llWeek = null;
    target.llUserSeting = null;
    target.tvNickName = null;
    target.tvFlag = null;
    target.tvMenstrualDays = null;
    target.tvMenstrualCycle = null;
    target.tv_notice = null;
  }
}
