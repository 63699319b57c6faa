/*
 * Binds the six annotated view fields of ReplySettingActivity by looking up their ids in a source
 * view, and sets them back to null on unbind.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

public class ReplySettingActivity_ViewBinding implements Unbinder {
  private ReplySettingActivity target;

  @UiThread
  public ReplySettingActivity_ViewBinding(ReplySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplySettingActivity_ViewBinding(ReplySettingActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the source or the view
    // has a different type; the quoted field name goes into that error message.
    target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", RelativeLayout.class);
    target.roundedImageViewSelf = Utils.findRequiredViewAsType(source, R.id.roundImageView_self, "field 'roundedImageViewSelf'", RoundedImageView.class);
    target.roundImageView_start = Utils.findRequiredViewAsType(source, R.id.roundImageView_setting, "field 'roundImageView_start'", RoundedImageView.class);
    target.recyclerViewSelect = Utils.findRequiredViewAsType(source, R.id.recycle_select, "field 'recyclerViewSelect'", XRecyclerView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btnFinish'", Button.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplySettingActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdd = null;
    target.roundedImageViewSelf = null;
    target.roundImageView_start = null;
    target.recyclerViewSelect = null;
    target.btnFinish = null;
    target.etContent = null;
  }
}
