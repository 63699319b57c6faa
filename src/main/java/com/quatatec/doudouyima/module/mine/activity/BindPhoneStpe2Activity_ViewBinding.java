/*
 * Connects BindPhoneStpe2Activity's four view fields to the views with matching ids and clears
 * them on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * throws, naming the field, if the view is absent or not of the expected class.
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

public class BindPhoneStpe2Activity_ViewBinding implements Unbinder {
  private BindPhoneStpe2Activity target;

  @UiThread
  public BindPhoneStpe2Activity_ViewBinding(BindPhoneStpe2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneStpe2Activity_ViewBinding(BindPhoneStpe2Activity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_sendcode, "field 'tvSendCode'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneStpe2Activity target = this.target;
    // unbind may be called only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.btnNext = null;
  }
}
