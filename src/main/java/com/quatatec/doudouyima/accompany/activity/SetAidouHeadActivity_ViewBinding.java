/*
 * Connects SetAidouHeadActivity's four @BindView fields to their views by id, casting each to the
 * declared type, and nulls them on unbind. Every lookup is required, so a missing id fails while
 * binding instead of surfacing later as a null field.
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

public class SetAidouHeadActivity_ViewBinding implements Unbinder {
  private SetAidouHeadActivity target;

  @UiThread
  public SetAidouHeadActivity_ViewBinding(SetAidouHeadActivity target) {
    // Roots the lookups at the window's decor view, which holds the layout once content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAidouHeadActivity_ViewBinding(SetAidouHeadActivity target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycle_view, "field 'xRecyclerView'", XRecyclerView.class);
    target.imageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'imageCamera'", ImageView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView_head, "field 'roundedImageView'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAidouHeadActivity target = this.target;
    // Unbinding twice is an error; target is cleared before the fields so that a repeat call is
    // caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.imageCamera = null;
    target.tvHead = null;
    target.roundedImageView = null;
  }
}
