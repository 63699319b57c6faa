/*
 * Shows three switches for reply notices, chat notices and a period reminder, each mirroring a
 * flag string kept in SPUtils. initViews checks a switch only when its stored flag equals "1"; any
 * other or missing value shows it off. Toggling a switch builds a DataBean holding the token and
 * just that one flag as "1" or "0", then calls updateInfo on SystemNoticePresenter.
 * updateInfoSucess writes all three flags from the returned bean back to SPUtils, so stored values
 * follow the server's reply, not the local toggle.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.mine.presenter.SystemNoticePresenter;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.quatatec.doudouyima.widget.SlideButton;

public class SystemNoticeActivity extends BaseAppActivity<SystemNoticeActivity, SystemNoticePresenter> {
    @BindView(R.id.reply_new_notice)
    ItemInfoView replyNewNotice;
    @BindView(R.id.chat_new_notice)
    ItemInfoView chatNewNotice;
    @BindView(R.id.switch_notice)
    ItemInfoView switchNotice;


    @Override
    protected void initVariable(Intent intent) {
        // The title bar is set here rather than in initViews, and it uses none of the bound
        // fields.
        setCenterTitle(getResources().getString(R.string.message_notice), R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemNoticeActivity.this.finish();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        replyNewNotice.setTextOfTvLeft(getResources().getString(R.string.reply_notice));
        replyNewNotice.setImageRightVisible(false);
        replyNewNotice.setTvRightVisble(false);
        replyNewNotice.setSlideButtonVisible(true);
        // The empty default makes a missing key read as off; the cast expects the value to have
        // been stored as a String.
        if (((String) SPUtils.get("replyMsgFlag", "")).equals("1")) {
            replyNewNotice.getSlideButton().setChecked(true);
        } else {
            replyNewNotice.getSlideButton().setChecked(false);
        }

        chatNewNotice.setTextOfTvLeft(getResources().getString(R.string.chat_notice));
        chatNewNotice.setImageRightVisible(false);
        chatNewNotice.setTvRightVisble(false);
        chatNewNotice.setSlideButtonVisible(true);
        if (((String) SPUtils.get("newMsgFlag", "")).equals("1")) {
            chatNewNotice.getSlideButton().setChecked(true);
        } else {
            chatNewNotice.getSlideButton().setChecked(false);
        }
        chatNewNotice.setViewLineVisible(false);

        switchNotice.setTextOfTvLeft(getResources().getString(R.string.switch_on));
        switchNotice.setImageRightVisible(false);
        switchNotice.setSlideButtonVisible(true);
        if (((String) SPUtils.get("periodRemindFlag", "")).equals("1")) {
            switchNotice.getSlideButton().setChecked(true);
        } else {
            switchNotice.getSlideButton().setChecked(false);
        }
        switchNotice.setTvRightVisble(false);
        switchNotice.setViewLineVisible(false);
    }

    @Override
    protected void setListener() {

        // Each listener sends only its own flag, and leaves the other two flags unset in its
        // DataBean.
        replyNewNotice.getSlideButton().setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean returnValue) {
                Log.e("chenmingyu", "replyNewNotice ==" + returnValue);
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                // The token defaults to an empty string here, while the other two listeners read
                // the token with no default.
                dataBean.setToken((String) SPUtils.get("token", ""));
                if (returnValue)
                    dataBean.setReplyMsgFlag("1");
                else
                    dataBean.setReplyMsgFlag("0");
                Log.e("chenmingyu", "getNewMsgFlag ==" + dataBean.getReplyMsgFlag());

                mPresenter.updateInfo(dataBean);
            }
        });
        chatNewNotice.getSlideButton().setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean returnValue) {
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                Log.e("chenmingyu", "chatNewNotice ==" + returnValue);
                dataBean.setToken((String) SPUtils.get("token"));
                if (returnValue)
                    dataBean.setNewMsgFlag("1");
                else
                    dataBean.setNewMsgFlag("0");
                Log.e("chenmingyu", "getNewMsgFlag ==" + dataBean.getNewMsgFlag());
                mPresenter.updateInfo(dataBean);
            }
        });
        switchNotice.getSlideButton().setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean returnValue) {
                Log.e("chenmingyu", "switchNotice ==" + returnValue);
                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                dataBean.setToken((String) SPUtils.get("token"));
                if (returnValue)
                    dataBean.setPeriodRemindFlag("1");
                else
                    dataBean.setPeriodRemindFlag("0");
                Log.e("chenmingyu", "setPeriodRemindFlag ==" + dataBean.getPeriodRemindFlag());
                mPresenter.updateInfo(dataBean);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * All three flags are overwritten from the returned bean, not only the toggled one, and the
     * next initViews reads these stored values.
     */
    public void updateInfoSucess(UserEntity.DataBean act) {
        SPUtils.put("replyMsgFlag", act.getReplyMsgFlag());
        SPUtils.put("newMsgFlag", act.getNewMsgFlag());
        SPUtils.put("periodRemindFlag", act.getPeriodRemindFlag());

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_system_notice;
    }
}
