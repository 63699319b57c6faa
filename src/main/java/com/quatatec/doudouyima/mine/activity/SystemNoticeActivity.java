/*
 * Shows three notification switches and keeps each one in step with a stored "1"/"0" string flag.
 * The switches are reply notices, chat notices, and a third row labelled with the switch_on string
 * that is stored as periodRemindFlag. initViews reads the flags from SPUtils to set each switch.
 * setListener attaches handlers that send the changed flag, together with the saved token, through
 * the presenter's updateInfo. When the presenter calls updateInfoSucess, all three flags from the
 * response are written back to SPUtils, so the next time the screen opens it shows what the server
 * returned.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.mine.presenter.SystemNoticePresenter;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.quatatec.doudouyima.widget.SlideButton;

//系统通知
public class SystemNoticeActivity extends BaseAppActivity<SystemNoticeActivity, SystemNoticePresenter> {

    /**
     * Each row is an ItemInfoView whose slide switch is used. The fields are filled by
     * SystemNoticeActivity_ViewBinding before use.
     */
    @BindView(R.id.reply_new_notice)
    ItemInfoView replyNewNotice;
    @BindView(R.id.chat_new_notice)
    ItemInfoView chatNewNotice;
    @BindView(R.id.switch_notice)
    ItemInfoView switchNotice;
 
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initVariable(Intent intent) {
        // The back arrow on the left simply finishes the screen. No result is returned to the
        // caller.
        setCenterTitle(getResources().getString(R.string.message_notice), R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Every row is turned into a pure toggle: the right image and right text are hidden, and
        // only the slide button is shown.
        replyNewNotice.setTextOfTvLeft(getResources().getString(R.string.reply_notice));
        replyNewNotice.setImageRightVisible(false);
        replyNewNotice.setTvRightVisble(false);
        replyNewNotice.setSlideButtonVisible(true);
        // Only the exact string "1" counts as on. A missing key gives the empty default, and it or
        // any other value shows the switch as off.
        if(((String) SPUtils.get("replyMsgFlag", "")).equals("1")){
            replyNewNotice.getSlideButton().setChecked(true);
        }else{
            replyNewNotice.getSlideButton().setChecked(false);
        }

        chatNewNotice.setTextOfTvLeft(getResources().getString(R.string.chat_notice));
        chatNewNotice.setImageRightVisible(false);
        chatNewNotice.setTvRightVisble(false);
        chatNewNotice.setSlideButtonVisible(true);
        // The chat row follows the same rule as the reply row, using the key newMsgFlag.
        if(((String) SPUtils.get("newMsgFlag", "")).equals("1")){
            chatNewNotice.getSlideButton().setChecked(true);
        }else{
            chatNewNotice.getSlideButton().setChecked(false);
        }
        chatNewNotice.setViewLineVisible(false);

        switchNotice.setTextOfTvLeft(getResources().getString(R.string.switch_on));
        switchNotice.setImageRightVisible(false);
        switchNotice.setSlideButtonVisible(true);
        // The third row reads periodRemindFlag, with the same rule that only "1" means checked.
        if(((String) SPUtils.get("periodRemindFlag", "")).equals("1")){
            switchNotice.getSlideButton().setChecked(true);
        }else{
            switchNotice.getSlideButton().setChecked(false);
        }
        switchNotice.setTvRightVisble(false);
        switchNotice.setViewLineVisible(false);
 }

    @Override
    protected void setListener() {

        // Each toggle builds a fresh DataBean holding only the token and the one changed flag. For
        // example, switching reply off sends replyMsgFlag "0" and sets none of the other flags.
        replyNewNotice.getSlideButton().setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                Log.e("demo_dev", "replyNewNotice ==" + isChecked);
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                dataBean.setToken((String) SPUtils.get("token", ""));
                if (isChecked) {
                    dataBean.setReplyMsgFlag("1");
                } else {
                    dataBean.setReplyMsgFlag("0");
                }
                Log.e("demo_dev", "getNewMsgFlag ==" + dataBean.getReplyMsgFlag());
                // The reply handler does not write to SPUtils itself. The stored flag changes only
                // when the presenter reports success through updateInfoSucess.
                mPresenter.updateInfo(dataBean);
            }
        });



        // The chat toggle sends newMsgFlag in the same way, "1" when checked and "0" otherwise.
        chatNewNotice.getSlideButton().setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                Log.e("demo_dev", "chatNewNotice ==" + isChecked);
                dataBean.setToken((String) SPUtils.get("token"));
                if (isChecked) {
                    dataBean.setNewMsgFlag("1");
                } else {
                    dataBean.setNewMsgFlag("0");
                }
                Log.e("demo_dev", "getNewMsgFlag ==" + dataBean.getNewMsgFlag());
                mPresenter.updateInfo(dataBean);
            }
        });

        // The third toggle sends periodRemindFlag as "1" or "0".
        switchNotice.getSlideButton().setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                Log.e("demo_dev", "switchNotice ==" + isChecked);
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                dataBean.setToken((String) SPUtils.get("token"));
                if (isChecked) {
                    dataBean.setPeriodRemindFlag("1");
                } else {
                    dataBean.setPeriodRemindFlag("0");
                }
                Log.e("demo_dev", "setPeriodRemindFlag ==" + dataBean.getPeriodRemindFlag());
                mPresenter.updateInfo(dataBean);
            }
        });

    }

    @Override
    protected void loadData() {

    }


    /**
     * All three keys are overwritten from the returned bean, not from the switch states. After any
     * single toggle, the stored values therefore match whatever the response carries for every
     * flag.
     */
    public void updateInfoSucess(UserEntity.DataBean result) {
        SPUtils.put("replyMsgFlag", result.getReplyMsgFlag());
        SPUtils.put("newMsgFlag", result.getNewMsgFlag());
        SPUtils.put("periodRemindFlag", result.getPeriodRemindFlag());

    }
}
