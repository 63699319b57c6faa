/*
 * Binds the profile setup screen's nine ItemInfoView rows and its finish button to layout views,
 * and releases them on unbind. Each lookup names its field in the message, so a missing or wrongly
 * typed view is reported by field. The constructor that takes only the activity searches its
 * window's decor view.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemInfoView;

public class PersionInfoSettingActivity_ViewBinding implements Unbinder {
  private PersionInfoSettingActivity target;

  @UiThread
  public PersionInfoSettingActivity_ViewBinding(PersionInfoSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionInfoSettingActivity_ViewBinding(PersionInfoSettingActivity target, View source) {
    this.target = target;

    target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ItemInfoView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", ItemInfoView.class);
    target.itemGender = Utils.findRequiredViewAsType(source, R.id.item_gender, "field 'itemGender'", ItemInfoView.class);
    target.itemCity = Utils.findRequiredViewAsType(source, R.id.item_city, "field 'itemCity'", ItemInfoView.class);
    target.itemBirth = Utils.findRequiredViewAsType(source, R.id.item_birth, "field 'itemBirth'", ItemInfoView.class);
    target.itemIdentity = Utils.findRequiredViewAsType(source, R.id.item_identity, "field 'itemIdentity'", ItemInfoView.class);
    target.itemMood = Utils.findRequiredViewAsType(source, R.id.item_mood, "field 'itemMood'", ItemInfoView.class);
    target.itemInterest = Utils.findRequiredViewAsType(source, R.id.item_interest, "field 'itemInterest'", ItemInfoView.class);
    target.itemCharater = Utils.findRequiredViewAsType(source, R.id.item_character, "field 'itemCharater'", ItemInfoView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionInfoSettingActivity target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity once unbind starts.
    this.target = null;

    // Each bound field is set back to null, so the activity keeps no references to its views after
    // unbinding.
    target.itemHead = null;
    target.itemName = null;
    target.itemGender = null;
    target.itemCity = null;
    target.itemBirth = null;
    target.itemIdentity = null;
    target.itemMood = null;
    target.itemInterest = null;
    target.itemCharater = null;
    target.btnFinish = null;
  }
}
