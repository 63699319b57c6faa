/*
 * Connects the eight @BindView fields of SetAppointAidouActivity to views found by id, either in a
 * given view or in the window's decor view, and clears them again in unbind.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemInfoView;

public class SetAppointAidouActivity_ViewBinding implements Unbinder {
  private SetAppointAidouActivity target;

  @UiThread
  public SetAppointAidouActivity_ViewBinding(SetAppointAidouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAppointAidouActivity_ViewBinding(SetAppointAidouActivity target, View source) {
    this.target = target;

    // Each lookup uses findRequiredViewAsType, which throws, naming the field, when the id is
    // absent or the view has another type, so the layout must contain all eight ids.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView_setting, "field 'roundedImageView'", RoundedImageView.class);
    target.itemWaht = Utils.findRequiredViewAsType(source, R.id.item_what, "field 'itemWaht'", ItemInfoView.class);
    target.itemWho = Utils.findRequiredViewAsType(source, R.id.item_who, "field 'itemWho'", ItemInfoView.class);
    target.itemCall = Utils.findRequiredViewAsType(source, R.id.item_call, "field 'itemCall'", ItemInfoView.class);
    target.itemAdopt = Utils.findRequiredViewAsType(source, R.id.item_adopt, "field 'itemAdopt'", ItemInfoView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.image_camera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'image_camera'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAppointAidouActivity target = this.target;
    // unbind can succeed once: the target reference is cleared first, so a second call throws, and
    // the activity's bound fields are null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageView = null;
    target.itemWaht = null;
    target.itemWho = null;
    target.itemCall = null;
    target.itemAdopt = null;
    target.btnDelete = null;
    target.tvNickName = null;
    target.image_camera = null;
  }
}
