/*
 * Connects ChatActivity's view fields to views found under a source view and routes clicks on the
 * add icon to onViewClicked. The activity-only constructor searches its whole decor view. unbind
 * may run once: it clears the target's fields and the click listener, and a second call throws.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 ChatActivity 的视图与点击。
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View viewIconAdd;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string is what that
    // error names.
    view = Utils.findRequiredView(source, R.id.icon_add, "field 'iconAdd' and method 'onViewClicked'");
    target.iconAdd = Utils.castView(view, R.id.icon_add, "field 'iconAdd'", ImageView.class);
    viewIconAdd = view;
    // DebouncingOnClickListener ignores any click that arrives before its posted re-enable runs on
    // the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pagerFragment = Utils.findRequiredViewAsType(source, R.id.pager_fragment, "field 'pagerFragment'", ViewPager.class);
    target.topIndicator = Utils.findRequiredViewAsType(source, R.id.top_indicator, "field 'topIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconAdd = null;
    target.pagerFragment = null;
    target.topIndicator = null;

    // Removing the listener stops the view from keeping the anonymous listener, and through it the
    // activity, reachable.
    viewIconAdd.setOnClickListener(null);
    viewIconAdd = null;
  }
}
