/*
 * Shows the launch screen. Once the app-config request finishes, whether it succeeds or fails, the
 * screen records device and user data for the statistics SDK, may ask for the phone-state
 * permission, and then either leaves at once or shows an opening-screen ad. Every exit goes
 * through toNextActivity, which the tag flag lets run once; it opens the login or main screen with
 * this intent's extras. The canJump flag, changed by onResume, onPause and the ad-close callback,
 * holds the jump back while the activity is not in front.
 */
package com.quatatec.doudouyima.module.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.chat.bean.AppConfigBean;
import com.quatatec.doudouyima.module.main.presenter.SplashPresenter;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.push.JCustomerNotificationUtils;
import com.quatatec.doudouyima.utils.ConfigUtils;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.statistic.NiuDataAPI;
import com.yanzhenjie.permission.AndPermission;

public class SplashActivity extends BaseAppActivity<SplashActivity, SplashPresenter> {

    private final String TAG = getClass().getSimpleName();

    private FrameLayout adContainer;

    /**
     * One-shot guard for toNextActivity. The timeout, ad error, ad close and onResume can all call
     * it, but only the first call starts a screen and finishes this one.
     */
    boolean tag = true;

    /**
     * Posted for 3500 ms by showMidasAd and removed once the ad loads, shows or fails, so it fires
     * only when the ad stays silent that long.
     */
    private Runnable mTaskTime = new Runnable() {
        @Override
        public void run() {
            //广告超时，直接跳转
            toNextActivity();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        //删除所有通知
        JCustomerNotificationUtils.removeAllNotification(this);
        if (!LoginHelper.isLogin()) {
            //进来就获取一下手机信息吧
            LoginHelper.getPhoneInfo(false);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adContainer = findViewById(R.id.adContainer);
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
        // Both callbacks lead to upNiuData, so a failed config request still moves on to the next
        // screen. The two ad-config requests below start without waiting for it.
        ConfigUtils.requestAppConfig(new ApiCallback<AppConfigBean>() {
            @Override
            public void onFailure(ApiException ex, String errorCode, String message) {
                upNiuData();
            }
            @Override
            public void onSuccess(AppConfigBean bean) {
                upNiuData();
            }
        });
        HttpApi.requestAdConfigs();
        HttpApi.getFeedAdConfigInfo();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Picks LoginActivity when the user is not logged in and MainActivity otherwise, copies any
     * extras this activity was started with, and finishes the splash so it is not left in the back
     * stack.
     */
    private void toNextActivity() {
        if (tag) {
            tag = false;
            Intent intent;
            if (!LoginHelper.isLogin()) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Order matters here: imei_no_set is read before it is written. On the very first launch it is
     * false, the flag is stored and the app moves on without an ad; on every later launch it is
     * true and showMidasAd runs. Example: the first run reads false, writes true, then calls
     * toNextActivity; the second run reads true and shows the ad.
     */
    private void upNiuData() {
        boolean imei_no_set = SPUtils.get("sp_imei_no_set", false);
        if (!imei_no_set) {
            //更新设备id
            SPUtils.put("sp_imei_no_set", true);
            NiuDataAPI.setIMEI(DeviceUtils.getImei());
        }
        initNiuDataUserId();
        boolean hasSet = SPUtils.get("sp_imei_has_set", false);
        // The permission is requested only until it has once been granted. A denial leaves
        // sp_imei_has_set false, so the request comes back on the next launch; both outcomes then
        // continue like the else branch.
        if (!hasSet) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .onGranted(permissions -> {
                        SPUtils.put("sp_imei_has_set", true);
                        //更新设备id
                        NiuDataAPI.setIMEI(DeviceUtils.getImei());
                        DeviceUtils.getDeviceID();
                        if (!imei_no_set) {
                            toNextActivity();
                        } else {
                            showMidasAd();
                        }
                    })
                    .onDenied(permissions -> {
                        if (!imei_no_set) {
                            toNextActivity();
                        } else {
                            showMidasAd();
                        }
                    })
                    .start();
        } else {
            if (!imei_no_set) {
                toNextActivity();
            } else {
                showMidasAd();
            }
        }
    }

    /**
     * Passes the customer id and the formatted gender to the statistics SDK, skipping either one
     * when it is null or empty.
     */
    private void initNiuDataUserId() {
        String customerId = UserManager.getInstance().getCustomerId();
        if (!TextUtils.isEmpty(customerId)) {
            //设置用户id
            NiuDataAPI.setUserId(customerId);
        }
        String gender = UserManager.getInstance().formatGender();
        if (!TextUtils.isEmpty(gender)) {
            //设置用户性别
            NiuDataAPI.addEventParam("gender", gender);
        }
    }

    /**
     * 开屏
     */
    public void showMidasAd() {
        // The fallback starts before the ad is requested, so a request that never answers still
        // ends on the next screen.
        ThreadUtils.runOnUiThreadDelay(mTaskTime, 3500);
        MidasAdUtils.showMidasAd(this, "other_openscreencold", adContainer, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                //加载完成
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onError(String code, String error) {
                // On error the fallback is dropped and the jump happens now instead of after the
                // timer.
                ThreadUtils.removeUiThreadTask(mTaskTime);
                toNextActivity();
            }

            @Override
            public void onAdShow(AdData adData) {
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onAdClick(AdData adData) {
            }

            @Override
            public void onAdClose(AdData adData) {
                next();
            }

            @Override
            public void onReward(AdData adData) {

            }
        });
    }

    /**
     * If the activity is in front (canJump true) it jumps now; otherwise it only sets canJump, and
     * the next onResume sees true and jumps. Example: the user taps the ad and leaves, onPause
     * sets false, onAdClose sets true, and returning runs onResume, which calls toNextActivity.
     */
    private void next() {
        if (canJump) {
            toNextActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * False until the first onResume and false again after each onPause, so the first resume only
     * arms it.
     */
    public boolean canJump = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            toNextActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;    //设置等待状态
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
