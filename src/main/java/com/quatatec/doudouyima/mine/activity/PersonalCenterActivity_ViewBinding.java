package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 PersonalCenterActivity 的视图与点击。
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  private PersonalCenterActivity target;

  private View viewPersonalInfoLayout;

  private View viewToShareFriendPlayLy;

  private View viewFeedBackLy;

  private View viewCheckUpdateLy;

  private View viewPraiseLy;

  private View viewMyLanguageCRcl;

  private View viewNotifyMessageRcl;

  private View viewAboutUsLy;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'mUserIconIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mMyIdTv = Utils.findRequiredViewAsType(source, R.id.my_id_tv, "field 'mMyIdTv'", TextView.class);
    target.mNoticeRedPointIv = Utils.findRequiredViewAsType(source, R.id.notice_red_point_iv, "field 'mNoticeRedPointIv'", RadiusImageView.class);
    target.mVersionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'mVersionNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_layout, "method 'onClick'");
    viewPersonalInfoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_share_friend_play_ly, "method 'onClick'");
    viewToShareFriendPlayLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back_ly, "method 'onClick'");
    viewFeedBackLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update_ly, "method 'onClick'");
    viewCheckUpdateLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_ly, "method 'onClick'");
    viewPraiseLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_language_c_rcl, "method 'onClick'");
    viewMyLanguageCRcl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_message_rcl, "method 'onClick'");
    viewNotifyMessageRcl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_ly, "method 'onClick'");
    viewAboutUsLy = view;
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
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIconIv = null;
    target.mNickNameTv = null;
    target.mMyIdTv = null;
    target.mNoticeRedPointIv = null;
    target.mVersionNameTv = null;

    viewPersonalInfoLayout.setOnClickListener(null);
    viewPersonalInfoLayout = null;
    viewToShareFriendPlayLy.setOnClickListener(null);
    viewToShareFriendPlayLy = null;
    viewFeedBackLy.setOnClickListener(null);
    viewFeedBackLy = null;
    viewCheckUpdateLy.setOnClickListener(null);
    viewCheckUpdateLy = null;
    viewPraiseLy.setOnClickListener(null);
    viewPraiseLy = null;
    viewMyLanguageCRcl.setOnClickListener(null);
    viewMyLanguageCRcl = null;
    viewNotifyMessageRcl.setOnClickListener(null);
    viewNotifyMessageRcl = null;
    viewAboutUsLy.setOnClickListener(null);
    viewAboutUsLy = null;
  }
}
