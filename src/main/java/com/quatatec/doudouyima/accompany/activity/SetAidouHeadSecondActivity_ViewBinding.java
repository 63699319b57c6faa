/*
 * Fills the activity's annotated view fields. The one-argument constructor uses the window's decor
 * view as the root. The two-argument constructor finds each id under that root and casts it,
 * failing if a view is missing or has another type. unbind nulls those same fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemInfoView;

public class SetAidouHeadSecondActivity_ViewBinding implements Unbinder {
  private SetAidouHeadSecondActivity target;

  @UiThread
  public SetAidouHeadSecondActivity_ViewBinding(SetAidouHeadSecondActivity target) {
    // Lookups cover the whole window, so this constructor only works after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAidouHeadSecondActivity_ViewBinding(SetAidouHeadSecondActivity target, View source) {
    this.target = target;

    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView_idou, "field 'roundedImageView'", RoundedImageView.class);
    target.item_what = Utils.findRequiredViewAsType(source, R.id.item_what, "field 'item_what'", ItemInfoView.class);
    target.item_who = Utils.findRequiredViewAsType(source, R.id.item_who, "field 'item_who'", ItemInfoView.class);
    target.item_call = Utils.findRequiredViewAsType(source, R.id.item_call, "field 'item_call'", ItemInfoView.class);
    target.item_cal_me = Utils.findRequiredViewAsType(source, R.id.item_cal_me, "field 'item_cal_me'", ItemInfoView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAidouHeadSecondActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageView = null;
    target.item_what = null;
    target.item_who = null;
    target.item_call = null;
    target.item_cal_me = null;
    target.btnFinish = null;
  }
}
