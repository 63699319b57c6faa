/*
 * Builds an account settings screen that reads the saved phone number, shows it masked, and routes
 * taps. The phone row opens BindPhoneActivity when no number is saved, or BindPhoneStpe1Activity
 * with both the raw and masked numbers otherwise. The WeChat row only shows a toast, the notice
 * row opens SystemNoticeActivity, and the exit row asks for confirmation before logging out. phone
 * and strPhone are set in initVariable and read later by the phone row's listener. Logging out
 * clears stored login data through LoginHelper, posts an EventBus message, then closes the screen.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.widget.dialog.PromptDialog;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.presenter.AccountSettingPresenter;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.widget.ItemInfoView;

/**
 * @Description: 账户设置
 */
@BindEventBus()
public class AccountSettingActivity extends BaseAppActivity<AccountSettingActivity, AccountSettingPresenter> {

    @BindView(R.id.item_phone)
    ItemInfoView itemPhone;
    @BindView(R.id.item_weixin)
    ItemInfoView itemWeixin;
    @BindView(R.id.tv_exit)
    LinearLayout tvExit;
    @BindView(R.id.item_notice_message)
    ItemInfoView itemNoticeMessage;
    /**
     * The raw number read from SPUtils, or null when nothing was stored. Null or empty is treated
     * as no bound number throughout this class.
     */
    private String phone;
    /**
     * Stays null when phone is empty. It is only put into the intent after phone passes the
     * non-empty check, so a null strPhone is not sent on.
     */
    private String strPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_acount;
    }

    @Override
    protected void initVariable(Intent intent) {
        // The phone number is read from the "phone" key in SPUtils (MineFragment stores it after
        // loading the profile).
        Object savedPhone = SPUtils.get("phone");
        // String.valueOf keeps a stored non-string value readable, for example a stored number
        // 13812345678 becomes the text "13812345678". The ternary makes a missing key give null
        // rather than the text "null", which the isEmpty check below would wrongly accept.
        phone = savedPhone != null ? String.valueOf(savedPhone) : null;
        if (!TextUtils.isEmpty(phone)) {
            // Example: "13812345678" takes "12345" and replaces it, giving "138****678". Only the
            // characters at indices 3-7 are replaced, wherever else they occur.
            // 不足 8 位的号码无法这样遮挡，原样显示
            strPhone = phone.length() >= 8 ? phone.substring(0, 3) + "****" + phone.substring(8) : phone;
            // The right-hand text is only written when a number exists. Otherwise initVariable
            // leaves the row untouched.
            itemPhone.setTextRight(strPhone);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.account_setting), R.color.black);
        // The back arrow only finishes the activity, with no confirmation and no result.
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> AccountSettingActivity.this.finish());

    }

    @Override
    protected void setListener() {
        itemPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 还没有手机号（第三方或一键登录的账号）：先绑定手机号
                if (TextUtils.isEmpty(phone)) {
                    // The return stops the step-1 flow below, which needs a non-empty phone and
                    // strPhone.
                    startActivity(new Intent(AccountSettingActivity.this, BindPhoneActivity.class));
                    return;
                }
                Intent intent = new Intent(AccountSettingActivity.this, BindPhoneStpe1Activity.class);
                // The raw number is sent for the server calls, and the masked one only for display
                // on step 1.
                intent.putExtra("phone", phone);
                intent.putExtra("strPhone", strPhone);
                startActivity(intent);
            }
        });
        itemWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap shows the same toast, matching the fixed unbind label that loadData
                // puts on this row.
                ToastUtils.showShort("还未绑定微信");
            }
        });

        itemNoticeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息通知
                startActivity(new Intent(AccountSettingActivity.this,SystemNoticeActivity.class));
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 左边“取消”只关闭提示框，右边“确定”退出登录
                PromptDialog alertDialog = PromptDialog.builder(getContext())
                        .setNoTitle(true)
                        .setMessage(getContext().getResources().getString(R.string.if_exit), 0, 0)
                        .setPositiveButton(getContext().getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissing is the only effect, and login state is left as it
                                // was.
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(getContext().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //确定退出：清掉 token、头像、昵称等登录信息，通知“我的”页刷新
                                LoginHelper.clearLoginInfo();
                                // The payload is null, so subscribers have to act on the code
                                // 10000008 alone.
                                EventBusUtils.post(new EventMessage<>(10000008, null));
                                AccountSettingActivity.this.finish();
                            }
                        })
                        .create();
                alertDialog.show();

            }
        });

    }

    @Override
    protected void loadData() {
        // Only sets labels from string resources, with no network or storage access. The phone
        // row's right-hand text comes from initVariable instead.
        itemPhone.setTextOfTvLeft(getResources().getString(R.string.phone_number));
        itemWeixin.setTextOfTvLeft(getResources().getString(R.string.weixin));
        itemWeixin.setTextRight(getResources().getString(R.string.unbind));
        itemNoticeMessage.setTextOfTvLeft(getResources().getString(R.string.message_notice));
        // The right-hand text is cleared, so this row shows only its left label.
        itemNoticeMessage.setTextRight("");
    }
}
