package com.quatatec.doudouyima.main.widget;

import android.view.View;
import android.widget.TextView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 TabMoonView 的视图。
 */
public class TabMoonView_ViewBinding implements Unbinder {
  private TabMoonView target;

  @UiThread
  public TabMoonView_ViewBinding(final TabMoonView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textTimes = Utils.findRequiredViewAsType(source, R.id.text_times, "field 'textTimes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMoonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textTitle = null;
    target.textTimes = null;
  }
}
