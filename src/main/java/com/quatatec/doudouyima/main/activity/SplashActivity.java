/*
 * Launch screen that hides the title bar, clears notifications, asks SplashPresenter for app
 * config with the stored device ID, and reports identifiers to NiuDataAPI. It then routes to
 * MainActivity when a token is stored, or to LoginActivity otherwise. Routing happens at the end
 * of upNiuData: directly if the IMEI is already recorded, otherwise after the phone-state
 * permission request is granted or denied. On Android 10 and above the OAID is fetched through a
 * callback and pushed to NiuDataAPI and ApplicationDelegate whenever it fires, separately from
 * routing.
 */
package com.quatatec.doudouyima.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.base.ApplicationDelegate;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonservice.utils.MiitHelper;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.presenter.SplashPresenter;
import com.quatatec.doudouyima.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.push.JCustomerNotificationUtils;
import com.quatatec.statistic.NiuDataAPI;
import com.yanzhenjie.permission.AndPermission;

public class SplashActivity extends BaseAppActivity<SplashActivity, SplashPresenter> {
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setStatusBarTranslucent(false);
        JCustomerNotificationUtils.removeAllNotification(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.empty;
    }

    @Override
    protected void loadData() {
        // The config request and the identifier upload start together. Navigation in this class is
        // triggered only from upNiuData, not by the config response.
        mPresenter.getAppConfig(SPUtils.get("deviceld",""));
        upNiuData();
    }



    @Override
    public void finish() {
        super.finish();
    }

    private void toNextActivity() {
        String token = SPUtils.get("token", "");
        // Any non-empty token counts as logged in. Both branches finish the splash, so back does
        // not return to it.
        if (token.length() > 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }


    //牛数据上传信息 : oaid、已登录用户id、IMEI、用户性别
    private void upNiuData() {
        initNiuDataUserId();
        initNiuDataOaid();

        //IMEI 只有第一次安装的时候才上传
        boolean isFirst = SPUtils.get("sp_imei_no_set", false);
        if (!isFirst) {
            SPUtils.put("sp_imei_no_set", true);
            String imei = DeviceUtils.getImeiForNiuData();
            NiuDataAPI.setIMEI(imei);
        }

        //判断是否已经上传imei
        boolean isUpIMEI = SPUtils.get("sp_imei_has_set", false);
        if (!isUpIMEI) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .onGranted(permissions -> {
                        String imei = DeviceUtils.getImeiForNiuData();
                        if (!TextUtils.isEmpty(imei)) {
                            SPUtils.put("sp_imei_has_set", true);
                            NiuDataAPI.setIMEI(imei);
                        }
                        // Navigation continues whether or not an IMEI was obtained.
                        toNextActivity();
                    })
                    .onDenied(permissions -> {
                        toNextActivity();
                    })
                    .start();
        } else {
            toNextActivity();
        }
    }



    private void initNiuDataOaid() {
        // Below Android 10 no OAID is requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MiitHelper miitHelper = new MiitHelper(oaid -> {
                NiuDataAPI.setOaid(oaid);
                NiuDataAPI.addEventParam("oaid", oaid);
                ApplicationDelegate.setOaid(oaid);
            });
            miitHelper.getDeviceIds(this);
        }
    }

    private void initNiuDataUserId(){
        //设置用户id
        String uid = UserManager.getInstance().getCustomerId();
        // The user ID and gender are reported only when non-empty, so a logged-out launch sends
        // neither.
        if(!TextUtils.isEmpty(uid)) {
            NiuDataAPI.setUserId(uid);
        }

        //用户性别
        String gender = UserManager.getInstance().formatGender();
        if(!TextUtils.isEmpty(gender)) {
            NiuDataAPI.addEventParam("gender", gender);
        }
    }
}
