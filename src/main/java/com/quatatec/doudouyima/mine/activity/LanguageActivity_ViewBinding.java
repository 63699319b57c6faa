package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 LanguageActivity 的视图。
 */
public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator_language, "field 'mIndicator'", FixPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_language, "field 'mViewPager'", ViewPager.class);
    target.mTvFabulous = Utils.findRequiredViewAsType(source, R.id.tv_language_fabulous, "field 'mTvFabulous'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_language_comment, "field 'mTvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.mTvFabulous = null;
    target.mTvComment = null;
  }
}
