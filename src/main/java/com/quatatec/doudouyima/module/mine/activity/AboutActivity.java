/*
 * Builds an about screen with a title bar whose left arrow closes the activity, a version label, a
 * logo loaded through Glide with rounded corners, and two rows that each open SimpleWebActivity
 * with a fixed page. initViews calls getAPkVersion once to fill the label, and setListener
 * attaches the two row clicks. initVariable and loadData are empty, and the presenter type is only
 * named as a generic parameter.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.mine.presenter.AboutActivityPresenter;

/**
 * 关于我们：版本号、圆角 logo，以及用户协议、隐私政策两个入口（在内置网页中打开）
 */
public class AboutActivity extends BaseAppActivity<AboutActivity, AboutActivityPresenter> {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.rl_protocal)
    RelativeLayout rlProtocal;

    @BindView(R.id.rl_secrete)
    RelativeLayout rlSecrete;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("关于我们",R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // Only closes this screen. No result is set for the caller.
               finish();
            }
        });
        // The label shows the versionName declared for this app's own package.
        tvVersion.setText("红豆酱 当前版本:"+getAPkVersion());
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.logo);//占位图
        // The logo is loaded with corners rounded to a 30-pixel radius. Only this options object
        // is passed to Glide.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(30));
        // Glide.with(this) ties the request to this activity's lifecycle, so the load is dropped
        // once the activity is destroyed.
        Glide.with(this).load(R.mipmap.logo).apply(options1).into(imageView);
    }

    @Override
    protected void setListener() {
        rlProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                // Both rows open SimpleWebActivity. They differ only in the url and title passed.
                SimpleWebActivity.start(getContext(), "http://app-h5.example/license.html ", "用户使用协议");
            }
        });
        rlSecrete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私协议
                SimpleWebActivity.start(getContext(), "http://app-h5.example/privacy.html", "隐私政策");
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * 通过包管理器获得APK版本信息
     *
     */
    // 获取APK版本
    private String getAPkVersion()  {
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        // The lookup uses this app's own package name. If NameNotFoundException is thrown anyway,
        // the stack trace is printed and packInfo stays null, which the check below turns into an
        // empty string instead of a crash.
        try {
            // Flag 0 requests only the basic package info, which already holds versionName.
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 取不到包信息（或未声明 versionName）时显示空串
        if (packInfo == null || packInfo.versionName == null) {
            return "";
        }
        // For example, a versionName of 1.2.0 gives the label 红豆酱 当前版本:1.2.0. The version code is
        // not shown.
        return packInfo.versionName;
    }
}
