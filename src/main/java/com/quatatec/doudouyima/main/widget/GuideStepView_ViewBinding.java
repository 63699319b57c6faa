/*
 * Fills the five view fields of a GuideStepView by looking each id up in a source view, and clears
 * those fields again on unbind.
 */
package com.quatatec.doudouyima.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class GuideStepView_ViewBinding implements Unbinder {
  private GuideStepView target;

  @UiThread
  public GuideStepView_ViewBinding(GuideStepView target) {
    // With one argument, the target itself is the view searched for the ids.
    this(target, target);
  }

  @UiThread
  public GuideStepView_ViewBinding(GuideStepView target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type stops construction with
    // an exception.
    target.tvStep01 = Utils.findRequiredViewAsType(source, R.id.tvStep01, "field 'tvStep01'", TextView.class);
    target.ivLink01 = Utils.findRequiredViewAsType(source, R.id.ivLink01, "field 'ivLink01'", ImageView.class);
    target.tvStep02 = Utils.findRequiredViewAsType(source, R.id.tvStep02, "field 'tvStep02'", TextView.class);
    target.ivLink02 = Utils.findRequiredViewAsType(source, R.id.ivLink02, "field 'ivLink02'", ImageView.class);
    target.tvStep03 = Utils.findRequiredViewAsType(source, R.id.tvStep03, "field 'tvStep03'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideStepView target = this.target;
    // A second unbind throws because the target reference is cleared on the first. Subclasses that
    // override unbind must call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep01 = null;
    target.ivLink01 = null;
    target.tvStep02 = null;
    target.ivLink02 = null;
    target.tvStep03 = null;
  }
}
