/*
 * Connects a ForestHomeActivity to the views of its layout and routes their clicks back to it. The
 * constructor looks up each id under a source view, writes the typed view into the activity's
 * fields, and attaches debounced click listeners that call onClickCanNoNetWork for the back arrow
 * and the tree tap area, and onClicks for the other eleven clickable views. Each clickable view is
 * also kept in a private field of this object so that unbind can detach its listener later. unbind
 * empties the activity's view fields, and a second call throws.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.quatatec.commonbase.widget.viewpagerindicator.FixPagerIndicator;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.widget.ForestHomeWaterDropView;
import com.quatatec.doudouyima.module.mine.widget.LoadImageView;

public class ForestHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ForestHomeActivity target;

  /**
   * Each of the thirteen fields below holds one view that received a click listener, so unbind can
   * remove that listener again.
   */
  private View mIvBackClickView;

  private View mViewNoticeClickView;

  private View mTreeNameClickView;

  private View mViewOkTreeShareClickView;

  private View mViewOkTreeAgainClickView;

  private View mTreeBoardClickView;

  private View mTreasureClickView;

  private View mWelfareClickView;

  private View mAlbumClickView;

  private View mDynamicClickView;

  private View mInviteClickView;

  private View mGetDropClickView;

  private View mCertificateClickView;

  @UiThread
  public ForestHomeActivity_ViewBinding(ForestHomeActivity target) {
    // Binds against the activity's whole window, so any view in its content hierarchy can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForestHomeActivity_ViewBinding(final ForestHomeActivity target, View source) {
    this.target = target;

    // Reused for every view that needs a click listener, with or without a field in the activity.
    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.forest_refresh_layout, "field 'mRefreshLayout'", GetPullRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.forest_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.forest_pager_indicator, "field 'mIndicator'", FixPagerIndicator.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.forest_app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredView(source, R.id.forest_toolbar, "field 'mToolbar'");
    // The description names both a field and a method because this one view serves both; the
    // string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.forest_iv_go_back, "field 'mIvBack' and method 'onClickCanNoNetWork'");
    target.mIvBack = Utils.castView(view, R.id.forest_iv_go_back, "field 'mIvBack'", ImageView.class);
    mIvBackClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable, posted to the
    // main thread, has run, and then passes the clicked view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // reaching the activity until unbind removes it.
        target.onClickCanNoNetWork(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.forest_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvThumbTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_thumb, "field 'mTvThumbTitle'", TextView.class);
    target.mViewNewAlbum = Utils.findRequiredView(source, R.id.iv_forest_album_news, "field 'mViewNewAlbum'");
    target.mViewNewDynamic = Utils.findRequiredView(source, R.id.iv_forest_dynamic_news, "field 'mViewNewDynamic'");
    view = Utils.findRequiredView(source, R.id.iv_forest_notice, "field 'mViewNotice' and method 'onClicks'");
    target.mViewNotice = view;
    mViewNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClicks is shared by eleven views, so the view passed in is the only thing that tells
        // them apart.
        target.onClicks(p0);
      }
    });
    target.mViewCloudLottie = Utils.findRequiredViewAsType(source, R.id.view_lottie_cloud, "field 'mViewCloudLottie'", LottieAnimationView.class);
    target.mViewTreeLottie = Utils.findRequiredViewAsType(source, R.id.view_lottie_tree, "field 'mViewTreeLottie'", LottieAnimationView.class);
    target.mViewStarLottie = Utils.findRequiredViewAsType(source, R.id.view_lottie_star_people, "field 'mViewStarLottie'", LottieAnimationView.class);
    target.mViewUserLottie = Utils.findRequiredViewAsType(source, R.id.view_lottie_user_people, "field 'mViewUserLottie'", LottieAnimationView.class);
    target.mTvStarBubble = Utils.findRequiredViewAsType(source, R.id.tv_star_bubble, "field 'mTvStarBubble'", TextView.class);
    target.mTvUserBubble = Utils.findRequiredViewAsType(source, R.id.tv_user_bubble, "field 'mTvUserBubble'", TextView.class);
    target.mTvTreeBubble = Utils.findRequiredViewAsType(source, R.id.tv_tree_bubble, "field 'mTvTreeBubble'", TextView.class);
    // mTreeBoard gets no listener here, unlike the name view bound next.
    target.mTreeBoard = Utils.findRequiredView(source, R.id.lay_tree_board, "field 'mTreeBoard'");
    view = Utils.findRequiredView(source, R.id.tv_tree_board_name, "field 'mTreeName' and method 'onClicks'");
    target.mTreeName = Utils.castView(view, R.id.tv_tree_board_name, "field 'mTreeName'", TextView.class);
    mTreeNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mWaterKettle = Utils.findRequiredView(source, R.id.iv_forest_watering, "field 'mWaterKettle'");
    target.mTvWaterKettleCount = Utils.findRequiredViewAsType(source, R.id.iv_forest_watering_surplus_count, "field 'mTvWaterKettleCount'", TextView.class);
    target.mWaterProgressBar = Utils.findRequiredViewAsType(source, R.id.water_progress_bar, "field 'mWaterProgressBar'", ProgressBar.class);
    target.mWaterProgressAllCount = Utils.findRequiredViewAsType(source, R.id.water_progress_tv_all, "field 'mWaterProgressAllCount'", TextView.class);
    target.mWaterProgressTv = Utils.findRequiredViewAsType(source, R.id.water_progress_tv_current, "field 'mWaterProgressTv'", TextView.class);
    target.mViewOkTree = Utils.findRequiredView(source, R.id.iv_forest_tree_ok, "field 'mViewOkTree'");
    view = Utils.findRequiredView(source, R.id.iv_forest_tree_ok_share, "field 'mViewOkTreeShare' and method 'onClicks'");
    target.mViewOkTreeShare = view;
    mViewOkTreeShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_tree_ok_again, "field 'mViewOkTreeAgain' and method 'onClicks'");
    target.mViewOkTreeAgain = view;
    mViewOkTreeAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mIvStarAvatar = Utils.findRequiredViewAsType(source, R.id.iv_star_avatar, "field 'mIvStarAvatar'", LoadImageView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", LoadImageView.class);
    target.mWaterDropView = Utils.findRequiredViewAsType(source, R.id.forest_water_drop_view, "field 'mWaterDropView'", ForestHomeWaterDropView.class);
    target.mTvMoreWater = Utils.findRequiredViewAsType(source, R.id.tv_forest_more_water, "field 'mTvMoreWater'", TextView.class);
    // This tap area has no field in the activity and goes to the same handler as the back arrow;
    // its reference is kept in mTreeBoardClickView.
    view = Utils.findRequiredView(source, R.id.view_lottie_tree_click, "method 'onClickCanNoNetWork'");
    mTreeBoardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCanNoNetWork(p0);
      }
    });
    // From here on each view is bound only to onClicks and has no activity field, so the private
    // click-view field is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.iv_forest_treasure, "method 'onClicks'");
    mTreasureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_welfare, "method 'onClicks'");
    mWelfareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_album, "method 'onClicks'");
    mAlbumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_dynamic, "method 'onClicks'");
    mDynamicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_invite, "method 'onClicks'");
    mInviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_get_drop, "method 'onClicks'");
    mGetDropClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forest_certificate, "method 'onClicks'");
    mCertificateClickView = view;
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
    ForestHomeActivity target = this.target;
    // Reading target into a local and nulling this.target before clearing anything makes a second
    // unbind throw instead of running again with nothing to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the bound views even while the
    // activity instance lives on.
    target.mRefreshLayout = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvThumbTitle = null;
    target.mViewNewAlbum = null;
    target.mViewNewDynamic = null;
    target.mViewNotice = null;
    target.mViewCloudLottie = null;
    target.mViewTreeLottie = null;
    target.mViewStarLottie = null;
    target.mViewUserLottie = null;
    target.mTvStarBubble = null;
    target.mTvUserBubble = null;
    target.mTvTreeBubble = null;
    target.mTreeBoard = null;
    target.mTreeName = null;
    target.mWaterKettle = null;
    target.mTvWaterKettleCount = null;
    target.mWaterProgressBar = null;
    target.mWaterProgressAllCount = null;
    target.mWaterProgressTv = null;
    target.mViewOkTree = null;
    target.mViewOkTreeShare = null;
    target.mViewOkTreeAgain = null;
    target.mIvStarAvatar = null;
    target.mIvUserAvatar = null;
    target.mWaterDropView = null;
    target.mTvMoreWater = null;

    // Listeners must be removed explicitly because each one holds the activity through the
    // captured constructor parameter; nulling this.target alone would still let clicks reach it.
    // The reference is dropped only after detaching.
    mIvBackClickView.setOnClickListener(null);
    mIvBackClickView = null;
    mViewNoticeClickView.setOnClickListener(null);
    mViewNoticeClickView = null;
    mTreeNameClickView.setOnClickListener(null);
    mTreeNameClickView = null;
    mViewOkTreeShareClickView.setOnClickListener(null);
    mViewOkTreeShareClickView = null;
    mViewOkTreeAgainClickView.setOnClickListener(null);
    mViewOkTreeAgainClickView = null;
    mTreeBoardClickView.setOnClickListener(null);
    mTreeBoardClickView = null;
    mTreasureClickView.setOnClickListener(null);
    mTreasureClickView = null;
    mWelfareClickView.setOnClickListener(null);
    mWelfareClickView = null;
    mAlbumClickView.setOnClickListener(null);
    mAlbumClickView = null;
    mDynamicClickView.setOnClickListener(null);
    mDynamicClickView = null;
    mInviteClickView.setOnClickListener(null);
    mInviteClickView = null;
    mGetDropClickView.setOnClickListener(null);
    mGetDropClickView = null;
    mCertificateClickView.setOnClickListener(null);
    mCertificateClickView = null;
  }
}
