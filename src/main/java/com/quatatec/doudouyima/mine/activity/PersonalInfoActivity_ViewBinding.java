/*
 * Looks up the personal-info screen's avatar, nickname, gender and birthday views by id and writes
 * them into the activity's fields. It routes clicks on four rows (avatar, nickname, birthday, log
 * out) to the activity's single onClick(View), which must tell them apart by the view it receives.
 * Each lookup throws at construction if the view is missing or has another type. The four
 * clickable views are kept so that unbind() can detach their listeners and clear the activity's
 * fields, and unbind() works only once.
 */
package com.quatatec.doudouyima.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.quatatec.doudouyima.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 按 ButterKnife 生成代码的形式手写：绑定 PersonalInfoActivity 的视图与点击。
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind(); a null here means the bindings are already gone.
   */
  private PersonalInfoActivity target;

  /**
   * Held only so unbind() can remove this view's click listener.
   */
  private View viewAvatarLl;

  private View viewNickNameLl;

  private View viewBirthdayLl;

  private View viewLoginOutRtv;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mPersonalUserAvatarIv = Utils.findRequiredViewAsType(source, R.id.personal_user_avatar_iv, "field 'mPersonalUserAvatarIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mGenderIv = Utils.findRequiredViewAsType(source, R.id.gender_iv, "field 'mGenderIv'", ImageView.class);
    target.mGenderTv = Utils.findRequiredViewAsType(source, R.id.gender_tv, "field 'mGenderTv'", TextView.class);
    target.mBirthDayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'mBirthDayTv'", TextView.class);
    // One local variable is reused for each clickable view; the "method 'onClick'" text only names
    // the binding in the exception thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.avatar_ll, "method 'onClick'");
    viewAvatarLl = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on a row reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name_ll, "method 'onClick'");
    viewNickNameLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'onClick'");
    viewBirthdayLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out_rtv, "method 'onClick'");
    viewLoginOutRtv = view;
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
    PersonalInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalUserAvatarIv = null;
    target.mNickNameTv = null;
    target.mGenderIv = null;
    target.mGenderTv = null;
    target.mBirthDayTv = null;

    // The listeners capture target, so they are removed before the view references are dropped;
    // afterwards these rows no longer call into the activity.
    viewAvatarLl.setOnClickListener(null);
    viewAvatarLl = null;
    viewNickNameLl.setOnClickListener(null);
    viewNickNameLl = null;
    viewBirthdayLl.setOnClickListener(null);
    viewBirthdayLl = null;
    viewLoginOutRtv.setOnClickListener(null);
    viewLoginOutRtv = null;
  }
}
