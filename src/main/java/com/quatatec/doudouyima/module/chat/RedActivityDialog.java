/*
 * Non-cancelable popup showing an activity image loaded from a URL. Tapping the image confirms;
 * tapping tvClose or ivClose cancels, and every path dismisses before notifying the optional
 * OnDialogListener. Only after the image loads does ivClose become visible and a 3-second
 * countdown start on tvClose. The countdown then gives way to a close icon. If the load fails,
 * neither happens.
 */
package com.quatatec.doudouyima.module.chat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderCallBack;
import com.quatatec.commoncore.imageloader.core.ImageLoaderOptions;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnDialogListener;

/**
 * @desp 活动弹窗
 */
public class RedActivityDialog extends BaseDialog {
	
	private Activity mActivity;
	private String mImgUrl;
	OnDialogListener mOnInputListener;
	
	public RedActivityDialog(@NonNull Activity context, String imgUrl, OnDialogListener onInputListener) {
		super(context, R.style.BaseDialogTheme);
		this.mActivity = context;
		this.mImgUrl = imgUrl;
		this.mOnInputListener = onInputListener;
	}
	
	@Override
	public void initView() {
		setCancelable(false);
		final TextView tvClose = findViewById(R.id.tvClose);
		final View ivClose = findViewById(R.id.ivClose);
		
		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (mOnInputListener != null) {
					mOnInputListener.onCancel(RedActivityDialog.this);
				}
			}
		});
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (mOnInputListener != null) {
					mOnInputListener.onCancel(RedActivityDialog.this);
				}
			}
		});
		
		
		// 3000 ms total, ticking every 1000 ms; integer division truncates, so 2999 ms left shows
		// "2S".
		CountDownTimer timer = new CountDownTimer(3 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long sec = millisUntilFinished / 1000;
				tvClose.setText(sec + "S");
			}
			
			@Override
			public void onFinish() {
					// Text is cleared and the close icon drawn as the background once the
					// countdown ends.
					tvClose.setText("");
					tvClose.setBackgroundResource(R.drawable.icon_close_circle);
			}
		};
		
		final ImageView ivActivityCover = findViewById(R.id.ivActivityCover);
		ImageLoader.displayImage(
				ivActivityCover,
				ImageLoaderOptions.create(mActivity)
						.imageUrl(mImgUrl)
						.loaderCallback(new ImageLoaderCallBack() {
							@Override
							public void onLoadSuccess(Drawable resource) {
									ivClose.setVisibility(View.VISIBLE);
									//图片加载成功后开始倒计时
									timer.start();
							}
							
							@Override
							public void onLoadFailed(Exception e) {}
						}));
		
		ivActivityCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (mOnInputListener != null) {
					mOnInputListener.onConfirm(RedActivityDialog.this);
				}
			}
		});
	}
	
	@Override
	public void setWindowStyle(Window window) {
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Sized to its content rather than the screen.
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.dialog_red_activity;
	}
}
