/*
 * Wires the views of the star forest screen's layout into StarForestMainActivity fields, sends
 * clicks on five image views to its onViewClicked method, and undoes all of it in unbind. The
 * constructor looks up each view by resource id under a root view and assigns it to the matching
 * activity field. For clickable views it also keeps its own reference and attaches a debouncing
 * listener. unbind clears the target, nulls every field it set and detaches each listener through
 * those kept references, so it must run after the constructor and at most once.
 */
package com.quatatec.doudouyima.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuView;
import com.google.android.material.appbar.AppBarLayout;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commonbase.widget.radius.RadiusFrameLayout;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StarForestMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which uses null as
   * the sign that the bindings were already cleared.
   */
  private StarForestMainActivity target;

  /**
   * This field and the four below hold the clickable views themselves, apart from the activity's
   * fields, so unbind can still remove their listeners after nulling the activity's references.
   */
  private View view7f09015b;

  private View view7f0901cc;

  private View view7f0901b4;

  private View view7f0901aa;

  private View view7f0901c2;

  @UiThread
  public StarForestMainActivity_ViewBinding(StarForestMainActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarForestMainActivity_ViewBinding(final StarForestMainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class. The quoted field name is used only in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", PullRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_rank, "field 'mViewPager'", ViewPager.class);
    target.danMuContainer = Utils.findRequiredViewAsType(source, R.id.danmaku_container_broadcast, "field 'danMuContainer'", DanMuView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator_rank, "field 'mIndicator'", MagicIndicator.class);
    // The toolbar is bound as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.mToolbar = Utils.findRequiredView(source, R.id.forest_toolbar, "field 'mToolbar'");
    // Clickable views are fetched untyped first and then cast, so the same View instance can be
    // stored in the activity field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.forest_iv_go_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.forest_iv_go_back, "field 'mIvBack'", ImageView.class);
    view7f09015b = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it resets, then doClick
    // forwards the view. All five clickable views call the same onViewClicked, which must tell
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.forest_tv_title, "field 'mTvTitle'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.iconStarRankTop = Utils.findRequiredViewAsType(source, R.id.icon_star_rank_top, "field 'iconStarRankTop'", ImageView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
    target.textShowRank = Utils.findRequiredViewAsType(source, R.id.text_show_rank, "field 'textShowRank'", TextView.class);
    target.textRank = Utils.findRequiredViewAsType(source, R.id.text_rank, "field 'textRank'", TextView.class);
    target.textWeekNumber = Utils.findRequiredViewAsType(source, R.id.text_week_number, "field 'textWeekNumber'", TextView.class);
    target.textNumberTotal = Utils.findRequiredViewAsType(source, R.id.text_number_total, "field 'textNumberTotal'", TextView.class);
    target.imageStarPortrait = Utils.findRequiredViewAsType(source, R.id.image_star_portrait, "field 'imageStarPortrait'", RadiusImageView.class);
    target.textLeftTop = Utils.findRequiredViewAsType(source, R.id.text_left_top, "field 'textLeftTop'", TextView.class);
    target.textRightTop = Utils.findRequiredViewAsType(source, R.id.text_right_top, "field 'textRightTop'", TextView.class);
    target.textLeftBottom = Utils.findRequiredViewAsType(source, R.id.text_left_bottom, "field 'textLeftBottom'", TextView.class);
    target.textCenterBottom = Utils.findRequiredViewAsType(source, R.id.text_center_bottom, "field 'textCenterBottom'", TextView.class);
    target.textRightBottom = Utils.findRequiredViewAsType(source, R.id.text_right_bottom, "field 'textRightBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_send_barrage, "field 'imageSendBarrage' and method 'onViewClicked'");
    target.imageSendBarrage = Utils.castView(view, R.id.image_send_barrage, "field 'imageSendBarrage'", ImageView.class);
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_invite, "field 'imageInvite' and method 'onViewClicked'");
    target.imageInvite = Utils.castView(view, R.id.image_invite, "field 'imageInvite'", ImageView.class);
    view7f0901b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_chat, "field 'imageChat' and method 'onViewClicked'");
    target.imageChat = Utils.castView(view, R.id.image_chat, "field 'imageChat'", ImageView.class);
    view7f0901aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imagePortraitChat = Utils.findRequiredViewAsType(source, R.id.image_portrait_chat, "field 'imagePortraitChat'", RadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.image_plant, "field 'imagePlant' and method 'onViewClicked'");
    target.imagePlant = Utils.castView(view, R.id.image_plant, "field 'imagePlant'", ImageView.class);
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imagePortraitPlant = Utils.findRequiredViewAsType(source, R.id.image_portrait_plant, "field 'imagePortraitPlant'", RadiusImageView.class);
    target.recyclerViewNews = Utils.findRequiredViewAsType(source, R.id.recycler_view_news, "field 'recyclerViewNews'", XRecyclerView.class);
    target.layoutParentNews = Utils.findRequiredViewAsType(source, R.id.layout_parent_news, "field 'layoutParentNews'", RadiusFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarForestMainActivity target = this.target;
    // A second unbind call ends here with an exception instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the steps below, so a later unbind fails the null check above
    // even if one of those steps throws.
    this.target = null;

    // Nulling every bound field stops the activity from holding the view tree through these
    // references.
    target.mRefreshLayout = null;
    target.mAppBarLayout = null;
    target.mViewPager = null;
    target.danMuContainer = null;
    target.mIndicator = null;
    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.textName = null;
    target.iconStarRankTop = null;
    target.textDesc = null;
    target.textShowRank = null;
    target.textRank = null;
    target.textWeekNumber = null;
    target.textNumberTotal = null;
    target.imageStarPortrait = null;
    target.textLeftTop = null;
    target.textRightTop = null;
    target.textLeftBottom = null;
    target.textCenterBottom = null;
    target.textRightBottom = null;
    target.imageSendBarrage = null;
    target.imageInvite = null;
    target.imageChat = null;
    target.imagePortraitChat = null;
    target.imagePlant = null;
    target.imagePortraitPlant = null;
    target.recyclerViewNews = null;
    target.layoutParentNews = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the final
    // target parameter, so the views no longer keep the activity reachable.
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f0901b4.setOnClickListener(null);
    view7f0901b4 = null;
    view7f0901aa.setOnClickListener(null);
    view7f0901aa = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
  }
}
