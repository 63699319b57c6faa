package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quatatec.commonbase.event.BindEventBus;
import com.quatatec.commonbase.event.EventBusUtils;
import com.quatatec.commonbase.event.EventMessage;
import com.quatatec.commonbase.utils.SPUtils;
import com.quatatec.commonbase.utils.ToastUtils;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.presenter.AccountSettingPresenter;
import com.quatatec.doudouyima.util.StringUtil;
import com.quatatec.doudouyima.view.AlertDialog;
import com.quatatec.doudouyima.view.ItemInfoView;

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
    private String phone;
    private String strPhone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_acount;
    }

    @Override
    protected void initVariable(Intent intent) {
        // The phone number is read from the "phone" key in SPUtils and cast to String.
        phone = (String) SPUtils.get("phone");
        if (!StringUtil.isEmpty(phone)) {
            // The stored number needs at least 8 characters, or substring throws. Example:
            // "13812345678" takes "12345" and replaces it, giving "138****678". replace swaps
            // every occurrence of those five characters, not just the one at index 3.
            strPhone = phone.replace(phone.substring(3, 8), "****");
            itemPhone.setTextRight(strPhone);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.account_setting), R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> AccountSettingActivity.this.finish());

    }

    @Override
    protected void setListener() {
        itemPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                AlertDialog alertDialog = new AlertDialog(getContext()).builder()
                        .setMsg(getContext().getResources().getString(R.string.if_exit))
                        .setPositiveButton(getContext().getResources().getString(R.string.cancle), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setNegativeButton(getContext().getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //确定退出
                                SPUtils.delete("token");
                                SPUtils.delete("head");
                                SPUtils.delete("nickName");
                                EventBusUtils.post(new EventMessage<>(10000008, null));
                                AccountSettingActivity.this.finish();
                            }
                        });
                alertDialog.show();

            }
        });

    }

    @Override
    protected void loadData() {
        itemPhone.setTextOfTvLeft(getResources().getString(R.string.phone_number));
        itemWeixin.setTextOfTvLeft(getResources().getString(R.string.weixin));
        itemWeixin.setTextRight(getResources().getString(R.string.unbind));
        itemNoticeMessage.setTextOfTvLeft(getResources().getString(R.string.message_notice));
        // The right-hand text is cleared, so this row shows only its left label.
        itemNoticeMessage.setTextRight("");
    }
}
