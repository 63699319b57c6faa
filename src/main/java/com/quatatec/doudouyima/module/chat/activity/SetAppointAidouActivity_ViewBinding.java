/*
 * Connects SetAppointAidouActivity's view fields to views found by id under a root view,
 * defaulting to the window's decor view. Each lookup must find a view of the stated type, or the
 * error names the field. The field names often differ from their ids, so a change in the layout
 * file has to keep these ids. unbind nulls every bound field and may run only once.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemIdouSet;

public class SetAppointAidouActivity_ViewBinding implements Unbinder {
  private SetAppointAidouActivity target;

  @UiThread
  public SetAppointAidouActivity_ViewBinding(SetAppointAidouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAppointAidouActivity_ViewBinding(SetAppointAidouActivity target, View source) {
    this.target = target;

    // The field roundedImageView is filled from the id head, not an id of its own name.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.head, "field 'roundedImageView'", RoundedImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", RelativeLayout.class);
    // Five ItemIdouSet rows are bound in turn: what, who, call, adopt and character, each by its
    // own id.
    target.itemWaht = Utils.findRequiredViewAsType(source, R.id.item_what, "field 'itemWaht'", ItemIdouSet.class);
    target.itemWho = Utils.findRequiredViewAsType(source, R.id.item_who, "field 'itemWho'", ItemIdouSet.class);
    target.itemCall = Utils.findRequiredViewAsType(source, R.id.item_call, "field 'itemCall'", ItemIdouSet.class);
    target.itemAdopt = Utils.findRequiredViewAsType(source, R.id.item_adopt, "field 'itemAdopt'", ItemIdouSet.class);
    target.item_character = Utils.findRequiredViewAsType(source, R.id.item_character, "field 'item_character'", ItemIdouSet.class);
    // btnDelete uses the id btn_delete, the same id the second head screen binds to its finish
    // field.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.image_load = Utils.findRequiredViewAsType(source, R.id.image_load, "field 'image_load'", ImageView.class);
    target.ll_image = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'll_image'", RelativeLayout.class);
    // tv_tips is filled from the id tv_idou_tips.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_idou_tips, "field 'tv_tips'", TextView.class);
    // The misspelled id swipe_refesh must match the layout exactly.
    target.swipe_refesh = Utils.findRequiredViewAsType(source, R.id.swipe_refesh, "field 'swipe_refesh'", SwipeRefreshLayout.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The guard turns a second unbind into IllegalStateException, because target is nulled before
    // the fields are.
    SetAppointAidouActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageView = null;
    target.ll_container = null;
    target.itemWaht = null;
    target.itemWho = null;
    target.itemCall = null;
    target.itemAdopt = null;
    target.item_character = null;
    target.btnDelete = null;
    target.image_load = null;
    target.ll_image = null;
    target.tv_tips = null;
    target.swipe_refesh = null;
    target.tv_save = null;
  }
}
