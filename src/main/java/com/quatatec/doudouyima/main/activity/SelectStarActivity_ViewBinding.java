/*
 * Connects SelectStarActivity's view fields and its search click handler to views found under a
 * given root, and undoes that in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup throws an error naming the field if the ID is missing or
 * the view has the wrong type. Clicks on the search view reach the activity's onClick through a
 * debouncing listener. unbind works once; a second call throws because target has been cleared.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.widget.GuideStepView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelectStarActivity_ViewBinding implements Unbinder {
  private SelectStarActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View searchTvView;

  @UiThread
  public SelectStarActivity_ViewBinding(SelectStarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStarActivity_ViewBinding(final SelectStarActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_search, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator_search, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mBackgroundIv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'mBackgroundIv'", ImageView.class);
    target.mGuideConstraint = Utils.findRequiredViewAsType(source, R.id.guide_constraint_ly, "field 'mGuideConstraint'", ConstraintLayout.class);
    target.mGuideStepView = Utils.findRequiredViewAsType(source, R.id.gsv_step, "field 'mGuideStepView'", GuideStepView.class);
    View view;
    // The search view is looked up once and serves both the field and the click binding, which is
    // why the error text names both.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", RadiusTextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the null check above.
    this.target = null;

    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mBackgroundIv = null;
    target.mGuideConstraint = null;
    target.mGuideStepView = null;
    target.mSearchTv = null;

    // Removing the listener drops the activity reference that the anonymous listener captured.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
