/*
 * Shows the cached user's avatar, nickname, id and app version, plus a notice red point, and
 * routes taps on the menu rows to screens or presenter actions. Each onResume first paints the
 * cached UserManager profile and then asks the presenter for fresh user info and red point state.
 * The public setters setUserInfoToView and setNoticeRedPointShowToView update those views. Event
 * bus messages close the screen on logout and hide the red point once all notices are read.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.mine.presenter.PersonalCenterPresenter;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

/**
 * 个人中心
 */
@BindEventBus
@Route(path = "/mine/personal_center")
public class PersonalCenterActivity extends BaseAppActivity<PersonalCenterActivity, PersonalCenterPresenter> {

    @BindView(R.id.user_icon_iv)
    ImageView mUserIconIv;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.my_id_tv)
    TextView mMyIdTv;
    @BindView(R.id.notice_red_point_iv)
    RadiusImageView mNoticeRedPointIv;
    @BindView(R.id.version_name_tv)
    TextView mVersionNameTv;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached profile is shown first with isSave false, so nothing is written back to
        // UserManager. The presenter calls that follow request current data.
        UserBean userBean = UserManager.getInstance().getUserInfo();
        setUserInfoToView(userBean, false);
        mPresenter.obtainUserInfo();
        mPresenter.queryRedPoint();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarTranslucent();
        setTitleBarBackground(R.drawable.common_gradient_title_bg);
        mVersionNameTv.setText("v" + AppUtils.getVersionName());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.personal_info_layout, R.id.to_share_friend_play_ly, R.id.feed_back_ly, R.id.check_update_ly, R.id.praise_ly, R.id.my_language_c_rcl, R.id.notify_message_rcl, R.id.about_us_ly})
    public void onClick(View view) {
        // Taps that DoubleClickUtils judges too fast are dropped, so a double tap cannot open two
        // screens or dialogs.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.personal_info_layout:
                startActivity("/mine/personal_info");
                break;
            case R.id.to_share_friend_play_ly:
                mPresenter.showShareDialog();
                break;
            case R.id.feed_back_ly:
                mPresenter.showFeedBackDialog();
                break;
            case R.id.check_update_ly:
                // The callback shows the current-version toast only when its flag is false. When
                // the flag is true, nothing is shown here.
                mPresenter.checkVersionUpdate(isFromOnClick -> {
                    if (!isFromOnClick) {
                        ToastUtils.showShort(getString(R.string.current_version_is_new));
                    }
                });
                break;
            case R.id.praise_ly:
                mPresenter.toMarketToComment();
                break;
            case R.id.my_language_c_rcl:
                startActivity("/mine/language");
                break;
            case R.id.notify_message_rcl:
                // The notice route runs inside the UserManager.toNext callback instead of
                // directly, so whether it opens depends on toNext.
                UserManager.getInstance().toNext(() -> {
                    startActivity("/main/notice_message");
                });
                break;
            case R.id.about_us_ly:
                startActivity("/mine/about_us");
                break;
        }
    }

    /**
     * 设置用户信息到view上
     *
     * @param userBean
     */
    public void setUserInfoToView(UserBean userBean, boolean isSave) {
        // A null bean changes nothing. A non-null bean always updates the nickname and id text,
        // while the avatar is reloaded only when its URL is non-empty.
        if (userBean == null) {
            return;
        }
        if (!TextUtils.isEmpty(userBean.getAvatarUrl())) {
            ImageLoader.displayCircleImage(userBean.getAvatarUrl(), mUserIconIv);
        }
        mNickNameTv.setText(userBean.getNickName());
        // The id label is the my_id string followed directly by the id, with no separator added.
        mMyIdTv.setText(getString(R.string.my_id) + userBean.getId());
        // With isSave true, a non-empty avatar URL and nickname are copied into the cached
        // UserManager profile, so later getUserInfo reads see them. Empty values keep the cached
        // ones, and nothing is saved if no profile is cached.
        if (isSave) {
            if (UserManager.getInstance().getUserInfo() == null) {
                return;
            }
            if (!TextUtils.isEmpty(userBean.getAvatarUrl())) {
                UserManager.getInstance().getUserInfo().setAvatarUrl(userBean.getAvatarUrl());
            }
            if (!TextUtils.isEmpty(userBean.getNickName())) {
                UserManager.getInstance().getUserInfo().setNickName(userBean.getNickName());
            }
        }
    }

    /**
     * 设置消息红点可见状态
     *
     * @param isShowRedPoint
     */
    public void setNoticeRedPointShowToView(boolean isShowRedPoint) {
        // GONE, rather than INVISIBLE, removes the point from the layout while it is hidden.
        mNoticeRedPointIv.setVisibility(isShowRedPoint ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Logout closes this screen, the all-read event only hides the red point, and any other
        // code is ignored.
        int code = event.getCode();
        if (code == EventCode.EVENT_CODE_LOGIN_OUT) {
            finish();
        } else if (code == EventCode.EVENT_ALL_NOTICE_MESSAGE_READ) {
            setNoticeRedPointShowToView(false);
        }
    }

}
