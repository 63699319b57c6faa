/*
 * Fills and clears the one RelativeLayout field of UploadMoodIconActivity1. Lookups use the decor
 * view or a given root, and findRequiredViewAsType throws on a missing or mistyped ID. unbind
 * nulls the field and the target, so a second call throws IllegalStateException.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class UploadMoodIconActivity1_ViewBinding implements Unbinder {
  private UploadMoodIconActivity1 target;

  @UiThread
  public UploadMoodIconActivity1_ViewBinding(UploadMoodIconActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadMoodIconActivity1_ViewBinding(UploadMoodIconActivity1 target, View source) {
    this.target = target;

    target.imageUpload = Utils.findRequiredViewAsType(source, R.id.rl_load, "field 'imageUpload'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMoodIconActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageUpload = null;
  }
}
