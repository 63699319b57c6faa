/*
 * Declares a presenter typed to AccountSettingActivity, adding no requests or state beyond
 * BasePresenter.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.module.mine.activity.AccountSettingActivity;

public class AccountSettingPresenter extends BasePresenter<AccountSettingActivity> {
}
