/*
 * Connects SetAidouHeadSecondActivity's view fields to views found by id under a root, which by
 * default is the window's decor view. Every lookup is required to find a view of the stated type,
 * or it fails with the field's name in the message. unbind nulls the same eight fields and may be
 * called only once.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.widget.ItemIdouSet;

public class SetAidouHeadSecondActivity_ViewBinding implements Unbinder {
  private SetAidouHeadSecondActivity target;

  @UiThread
  public SetAidouHeadSecondActivity_ViewBinding(SetAidouHeadSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAidouHeadSecondActivity_ViewBinding(SetAidouHeadSecondActivity target, View source) {
    this.target = target;

    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.head_recycleview = Utils.findRequiredViewAsType(source, R.id.head_recycleview, "field 'head_recycleview'", XRecyclerView.class);
    // The id head fills the rounded picture field, which shows the head chosen on the previous
    // screen.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RoundedImageView.class);
    target.item_what = Utils.findRequiredViewAsType(source, R.id.item_what, "field 'item_what'", ItemIdouSet.class);
    target.item_who = Utils.findRequiredViewAsType(source, R.id.item_who, "field 'item_who'", ItemIdouSet.class);
    target.item_call = Utils.findRequiredViewAsType(source, R.id.item_call, "field 'item_call'", ItemIdouSet.class);
    // The field btnFinish is bound to the id btn_delete; field name and id differ.
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnFinish'", ImageView.class);
    target.tv_idou_tips = Utils.findRequiredViewAsType(source, R.id.tv_idou_tips, "field 'tv_idou_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of silently running twice.
    SetAidouHeadSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroll_view = null;
    target.head_recycleview = null;
    target.head = null;
    target.item_what = null;
    target.item_who = null;
    target.item_call = null;
    target.btnFinish = null;
    target.tv_idou_tips = null;
  }
}
