/*
 * Wires TipsDialog's four TextView fields to the views in its layout by id, and clears them again
 * on unbind. The one-argument constructor searches the dialog window's decor view, so the content
 * view must already be set.
 */
package com.quatatec.doudouyima.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class TipsDialog_ViewBinding implements Unbinder {
  private TipsDialog target;

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TipsDialog_ViewBinding(TipsDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from the source
    // view or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'tvContent'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left_tips, "field 'btnLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right_tips, "field 'btnRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipsDialog target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.btnLeft = null;
    target.btnRight = null;
  }
}
