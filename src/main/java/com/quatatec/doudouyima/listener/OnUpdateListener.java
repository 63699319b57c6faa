package com.quatatec.doudouyima.listener;

public interface OnUpdateListener {
	
	/**
	 * @desp 回调
	 * @param isSuccess 是否更新成功
	 */
	void onResult(boolean isSuccess);
}
