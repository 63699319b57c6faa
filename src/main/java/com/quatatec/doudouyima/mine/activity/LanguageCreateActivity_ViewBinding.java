package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 LanguageCreateActivity 的视图与点击。
 */
public class LanguageCreateActivity_ViewBinding implements Unbinder {
  private LanguageCreateActivity target;

  private View viewLanguageCreateContentHead;

  private View viewLanguageCreateContent;

  private View viewLanguageTvStandard;

  private View viewLanguageTvExample;

  private View viewLanguageTvProblem;

  private View viewLanguageTvAgreement;

  @UiThread
  public LanguageCreateActivity_ViewBinding(LanguageCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageCreateActivity_ViewBinding(final LanguageCreateActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.language_top_tv_tips, "field 'mTvTips'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.language_create_scroll_content, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.language_create_content, "field 'mLayContent' and method 'onClicks'");
    target.mLayContent = Utils.castView(view, R.id.language_create_content, "field 'mLayContent'", LinearLayout.class);
    viewLanguageCreateContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_create_content_head, "field 'mLayHeadContent' and method 'onClicks'");
    target.mLayHeadContent = Utils.castView(view, R.id.language_create_content_head, "field 'mLayHeadContent'", LinearLayout.class);
    viewLanguageCreateContentHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_tv_standard, "method 'onClicks'");
    viewLanguageTvStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_tv_example, "method 'onClicks'");
    viewLanguageTvExample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_tv_problem, "method 'onClicks'");
    viewLanguageTvProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_tv_agreement, "method 'onClicks'");
    viewLanguageTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mScrollView = null;
    target.mLayContent = null;
    target.mLayHeadContent = null;

    viewLanguageCreateContentHead.setOnClickListener(null);
    viewLanguageCreateContentHead = null;
    viewLanguageCreateContent.setOnClickListener(null);
    viewLanguageCreateContent = null;
    viewLanguageTvStandard.setOnClickListener(null);
    viewLanguageTvStandard = null;
    viewLanguageTvExample.setOnClickListener(null);
    viewLanguageTvExample = null;
    viewLanguageTvProblem.setOnClickListener(null);
    viewLanguageTvProblem = null;
    viewLanguageTvAgreement.setOnClickListener(null);
    viewLanguageTvAgreement = null;
  }
}
