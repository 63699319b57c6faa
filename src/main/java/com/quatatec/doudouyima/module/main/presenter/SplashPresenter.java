package com.quatatec.doudouyima.module.main.presenter;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;

/**
 * 开屏页的 Presenter。开屏页自己请求应用配置和广告配置（ConfigUtils、HttpApi）并决定下一页，
 * 这里没有要做的请求；只是页面基类按第二个泛型参数创建并绑定它。
 */
public class SplashPresenter extends BasePresenter<SplashActivity> {
}
