/*
 * Login result: user data plus a type string, or an error message.
 */
package com.quatatec.doudouyima.listener;

import com.quatatec.doudouyima.module.main.bean.LoginUser;

public interface OnLoginListener {
	
	void onSuccess(LoginUser.DataBean bean,String type);
	
	void onFailed(String errMsg);
}
