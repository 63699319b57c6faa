/*
 * Centered confirmation dialog that cannot be cancelled by back or outside taps, so only its two
 * buttons close it. Each button dismisses first, then tells the optional OnDialogListener, passing
 * this dialog. initView, setWindowStyle and getLayoutResId are the BaseDialog hooks that supply
 * the wiring, the window size and the layout.
 */
package com.quatatec.doudouyima.module.chat;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.commoncore.base.BaseDialog;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnDialogListener;

/**
 * @desp 删除爱豆确认弹窗
 */
public class DeleteAidoDialog extends BaseDialog {
	
	private Activity mActivity;
	OnDialogListener mOnInputListener;
	
	public DeleteAidoDialog(@NonNull Activity context,OnDialogListener onInputListener) {
		super(context,R.style.CeterDialog);
		this.mActivity = context;
		this.mOnInputListener = onInputListener;
	}
	
	@Override
	public void initView() {
		setCancelable(false);
		TextView tvCancel = findViewById(R.id.tv_cancel);
		// The confirm button is the view with id tv_upload.
		TextView tvOk = findViewById(R.id.tv_upload);
		
		
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (mOnInputListener != null) {
					mOnInputListener.onCancel(DeleteAidoDialog.this);
				}
			}
		});
		
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissal comes before the callback, so the listener receives a dialog that is
				// already closed.
				dismiss();
				if (mOnInputListener != null) {
					mOnInputListener.onConfirm(DeleteAidoDialog.this);
				}
			}
		});
		
	}
	
	@Override
	public void setWindowStyle(Window window) {
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Screen width minus 80 dp, e.g. a 1080 px screen at density 3 gives 1080 - 240 = 840 px.
		params.width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(80);
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.pop_delect_idou;
	}
}
