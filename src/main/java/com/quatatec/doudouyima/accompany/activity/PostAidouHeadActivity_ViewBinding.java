/*
 * Assigns the activity's four annotated view fields from views found by id under a source view,
 * and sets them back to null on unbind.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class PostAidouHeadActivity_ViewBinding implements Unbinder {
  private PostAidouHeadActivity target;

  @UiThread
  public PostAidouHeadActivity_ViewBinding(PostAidouHeadActivity target) {
    // Uses the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostAidouHeadActivity_ViewBinding(PostAidouHeadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has a different
    // type.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.imageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'imageCamera'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView_head, "field 'roundedImageView'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAidouHeadActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target before the fields so the binding no longer holds the activity.
    this.target = null;

    target.xRecyclerView = null;
    target.imageCamera = null;
    target.tvHead = null;
    target.roundedImageView = null;
  }
}
