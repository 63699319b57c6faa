/*
 * Asks the server for the latest app version and, when it differs from the installed one, shows an
 * update dialog built with UpdateAgent; otherwise it reports back through the cancel listener. The
 * listener receives false when no dialog is shown (request failure, null response or same version)
 * and true when the user dismisses the dialog.
 */
package com.quatatec.doudouyima.mine.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.update.UpdateAgent;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.MarketUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.listener.OnUpdateCancelListener;
import com.quatatec.doudouyima.module.mine.bean.UpdateInfoEntity;

/**
 * 版本更新检测
 *
 */
public class VersionUpdateUtils {

    /**
     * 检测版本更新
     */
    public static void checkVersionUpdate(Activity activity, final OnUpdateCancelListener updateCancelListener) {
        // The request carries the installed version name and the market id.
        HttpHelper.execute(activity, EHttp.create(HttpApi.class).versionUpdate("2", "1", AppUtils.getVersionName(), MarketUtils.getMarketId()), new ApiCallback<UpdateInfoEntity>() {
            @Override
            public void onFailure(ApiException e, String code, String message) {
                // A failed request reports false, the same as finding no update.
                if (updateCancelListener != null) {
                    updateCancelListener.onCancel(false);
                }
            }

            @Override
            public void onSuccess(UpdateInfoEntity updateInfoEntity) {
                // Any string difference triggers the dialog, not only a higher version: installed
                // "1.3.0" with server "1.2.0" still shows it.
                if (updateInfoEntity != null && !TextUtils.equals(AppUtils.getVersionName(), updateInfoEntity.appVersion)) {
                    // Only "1" forces the update; any other value, including null, leaves it
                    // optional.
                    boolean isForceUpdate = "1".equals(updateInfoEntity.forceUpdate);
                    UpdateAgent updateAgent = new UpdateAgent.Builder()
                            .with(activity)
                            .setDownloadUrl(updateInfoEntity.updateUrl)
                            .setOnCancelListener(() -> {
                                if (updateCancelListener != null) {
                                    updateCancelListener.onCancel(true);
                                }
                            })
                            .setContent(updateInfoEntity.updateDescription)
                            .setTitle("v" + updateInfoEntity.appVersion)
                            .setUpdate(true)
                            .setForceUpdate(isForceUpdate)
                            .setShowMBRadio(true)
                            .setNoForceShowProgressDialog(true)
                            .setSmallIcon(R.mipmap.logo)
                            .setUpdateLayoutId(R.layout.update_customer_tips_dialog)
                            .setDownloadLayoutId(R.layout.update_customer_loading_dialog).build();
                    // check() starts the dialog flow; the cancel lambda above reports true when
                    // the user backs out.
                    updateAgent.check();
                } else {
                    if (updateCancelListener != null) {
                        updateCancelListener.onCancel(false);
                    }
                }
            }
        });
    }
}
