/*
 * Looks up the views of a CommentDialog by id, stores them in its fields and routes clicks from
 * five of them to the dialog's onViewClicked; unbind undoes all of this. Every lookup is required,
 * so a missing id or wrong view type throws while binding, and the quoted field text becomes part
 * of the message. The view1 to view5 fields keep the clickable views, so unbind can still detach
 * their listeners after the dialog's own fields are nulled. unbind may run only once per binding.
 */
package com.quatatec.doudouyima.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class CommentDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private CommentDialog target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target) {
    // Searches from the dialog window's decor view, so the dialog's content must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDialog_ViewBinding(final CommentDialog target, View source) {
    this.target = target;

    View view;
    target.imagePortrait = Utils.findRequiredViewAsType(source, R.id.image_portrait, "field 'imagePortrait'", ImageView.class);
    target.textNameUpload = Utils.findRequiredViewAsType(source, R.id.text_name_upload, "field 'textNameUpload'", TextView.class);
    target.imageLike = Utils.findRequiredViewAsType(source, R.id.image_like, "field 'imageLike'", ImageView.class);
    target.textLikeNumber = Utils.findRequiredViewAsType(source, R.id.text_like_number, "field 'textLikeNumber'", TextView.class);
    target.imageNormal = Utils.findRequiredViewAsType(source, R.id.image_normal, "field 'imageNormal'", ImageView.class);
    target.textNormalNumber = Utils.findRequiredViewAsType(source, R.id.text_normal_number, "field 'textNormalNumber'", TextView.class);
    target.imageOoc = Utils.findRequiredViewAsType(source, R.id.image_ooc, "field 'imageOoc'", ImageView.class);
    target.textOocNumber = Utils.findRequiredViewAsType(source, R.id.text_ooc_number, "field 'textOocNumber'", TextView.class);
    target.imageDislike = Utils.findRequiredViewAsType(source, R.id.image_dislike, "field 'imageDislike'", ImageView.class);
    target.textDislikeNumber = Utils.findRequiredViewAsType(source, R.id.text_dislike_number, "field 'textDislikeNumber'", TextView.class);
    // The lookup and the cast are separate steps so the raw View can be kept in view1 and given a
    // listener; the text names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.text_create, "field 'mTextCreate' and method 'onViewClicked'");
    target.mTextCreate = Utils.castView(view, R.id.text_create, "field 'mTextCreate'", TextView.class);
    view1 = view;
    // DebouncingOnClickListener drops a click that comes too soon after another. All five
    // clickable views call the same onViewClicked, so the dialog must tell them apart by the view
    // it is passed, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_like, "field 'layoutLike' and method 'onViewClicked'");
    target.layoutLike = Utils.castView(view, R.id.layout_like, "field 'layoutLike'", LinearLayout.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_normal, "field 'layoutNormal' and method 'onViewClicked'");
    target.layoutNormal = Utils.castView(view, R.id.layout_normal, "field 'layoutNormal'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ooc, "field 'layoutOoc' and method 'onViewClicked'");
    target.layoutOoc = Utils.castView(view, R.id.layout_ooc, "field 'layoutOoc'", LinearLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_dislike, "field 'layoutDislike' and method 'onViewClicked'");
    target.layoutDislike = Utils.castView(view, R.id.layout_dislike, "field 'layoutDislike'", LinearLayout.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialog target = this.target;
    // A second unbind finds target null here and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even while the rest of this method runs.
    this.target = null;

    target.imagePortrait = null;
    target.textNameUpload = null;
    target.imageLike = null;
    target.textLikeNumber = null;
    target.imageNormal = null;
    target.textNormalNumber = null;
    target.imageOoc = null;
    target.textOocNumber = null;
    target.imageDislike = null;
    target.textDislikeNumber = null;
    target.mTextCreate = null;
    target.layoutLike = null;
    target.layoutNormal = null;
    target.layoutOoc = null;
    target.layoutDislike = null;

    // Removing the listeners drops the anonymous listeners, which hold the dialog, from views that
    // may outlive it.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
