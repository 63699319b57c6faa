/*
 * Gates adding roles behind a rewarded ad, using one shared instance. refreshData fetches the
 * user's role count and limit from the server. It stores in needDO whether the limit is reached,
 * and preloads the ad when it is. needUnLock reads that cached flag and, when set, shows a dialog
 * whose button plays the ad; only a reward triggers the server unlock request. The flag is false
 * until the first successful refresh, and an unlock does not reset it here, so a later refreshData
 * is what updates it.
 */
package com.quatatec.doudouyima.module.chat;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.bean.IdouCountBean;
import com.quatatec.doudouyima.utils.LoginHelper;

/**
 * @desp 解锁助手
 */
public class AidoUnlockHelper {
	
	/**
	 * Created eagerly; every caller shares it, so needDO carries across activities.
	 */
	private static AidoUnlockHelper helper = new AidoUnlockHelper();
	
	public static AidoUnlockHelper getInstance() {
		return helper;
	}
	
	/**
	 * True when idolCount >= totalCount in the last successful response, e.g. 3 of 3 gives true
	 * and 2 of 3 false; failures leave it unchanged.
	 */
	private boolean needDO = false;
	
	public void refreshData(final Activity activity) {
		getIdolCount(activity);
	}
	
	/**
	 * No network call: returns the cached flag, and a true result means the unlock dialog has
	 * already been shown on the given activity.
	 */
	public boolean needUnLock(final Activity activity) {
		if (needDO) {
			showPop(activity);
		}
		return needDO;
	}
	
	/**
	 * 获取角色解锁数量
	 */
	private void getIdolCount(final Activity activity) {
		final String token = LoginHelper.getToken();
		HttpHelper.execute(
				null,
				EHttp.create(UserApi.class).getIdolCount(token),
				new ApiCallback<IdouCountBean>() {
					@Override
					public void onFailure(ApiException e, String code, String errorMsg) {
						// Only code "500" shows a toast; other failures are silent and needDO
						// keeps its old value.
						if ("500".equals(code)) {
							ToastUtils.showShort("服务器异常");
						}
					}
					
					@Override
					public void onSuccess(IdouCountBean bean) {
						needDO = bean.getIdolCount() >= bean.getTotalCount();
						if (needDO) {
							// Preloads under the same placement name showPop later plays, and only
							// while the activity is still alive.
							if (!ActivityUtils.isDestroyed(activity)) {
								MidasAdUtils.preLoadMidasAd("contacts_addrolepage");
							}
						}
					}
				});
	}
	
	/**
	 * 解锁
	 */
	private void unLockIdolCount(final Activity activity) {
		final String token = LoginHelper.getToken();
		HttpHelper.execute(
				null,
				EHttp.create(UserApi.class).unLockIdolCount(token),
				new ApiCallback<String>() {
					@Override
					public void onFailure(ApiException e, String code, String errorMsg) {
						// Unlike the count request, any non-500 failure shows the server's own
						// message.
						if ("500".equals(code)) {
							ToastUtils.showShort("服务器异常");
						} else {
							ToastUtils.showShort(errorMsg);
						}
					}
					
					// Success changes nothing locally; needDO stays as it was until the next
					// refreshData.
					@Override
					public void onSuccess(String bean) {
					
					}
				});
	}
	
	/**
	 * Centered dialog at 90% of screen width whose unlock button plays the ad and whose close
	 * image just dismisses.
	 */
	private void showPop(final Activity activity) {
		final Dialog bottomDialog = new Dialog(activity, R.style.BottomDialog);
		final View contentView = LayoutInflater.from(activity).inflate(R.layout.idou_unlock_dialog, null);
		final TextView tvContent = contentView.findViewById(R.id.btn_unlock);
		final ImageView image_close = contentView.findViewById(R.id.image_close);
		bottomDialog.setContentView(contentView);
		tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MidasAdUtils.showMidasAd(activity, "contacts_addrolepage", null, new OnXNAdListener() {
					@Override
					public void onAdLoaded() {}
					
					@Override
					public void onAdShow(AdData adData) {}
					
					@Override
					public void onAdClick(AdData adData) {}
					
					@Override
					public void onReward(AdData adData) {
						// The unlock request is sent only on a reward; closing the ad or an ad
						// error unlocks nothing.
						unLockIdolCount(activity);
					}
					
					@Override
					public void onAdClose(AdData adData) {}
					
					@Override
					public void onError(String errorCode, String msg) {}
				});
				// The dialog closes right after the ad is requested, not when the ad ends.
				bottomDialog.dismiss();
			}
		});
		image_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bottomDialog.dismiss();
			}
		});
		// Layout params exist here only because setContentView above attached the view; inflating
		// with a null parent gives none. On a 1080 px wide screen the width becomes 972 px.
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
		contentView.setLayoutParams(layoutParams);
		
		bottomDialog.getWindow().setGravity(Gravity.CENTER);
		bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		bottomDialog.show();
	}
}
