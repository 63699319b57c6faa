/*
 * Settings screen for one chat robot entry, opened with a UserListEntity passed under starEntity;
 * loadData fills the name, day count, avatar, star, role and both nicknames from it. Clicks are
 * routed to ChatUserSettingPresenter, which reports back through showSelectRoleResult and
 * setNickNameToView; showSelectRoleResult also updates starEntity. A new avatar arrives in
 * onActivityResult from the picker or the cropper, is limited to 2 MB, is shown at once and is
 * then uploaded by the presenter along with starEntity.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.radius.RadiusConstraintLayout;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.RoleSelectEntity;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.mine.presenter.ChatUserSettingPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/chat_user_setting")
public class ChatUserSettingActivity extends BaseAppActivity<ChatUserSettingActivity, ChatUserSettingPresenter> {


    @BindView(R.id.icon_camera)
    ImageView iconCamera;
    @BindView(R.id.user_icon_iv)
    ImageView userIconIv;
    @BindView(R.id.first_guide_line)
    View firstGuideLine;
    @BindView(R.id.layout_character)
    LinearLayout layoutCharacter;
    @BindView(R.id.second_guide_line)
    View secondGuideLine;
    @BindView(R.id.layout_name_role)
    LinearLayout layoutNameRole;
    @BindView(R.id.third_guide_line)
    View thirdGuideLine;
    @BindView(R.id.layout_name_call_he)
    LinearLayout layoutNameCallHe;
    @BindView(R.id.layout_name_call_me)
    LinearLayout layoutNameCallMe;
    @BindView(R.id.layout_set_background)
    RadiusConstraintLayout layoutSetBackground;
    @BindView(R.id.my_language_iv)
    ImageView myLanguageIv;
    @BindView(R.id.my_language_arrow_iv)
    ImageView myLanguageArrowIv;
    @BindView(R.id.notify_message_arrow_iv)
    ImageView notifyMessageArrowIv;
    @BindView(R.id.layout_topic_create)
    RadiusConstraintLayout layoutTopicCreate;
    @BindView(R.id.text_chat_name)
    TextView textChatName;
    @BindView(R.id.text_days)
    TextView textDays;
    @BindView(R.id.text_name_character)
    TextView textNameCharacter;
    @BindView(R.id.text_name_role)
    TextView textNameRole;
    @BindView(R.id.text_name_call_he)
    TextView textNameCallHe;
    @BindView(R.id.text_name_call_me)
    TextView textNameCallMe;
    @BindView(R.id.text_left_days)
    TextView textLeftDays;
    @BindView(R.id.text_right_days)
    TextView textRightDays;
    @BindView(R.id.personal_info_layout)
    ConstraintLayout personalInfoLayout;
    /**
     * Entity from the starEntity extra; when the extra is missing it is null and loadData leaves
     * the views untouched. Role selection updates it in place, and it is passed to every presenter
     * call.
     */
    private UserListEntity starEntity;
    /**
     * Path of the last accepted avatar image, set only after the size check passes.
     */
    private String mImagePath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_user_setting;
    }

    @Override
    protected void initVariable(Intent intent) {
        starEntity = (UserListEntity) intent.getSerializableExtra("starEntity");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setStatusBarTranslucent(false);
        setTitleBarBackground(R.drawable.bg_chat_user_setting);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        if (starEntity != null) {
            textChatName.setText(starEntity.getCallRobot());
            // The day count is turned into text with String.valueOf, because setText given an int
            // would read it as a string resource id.
            textDays.setText(String.valueOf(starEntity.getDiffDay()));
            ImageLoader.displayCircleImage(starEntity.getHeadUrl(), userIconIv);
            textNameCharacter.setText(starEntity.getStarName());
            textNameRole.setText(starEntity.getIdentityDesc());
            // The header name and the call-him row both start from getCallRobot, matching
            // setNickNameToView, which updates the two together.
            textNameCallHe.setText(starEntity.getCallRobot());
            textNameCallMe.setText(starEntity.getCallMe());
        }
    }

    /**
     * ButterKnife routes all nine listed view ids here; text_delete has no bound field, only this
     * click binding.
     */
    @OnClick({R.id.user_icon_iv, R.id.icon_camera, R.id.layout_character,
            R.id.layout_name_role, R.id.layout_name_call_he, R.id.layout_name_call_me,
            R.id.layout_topic_create, R.id.layout_set_background, R.id.text_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_camera://头像
                mPresenter.goToSelectPicture();
                break;
            case R.id.text_delete://解绑
                mPresenter.showDeleteConfirmDialog(starEntity);
                break;
            case R.id.layout_character://明星
                // Opens the star picker with the current identity, the sex extra this activity was
                // started with (0 if absent), and is_from_guide set to false.
                Bundle bundle = new Bundle();
                bundle.putString("identity", starEntity.getIdentity());
                bundle.putInt("sex", getIntent().getIntExtra("sex", 0));
                bundle.putBoolean("is_from_guide", false);
                startActivity("/main/select_star", bundle);
                break;
            case R.id.layout_name_role://角色名
                mPresenter.requestRoleList(starEntity);
                break;
            case R.id.layout_name_call_he://给暖果取名。
                // The title string also serves as the key that setNickNameToView compares to
                // decide which row to update.
                mPresenter.showEditNickNameDialog(starEntity, textNameCallHe.getText().toString(), getResources().getString(R.string.text_chat_call_he));
                break;
            case R.id.layout_name_call_me://机器人称呼我。
                mPresenter.showEditNickNameDialog(starEntity, textNameCallMe.getText().toString(), getResources().getString(R.string.text_chat_call_me));
                break;
            case R.id.layout_topic_create://创建话题群
                mPresenter.setTopicCreateDialog(starEntity);
                break;
            case R.id.user_icon_iv://查看大图头像
                // Previews starEntity's head URL as a one-item list, with empty content and the
                // preview-all flag set.
                ArrayList<String> imageUrlList = new ArrayList<>();
                imageUrlList.add(starEntity.getHeadUrl());
                PreviewChatImageActivity.start(this, imageUrlList, "", true);
                break;
            default:
                break;
        }
    }

    /**
     * 选择角色的结果
     */
    public void showSelectRoleResult(RoleSelectEntity dataBean) {
        // Updates the role row and copies identity and description into starEntity, so later
        // presenter calls and the star picker use the new role.
        textNameRole.setText(dataBean.getIdentityDesc());
        starEntity.setIdentity(dataBean.getIdentity());
        starEntity.setIdentityDesc(dataBean.getIdentityDesc());
    }


    /**
     * 对称呼进行设置结果通知
     */
    public void setNickNameToView(String nickName, String title) {
        // Compares the title with the call-him string; any other title, including the call-me one,
        // updates only the call-me row. A new call-him name also replaces the header name.
        if (TextUtils.equals(getResources().getString(R.string.text_chat_call_he), title)) {
            textNameCallHe.setText(nickName);
            textChatName.setText(nickName);
        } else {
            textNameCallMe.setText(nickName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is ignored, whatever its codes.
        if (data != null) {
            String path = null;
            // Picker and cropper results are told apart by resultCode, 777 for a selection and 778
            // for a crop, not by requestCode; any other code leaves path null, and nothing
            // happens.
            if (resultCode == 777) {
                // 图片选择结果回调
                List<String> selectList = data.getStringArrayListExtra("intent_image_list");
                if (selectList != null && selectList.size() > 0) {
                    // Only the first selected image is used.
                    path = selectList.get(0);
                }
            } else if (resultCode == 778) {
                // 裁剪结果回调
                path = data.getStringExtra(UCropImageActivity.SAVE_URL);
            }
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // The limit is 2 × 1024 × 1024 = 2,097,152 bytes; a file of exactly that size is
                // accepted because the check is strictly greater than.
                long maxSize = 1024 * 1024 * 2; //限制最大不能超过2M
                if (FileUtils.getFileSize(file) > maxSize) {
                    ToastUtils.showShort(getString(R.string.str_image_max_size));
                    return;
                }
                // The new avatar is shown from the local path first, and then the presenter
                // uploads it for starEntity.
                mImagePath = path;
                ImageLoader.displayCircleImage(mImagePath, userIconIv);
                mPresenter.uploadImage(starEntity, mImagePath, false);
            }
        }
    }

}
