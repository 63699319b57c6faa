/*
 * Binds the three annotated views of NewsVideoFragment from a root view and clears them again on
 * unbind. Each lookup fails with an error naming the field if its id is missing or has the wrong
 * type.
 */
package com.quatatec.doudouyima.module.news;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quatatec.doudouyima.R;
import com.youth.banner.Banner;

public class NewsVideoFragment_ViewBinding implements Unbinder {
  private NewsVideoFragment target;

  @UiThread
  public NewsVideoFragment_ViewBinding(NewsVideoFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refesh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.tvRefreshNum = Utils.findRequiredViewAsType(source, R.id.tvRefreshNum, "field 'tvRefreshNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsVideoFragment target = this.target;
    // Unbinding is one-shot: a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.swipeRefreshLayout = null;
    target.tvRefreshNum = null;
  }
}
