/*
 * Declares a presenter typed to AboutActivity that adds nothing to BasePresenter.
 */
package com.quatatec.doudouyima.module.mine.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.module.mine.activity.AboutActivity;

public class AboutActivityPresenter extends BasePresenter<AboutActivity> {
}
