package com.quatatec.doudouyima.mine.presenter;

import com.quatatec.commonbase.base.BasePresenter;
import com.quatatec.doudouyima.mine.activity.AccountSettingActivity;

/**
 * Declares no members of its own; it only binds BasePresenter to AccountSettingActivity.
 */
public class AccountSettingPresenter  extends BasePresenter<AccountSettingActivity> {
}
