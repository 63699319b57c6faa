/*
 * Binds three views of AccompanyFragment by id into its fields in the constructor and clears them
 * again in unbind.
 */
package com.quatatec.doudouyima.accompany.fragment;

import android.view.View;
import android.widget.TextView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.widget.NoScrollViewPager;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 AccompanyFragment 的视图。
 */
public class AccompanyFragment_ViewBinding implements Unbinder {
  private AccompanyFragment target;

  @UiThread
  public AccompanyFragment_ViewBinding(final AccompanyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // type.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view_roler, "field 'recycleView'", XRecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccompanyFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.viewPager = null;
    target.tvTips = null;
  }
}
