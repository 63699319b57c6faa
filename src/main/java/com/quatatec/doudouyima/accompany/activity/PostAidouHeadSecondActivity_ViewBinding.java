/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The activity's fields stay null until a binding is made and are null again
 * after unbind.
 */
package com.quatatec.doudouyima.accompany.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemInfoView;

public class PostAidouHeadSecondActivity_ViewBinding implements Unbinder {
   private PostAidouHeadSecondActivity target;

   @UiThread
   public PostAidouHeadSecondActivity_ViewBinding(PostAidouHeadSecondActivity target) {
      // Uses the window's decor view as the root, so the activity's content must already be set.
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public PostAidouHeadSecondActivity_ViewBinding(PostAidouHeadSecondActivity target, View source) {
      this.target = target;
      // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
      // field name appears in that error.
      target.roundedImageView = Utils.findRequiredViewAsType(source,
              R.id.roundImageView_idou, "field 'roundedImageView'", RoundedImageView.class);
      target.item_what = Utils.findRequiredViewAsType(source, R.id.item_what, "field 'item_what'", ItemInfoView.class);
      target.item_age = Utils.findRequiredViewAsType(source, R.id.item_age, "field 'item_age'", ItemInfoView.class);
      target.item_gender = Utils.findRequiredViewAsType(source, R.id.item_gender, "field 'item_gender'", ItemInfoView.class);
      target.item_who = Utils.findRequiredViewAsType(source, R.id.item_who, "field 'item_who'", ItemInfoView.class);
      target.item_call = Utils.findRequiredViewAsType(source, R.id.item_call, "field 'item_call'", ItemInfoView.class);
      target.item_cal_me = Utils.findRequiredViewAsType(source, R.id.item_cal_me, "field 'item_cal_me'", ItemInfoView.class);
      target.itemCharater = Utils.findRequiredViewAsType(source, R.id.item_character, "field 'itemCharater'", ItemInfoView.class);
      target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", TextView.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      PostAidouHeadSecondActivity target = this.target;
      // A second unbind throws, since the first one nulls target.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;

      // Nulling the fields drops the activity's references to its views.
      target.roundedImageView = null;
      target.item_what = null;
      target.item_age = null;
      target.item_gender = null;
      target.item_who = null;
      target.item_call = null;
      target.item_cal_me = null;
      target.itemCharater = null;
      target.btnFinish = null;
   }
}
