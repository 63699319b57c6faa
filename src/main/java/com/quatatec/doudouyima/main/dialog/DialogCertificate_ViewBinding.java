/*
 * Finds the dialog's two text buttons, tip text, state view, certificate widget and scroll view
 * under a given root and stores them in the dialog's fields. Clicks on both buttons go to one
 * onViewClicked handler. The button views are also kept here so that unbind can remove their
 * listeners. Bind once after the layout is inflated, and unbind at most once.
 */
package com.quatatec.doudouyima.main.dialog;

import android.view.View;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.quatatec.doudouyima.main.widget.WidgetMyCertificate;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 DialogCertificate 的视图与点击。
 */
public class DialogCertificate_ViewBinding implements Unbinder {
  private DialogCertificate target;

  /**
   * Held so that unbind can clear the click listener after the dialog's own tv_left has been
   * nulled.
   */
  private View viewTvLeft;

  private View viewTvRight;

  @UiThread
  public DialogCertificate_ViewBinding(final DialogCertificate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'onViewClicked'");
    target.tv_left = Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
    viewTvLeft = view;
    // A debounced listener: a second click that arrives before the first one is handled is
    // dropped, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share this handler, which tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.no_certificate_tips = Utils.findRequiredViewAsType(source, R.id.no_certificate_tips, "field 'no_certificate_tips'", TextView.class);
    target.other_state = Utils.findRequiredViewAsType(source, R.id.other_state, "field 'other_state'", View.class);
    target.myCertificate = Utils.findRequiredViewAsType(source, R.id.my_certificate, "field 'myCertificate'", WidgetMyCertificate.class);
    target.sv_certificate = Utils.findRequiredViewAsType(source, R.id.sv_certificate, "field 'sv_certificate'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCertificate target = this.target;
    // Checked before any field is touched, so a repeated unbind throws instead of reaching the
    // button views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_left = null;
    target.tv_right = null;
    target.no_certificate_tips = null;
    target.other_state = null;
    target.myCertificate = null;
    target.sv_certificate = null;

    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
