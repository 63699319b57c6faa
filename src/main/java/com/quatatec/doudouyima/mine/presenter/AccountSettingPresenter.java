/*
 * Ties the account settings activity to BasePresenter and adds no behavior of its own.
 */
package com.quatatec.doudouyima.mine.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.module.mine.activity.AccountSettingActivity;

public class AccountSettingPresenter  extends BasePresenter<AccountSettingActivity> {
}
