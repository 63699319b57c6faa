/*
 * Displays and edits the user's profile (avatar, nickname, gender and birthday) and offers a
 * logout action. initViews fills the fields once from the cached UserManager profile. Taps hand
 * editing to the presenter, and picked images come back through onActivityResult and go to the
 * presenter for upload. The public setters show an updated avatar, nickname or birthday, and the
 * logout event finishes the screen.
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
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.bean.UserBean;
import com.quatatec.doudouyima.mine.presenter.PersonalInfoPresenter;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;

@BindEventBus
@Route(path = "/mine/personal_info")
public class PersonalInfoActivity extends BaseAppActivity<PersonalInfoActivity, PersonalInfoPresenter> {

    @BindView(R.id.personal_user_avatar_iv)
    ImageView mPersonalUserAvatarIv;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.gender_iv)
    ImageView mGenderIv;
    @BindView(R.id.gender_tv)
    TextView mGenderTv;
    @BindView(R.id.birthday_tv)
    TextView mBirthDayTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.personal_info));
        UserBean userBean = UserManager.getInstance().getUserInfo();
        if (userBean != null) {
            ImageLoader.displayCircleImage(userBean.getAvatarUrl(), mPersonalUserAvatarIv);
            mNickNameTv.setText(userBean.getNickName());
            // Gender "1" selects the male icon and text. Any other value, including null or empty,
            // shows female.
            boolean isMan = TextUtils.equals("1", userBean.getGender());
            mGenderIv.setImageResource(isMan ? R.mipmap.icon_male : R.mipmap.icon_female);
            mGenderTv.setText(isMan ? "男" : "女");
            mBirthDayTv.setText(userBean.getBirthday());
        }
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.avatar_ll, R.id.nick_name_ll, R.id.birthday_ll, R.id.login_out_rtv})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any dialog or logout action runs.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.avatar_ll:
                mPresenter.openAlbum();
                break;
            case R.id.nick_name_ll:
                mPresenter.showEditNickNameDialog(mNickNameTv.getText().toString());
                break;
            case R.id.birthday_ll:
                // The birthday is read from the label and trimmed, so the presenter receives the
                // value currently displayed.
                String oriBirthDay = mBirthDayTv.getText().toString().trim();
                mPresenter.showSelectBirthDayDialog(oriBirthDay);
                break;
            case R.id.login_out_rtv:
                // Logout runs in this order: record the statistics event, clear the login via
                // existLogin, broadcast EVENT_CODE_LOGIN_OUT with payload -1, then open the login
                // route. This class's onReceiveEvent finishes the screen when that code arrives.
                StatisticsUtils.custom(NormalStatisticsEvent.LOGOUT, "aidou_person_page", "person_info_page");
                UserManager.getInstance().existLogin();
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_LOGIN_OUT, -1));
                startActivity("/mine/login");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored whatever the codes are. requestCode is not checked, so the
        // branch taken depends only on resultCode.
        if (data != null) {
            if (resultCode == 777) {
                // 从图片选择页选择图片后回调
                ArrayList<String> images = data.getStringArrayListExtra("intent_image_list");
                // Only the first image of the returned list is uploaded, and a null or empty list
                // uploads nothing.
                if (images != null && images.size() > 0) {
                    mPresenter.uploadAvatarToServer(images.get(0));
                }
            } else if (resultCode == 778) {
                // The 778 result carries a single path under UCropImageActivity.SAVE_URL, which is
                // passed to the upload as is.
                String imagePath = data.getStringExtra(UCropImageActivity.SAVE_URL);
                mPresenter.uploadAvatarToServer(imagePath);
            }
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        if (event.getCode() == EventCode.EVENT_CODE_LOGIN_OUT) {
            finish();
        }
    }

    /**
     * 设置用户头像到View
     *
     * @param imageUrl
     */
    public void setAvatarUrlToView(String imageUrl) {
        // Shows the given URL directly, without reading the cached profile the way initViews does.
        ImageLoader.displayCircleImage(imageUrl, mPersonalUserAvatarIv);
    }

    /**
     * 设置用户昵称到View
     *
     * @param nickName
     */
    public void setNickNameToView(String nickName) {
        mNickNameTv.setText(nickName);
    }

    /**
     * 设置用户生日到View
     *
     * @param birthDay
     */
    public void setBirthDayToView(String birthDay) {
        mBirthDayTv.setText(birthDay);
    }

}
