/*
 * Looks up the six views of ReplySettingActivity by id, assigns them to its @BindView fields, and
 * sets those fields back to null on unbind.
 */
package com.quatatec.doudouyima.accompany.activity;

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

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required lookups throw.
   */
  @UiThread
  public ReplySettingActivity_ViewBinding(ReplySettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplySettingActivity_ViewBinding(ReplySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type; the quoted field
    // name is used in that error message.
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
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference before nulling the fields.
    this.target = null;

    target.llAdd = null;
    target.roundedImageViewSelf = null;
    target.roundImageView_start = null;
    target.recyclerViewSelect = null;
    target.btnFinish = null;
    target.etContent = null;
  }
}
