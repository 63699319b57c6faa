/*
 * Connects BindPhoneStpe1Activity's four view fields to their views by id and clears them again on
 * unbind. The one-argument constructor looks in the window's decor view. A missing view, or one of
 * the wrong type, throws an exception that names the field, for example 'editText' for
 * R.id.et_code.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class BindPhoneStpe1Activity_ViewBinding implements Unbinder {
  private BindPhoneStpe1Activity target;

  @UiThread
  public BindPhoneStpe1Activity_ViewBinding(BindPhoneStpe1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneStpe1Activity_ViewBinding(BindPhoneStpe1Activity target, View source) {
    this.target = target;

    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tvGetCode'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneStpe1Activity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which is what makes the double-call check
    // work.
    this.target = null;

    target.btnNextStep = null;
    target.tvPhone = null;
    target.tvGetCode = null;
    target.editText = null;
  }
}
