/*
 * Connects a ChoosePlantStarActivity to its layout. The constructor looks up nine required views
 * under the given root and stores them in the activity's fields. Only the search box also gets a
 * click listener, which calls the activity's no-argument onViewClicked. unbind clears the fields
 * and that listener and may run once; a second call throws.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.widget.mzbanner.MZBannerView;
import com.quatatec.doudouyima.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChoosePlantStarActivity_ViewBinding implements Unbinder {
  private ChoosePlantStarActivity target;

  /**
   * Kept separately because unbind nulls target.mSearchTv before it removes the listener.
   */
  private View searchTvView;

  @UiThread
  public ChoosePlantStarActivity_ViewBinding(ChoosePlantStarActivity target) {
    // The window's decor view is the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePlantStarActivity_ViewBinding(final ChoosePlantStarActivity target, View source) {
    this.target = target;

    View view;
    target.textBroadcast = Utils.findRequiredViewAsType(source, R.id.text_broadcast, "field 'textBroadcast'", TextView.class);
    // Throws IllegalStateException at bind time if search_tv is missing, and castView throws if
    // the view is not a RadiusTextView.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", RadiusTextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, matching the handler's empty parameter list.
        target.onViewClicked();
      }
    });
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.contentCoordinatorLy = Utils.findRequiredViewAsType(source, R.id.content_coordinator_ly, "field 'contentCoordinatorLy'", CoordinatorLayout.class);
    target.containerConstraintLayout = Utils.findRequiredViewAsType(source, R.id.container_constraint_layout, "field 'containerConstraintLayout'", ConstraintLayout.class);
    target.recyclerViewMyStar = Utils.findRequiredViewAsType(source, R.id.recycler_view_my_star, "field 'recyclerViewMyStar'", XRecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.mz_banner_view, "field 'bannerView'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePlantStarActivity target = this.target;
    // A null target means unbind already ran. Clearing it first makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textBroadcast = null;
    target.mSearchTv = null;
    target.mMagicIndicator = null;
    target.appBarLayout = null;
    target.mViewPager = null;
    target.contentCoordinatorLy = null;
    target.containerConstraintLayout = null;
    target.recyclerViewMyStar = null;
    target.bannerView = null;

    // Removing the listener drops the search view's reference to the activity.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
