/*
 * Looks up the activity's avatar, name, indicator and pager views and its upload layout, stores
 * the first four in the activity's fields, and sends debounced clicks on the upload layout to
 * onClicks. unbind clears those fields and the click listener, and it may run only once per
 * binding.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.doudouyima.R;

public class EmoticonActivity_ViewBinding implements Unbinder {
  private EmoticonActivity target;

  private View uploadView;

  @UiThread
  public EmoticonActivity_ViewBinding(EmoticonActivity target) {
    // Without an explicit root view, the views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmoticonActivity_ViewBinding(final EmoticonActivity target, View source) {
    this.target = target;

    View view;
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.emoticon_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.emoticon_tv_name, "field 'mTvName'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.emoticon_pager_indicator, "field 'mIndicator'", FixPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.emoticon_view_pager, "field 'mViewPager'", ViewPager.class);
    // The upload layout is not stored on the activity; it is kept here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.emoticon_lay_upload, "method 'onClicks'");
    uploadView = view;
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
    EmoticonActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIndicator = null;
    target.mViewPager = null;

    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
