/*
 * Connects SetAidouHeadActivity's annotated view fields to the views with matching ids under a
 * root view, and unbind sets them back to null. The one-argument constructor uses the window's
 * decor view as that root, so the layout must already be set. Each lookup requires the view to
 * exist with the given type and names the field in the error when it does not. unbind may run only
 * once per binding.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.MultipleStatusView;

public class SetAidouHeadActivity_ViewBinding implements Unbinder {
  private SetAidouHeadActivity target;

  @UiThread
  public SetAidouHeadActivity_ViewBinding(SetAidouHeadActivity target) {
    // Delegates with the decor view, so lookups see the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAidouHeadActivity_ViewBinding(SetAidouHeadActivity target, View source) {
    this.target = target;

    target.multiple_status_view = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'multiple_status_view'", MultipleStatusView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.imageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'imageCamera'", ImageView.class);
    target.image_next = Utils.findRequiredViewAsType(source, R.id.image_next, "field 'image_next'", ImageView.class);
    target.image_right = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'image_right'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tv_upload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    target.ll_container2 = Utils.findRequiredViewAsType(source, R.id.ll_container2, "field 'll_container2'", RelativeLayout.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", RelativeLayout.class);
    // The id roundImageView_head fills the field roundedImageView, whose name differs from the id.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView_head, "field 'roundedImageView'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields, so a second unbind meets the guard and throws
    // IllegalStateException instead of clearing again.
    SetAidouHeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiple_status_view = null;
    target.xRecyclerView = null;
    target.imageCamera = null;
    target.image_next = null;
    target.image_right = null;
    target.tvHead = null;
    target.tv_upload = null;
    target.ll_container2 = null;
    target.ll_image = null;
    target.roundedImageView = null;
  }
}
