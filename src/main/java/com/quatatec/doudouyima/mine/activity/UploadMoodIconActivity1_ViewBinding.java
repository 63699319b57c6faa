/*
 * Assigns UploadMoodIconActivity1's single image field from the layout by id and clears it on
 * unbind. The lookup fails with an exception if the view is missing or is not an ImageView.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class UploadMoodIconActivity1_ViewBinding implements Unbinder {
  private UploadMoodIconActivity1 target;

  @UiThread
  public UploadMoodIconActivity1_ViewBinding(UploadMoodIconActivity1 target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadMoodIconActivity1_ViewBinding(UploadMoodIconActivity1 target, View source) {
    this.target = target;

    target.imageUpload = Utils.findRequiredViewAsType(source, R.id.image_upload, "field 'imageUpload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadMoodIconActivity1 target = this.target;
    // target is nulled first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageUpload = null;
  }
}
