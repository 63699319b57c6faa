package com.quatatec.doudouyima.main.widget;

import android.view.View;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 TabCheckView 的视图。
 */
public class TabCheckView_ViewBinding implements Unbinder {
  private TabCheckView target;

  @UiThread
  public TabCheckView_ViewBinding(final TabCheckView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCheckView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
