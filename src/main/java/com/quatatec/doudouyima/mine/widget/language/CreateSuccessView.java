/*
 * Shows the screen that follows a successful creation, with two buttons. One opens the
 * "/main/chat" route; the other opens "/mine/language" through UserManager.toNext. Both need the
 * activity given by setActivity, and without it taps are ignored. The block has no upload data, no
 * tag and no delete action.
 */
package com.quatatec.doudouyima.mine.widget.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

public class CreateSuccessView extends CreateBaseView implements View.OnClickListener {

    private BaseAppActivity mActivity;

    public CreateSuccessView(Context context) {
        super(context);
    }

    public CreateSuccessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_language_create_success;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.language_create_success_go_back_talk).setOnClickListener(this);
        findViewById(R.id.language_create_success_look_language).setOnClickListener(this);

    }

    @Override
    public LanguageTag getViewTag() {
        return null;
    }

    @Override
    public String getUploadData() {
        return null;
    }

    public void setActivity(BaseAppActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onSureDelete() {

    }

    @Override
    public void onClick(View v) {
        // Unlike the other blocks, it checks no listener here, only the activity inside each case.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.language_create_success_go_back_talk:
                //回到聊天
                if (mActivity != null) {
                    mActivity.startActivity("/main/chat");
                }
                break;
            case R.id.language_create_success_look_language:
                //查看自己的语言包
                if (mActivity != null) {
                    // Navigation is passed as a callback to UserManager.toNext instead of being
                    // started directly.
                    UserManager.getInstance().toNext(() -> mActivity.startActivity("/mine/language"));
                }
                break;
            default:
                break;
        }
    }

}
