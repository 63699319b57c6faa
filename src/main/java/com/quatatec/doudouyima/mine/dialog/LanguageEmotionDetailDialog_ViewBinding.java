/*
 * Wires the views of LanguageEmotionDetailDialog through ButterKnife. The constructor looks up the
 * icon, state text, description text and delete text by resource id and assigns them to the
 * dialog's fields. It also routes taps on the delete and close views to the dialog's single
 * onClick handler. unbind reverses this once, clearing the fields and listeners so the views no
 * longer reference the dialog.
 */
package com.quatatec.doudouyima.mine.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.doudouyima.R;

public class LanguageEmotionDetailDialog_ViewBinding implements Unbinder {
  private LanguageEmotionDetailDialog target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewEmotionDetailDelete;

  /**
   * The close view is not assigned to any dialog field; this reference exists only for unbind.
   */
  private View viewEmotionDetailClose;

  @UiThread
  public LanguageEmotionDetailDialog_ViewBinding(LanguageEmotionDetailDialog target, View source) {
    this.target = target;

    View view;
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_emotion_detail_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.iv_emotion_detail_state, "field 'mTvState'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.iv_emotion_detail_des, "field 'mTvDescribe'", TextView.class);
    // The delete view is found once and used both as the mTvDelete field and as a click source.
    // Both tap targets call the same onClick, so the dialog must tell them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.iv_emotion_detail_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.iv_emotion_detail_delete, "field 'mTvDelete'", TextView.class);
    viewEmotionDetailDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emotion_detail_close, "method 'onClick'");
    viewEmotionDetailClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageEmotionDetailDialog target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIcon = null;
    target.mTvState = null;
    target.mTvDescribe = null;
    target.mTvDelete = null;

    viewEmotionDetailDelete.setOnClickListener(null);
    viewEmotionDetailDelete = null;
    viewEmotionDetailClose.setOnClickListener(null);
    viewEmotionDetailClose = null;
  }
}
