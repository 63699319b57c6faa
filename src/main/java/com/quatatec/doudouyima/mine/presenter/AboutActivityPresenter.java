/*
 * Ties the about screen activity to BasePresenter without adding any behavior of its own.
 */
package com.quatatec.doudouyima.mine.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.module.mine.activity.AboutActivity;

public class AboutActivityPresenter extends BasePresenter<AboutActivity> {
}
