/*
 * Runs the splash screen's startup requests and decides where to go next. requestFriendList is the
 * routing step: with friends it opens chat with the list, on failure it opens chat without one,
 * and with no friends it sends the user to the profile guide, finishing the splash in each case.
 * getServerTime and getAppConfig only store data locally and ignore failures.
 */
package com.quatatec.doudouyima.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.utils.ChannelUtil;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.doudouyima.accompany.bean.AppConfigBean;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.activity.SelectRoleActivity;
import com.quatatec.doudouyima.main.activity.SelectSexActivity;
import com.quatatec.doudouyima.main.activity.SplashActivity;
import com.quatatec.doudouyima.main.bean.ServerTimeBean;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.main.utils.ServerTimeUtils;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;

public class SplashPresenter extends BasePresenter<SplashActivity> {

    public void requestFriendList() {
        HttpHelper.execute(mView, EHttp.create(HttpApi.class).queryFriendList(UserManager.getInstance().getCustomerId()), new ApiCallback<ArrayList<UserListEntity>>() {

            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A failed friend request is handled like having friends: it goes straight to
                // chat, but without the star_user_list extra.
                Intent intent = new Intent((Context) mView, ChatActivity.class);
                mView.startActivity(intent);
                mView.finish();
            }

            @Override
            public void onSuccess(ArrayList<UserListEntity> friendList) {
                if (friendList != null && friendList.size() > 0) {
                    Intent intent = new Intent((Context) mView, ChatActivity.class);
                    // ArrayList resolves to the Serializable overload of putExtra, so the
                    // UserListEntity elements must be serializable for the extra to be written.
                    intent.putExtra("star_user_list", friendList);
                    mView.startActivity(intent);
                    mView.finish();
                    return;
                }
                // 没有好友时，进入补全信息引导页
                goToAddGuidePage();
                mView.finish();
            }
        });
    }

    /**
     * 前往补全信息界面，1、性别选择，2、偶像选择
     */
    private void goToAddGuidePage() {
        // Gender "0" is read as unset and leads to sex selection first; any other value, such as
        // "1", skips straight to role selection.
        if (TextUtils.equals("0", UserManager.getInstance().getUserInfo().getGender())) {
            Intent intent = new Intent(mView, SelectSexActivity.class);
            mView.startActivity(intent);
        } else {
            Intent intent = new Intent(mView, SelectRoleActivity.class);
            // When reached from the splash, the role screen gets role_select_can_back set to
            // false.
            intent.putExtra("role_select_can_back", false);
            mView.startActivity(intent);
        }
    }

    /**
     * 获取服务器时间
     */
    public void getServerTime() {
        HttpHelper.execute("", EHttp.create(HttpApi.class).getServerTime(), new ApiCallback<ServerTimeBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
            }

            @Override
            public void onSuccess(ServerTimeBean data) {
                if (data != null) {
                    // Only the server timestamp is handed over; a null body or a failed request
                    // saves nothing.
                    ServerTimeUtils.saveServerTimeMsDeviation(data.getTimestamp());
                }
            }
        });
    }

    /**
     * 获取应用配置
     */
    public void getAppConfig(String deviceld) {
        // Sends the given device id together with the app channel read from the activity's
        // context.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).getAppConfig(deviceld, ChannelUtil.getChannel(mView.mContext)), new ApiCallback<AppConfigBean.DataBean>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {

            }

            @Override
            public void onSuccess(AppConfigBean.DataBean result) {
                // Both keys are written only when idol_head is non-null, so a response without it
                // leaves both earlier saved values untouched.
                if(result.getIdol_head() != null){
                    SPUtils.put("idol_head", result.getIdol_head());
                    SPUtils.put("user_center_text", result.getUser_center_text());
                }
            }
        });
    }
}
