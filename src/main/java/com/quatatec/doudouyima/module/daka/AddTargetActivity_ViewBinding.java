/*
 * Connects AddTargetActivity's two @BindView EditText fields to their views and clears them again.
 * The one-argument constructor searches the activity's window decor view, while the two-argument
 * one searches the given view and fails if an id is missing or has the wrong type.
 */
package com.quatatec.doudouyima.module.daka;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class AddTargetActivity_ViewBinding implements Unbinder {
  private AddTargetActivity target;

  @UiThread
  public AddTargetActivity_ViewBinding(AddTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTargetActivity_ViewBinding(AddTargetActivity target, View source) {
    this.target = target;

    target.etTargetName = Utils.findRequiredViewAsType(source, R.id.etTargetName, "field 'etTargetName'", EditText.class);
    target.etTargetDesc = Utils.findRequiredViewAsType(source, R.id.etTargetDesc, "field 'etTargetDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTargetActivity target = this.target;
    // Clearing target before the fields makes a second unbind call reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTargetName = null;
    target.etTargetDesc = null;
  }
}
