/*
 * Finds NewActivity's web view and ad container under a source view (the decor view when only the
 * activity is given) and stores them in its fields; unbind sets them back to null.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 NewActivity 的视图。
 */
public class NewActivity_ViewBinding implements Unbinder {
  private NewActivity target;

  @UiThread
  public NewActivity_ViewBinding(NewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewActivity_ViewBinding(final NewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.flAd, "field 'flAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.flAd = null;
  }
}
