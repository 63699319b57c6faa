/*
 * Copies a contact string from the about-us screen to the system clipboard and confirms with a
 * short toast.
 */
package com.quatatec.doudouyima.mine.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.mine.activity.AboutUsActivity;

/**
 * Description: 关于我们数据处理
 */
public class AboutUsPresenter extends BasePresenter<AboutUsActivity> {

    /**
     * 复制群号、邮箱等联系方式到剪贴板，并提示复制成功
     */
    public void copyContentToJoinCooperation(String content) {
        // mView is the attached AboutUsActivity, used here as the Context for the clipboard
        // service, so this must run while the view is attached.
        ClipboardManager cmb = (ClipboardManager) mView.getSystemService(Context.CLIPBOARD_SERVICE);
        // "content" is only the clip's label; the text copied is the argument exactly as passed.
        cmb.setPrimaryClip(ClipData.newPlainText("content", content));
        ToastUtils.showShort("复制成功");
    }
}
