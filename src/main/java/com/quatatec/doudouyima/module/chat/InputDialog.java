/*
 * Full-screen text input dialog showing a title and a starting text, which cannot be cancelled by
 * the back key. Done hands the typed text to the optional OnInputListener; cancel only closes.
 * Both also hide the keyboard. When the host is SetAidouHeadSecondActivity, cancel, done and taps
 * on the field each report a statistics event. The event is chosen by mIsCreate and by matching
 * mTitle against two fixed titles; any other title reports nothing. The keyboard is requested at
 * the end of initView, after all views are wired.
 */
package com.quatatec.doudouyima.module.chat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.KeyboardUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.activity.SetAidouHeadSecondActivity;

/**
 * @desp 输入弹窗
 */
public class InputDialog extends BaseDialog {
	
	private Activity mActivity;
	/**
	 * Both shown as the heading and used as the key for choosing events, so changing the title
	 * text changes which events fire.
	 */
	private String mTitle;
	private String mName;
	/**
	 * false selects the cjyushejuese events, true the cjzidingyijuese events.
	 */
	private boolean mIsCreate;
	OnInputListener mOnInputListener;
	
	public InputDialog(@NonNull Activity context, String title, String name, boolean isCreate,OnInputListener onInputListener) {
		super(context, R.style.DialogTheme);
		mActivity = context;
		mTitle = title;
		mName = name;
		mIsCreate = isCreate;
		mOnInputListener = onInputListener;
	}
	
	@Override
	public void initView() {
		// Back presses do nothing; only cancel or done closes the dialog.
		setCancelable(false);
		layInput = findViewById(R.id.layInput);
		cancel = findViewById(R.id.cancel);
		tv_title = findViewById(R.id.tv_title);
		done = findViewById(R.id.done);
		etInput = findViewById(R.id.etInput);
		
		tv_title.setText(mTitle);
		// TextView treats a null name as empty text.
		etInput.setText(mName);
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				// The keyboard is hidden through the input field after the dialog is dismissed.
				KeyboardUtils.hideSoftInput(etInput);
				if (mActivity instanceof SetAidouHeadSecondActivity) {
					if (!mIsCreate) {
						if ("我叫TA什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjyushejuese_jiaotashenmetcqx_click);
						} else if ("TA叫我什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjyushejuese_jiaowoshenmetcqx_click);
						}
					} else {
						if ("我叫TA什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjzidingyijuese_jiaotashenmetcqx_click);
						} else if ("TA叫我什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjzidingyijuese_jiaowoshenmetcqx_click);
						}
					}
				}
			}
		});
		
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				KeyboardUtils.hideSoftInput(etInput);
				// Text is passed exactly as typed, with no trimming or empty check, so "" can
				// reach the listener.
				if (mOnInputListener != null) {
					mOnInputListener.onConfirm(etInput.getText().toString());
				}
				// Statistics are reported after the listener has already run.
				if (mActivity instanceof SetAidouHeadSecondActivity) {
					if (!mIsCreate) {
						if ("我叫TA什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjyushejuese_jiaotashenmetcqr_click);
						} else if ("TA叫我什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjyushejuese_jiaowoshenmetcqr_click);
						}
					} else {
						if ("我叫TA什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjzidingyijuese_jiaotashenmetcqr_click);
						} else if ("TA叫我什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjzidingyijuese_jiaowoshenmetcqr_click);
						}
					}
				}
			}
		});
		
		// A tap on the field only reports an event; it does not change focus or input.
		etInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mActivity instanceof SetAidouHeadSecondActivity) {
					if (!mIsCreate) {
						if ("我叫TA什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjyushejuese_jiaotashenmetcsrk_click);
						} else if ("TA叫我什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjyushejuese_jiaowoshenmetcsrk_click);
						}
					} else {
						if ("我叫TA什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjzidingyijuese_jiaotashenmetcsrk_click);
						} else if ("TA叫我什么".equals(mTitle)) {
							TalkingDataUtils.onEvent(NormalStatisticsEvent.cjzidingyijuese_jiaowoshenmetcsrk_click);
						}
					}
				}
			}
		});
		
		
		// Keyboard is aimed at the input field once the views and listeners are set up.
		KeyboardUtils.showSoftInput(etInput);
	}
	
	@Override
	public void setWindowStyle(Window window) {
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Window fills the screen; the layout's own views place the content.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.dialog_chat_input;
	}
	
	/**
	 * Views assigned in initView; they stay null until it runs.
	 */
	ScrollView layInput;
	TextView cancel;
	TextView done;
	TextView tv_title;
	EditText etInput;
	
	/**
	 * Receives the confirmed text from the done button.
	 */
	public interface OnInputListener {
		void onConfirm(String content);
	}
}
