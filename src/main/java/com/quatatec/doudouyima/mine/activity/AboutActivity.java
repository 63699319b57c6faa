package com.quatatec.doudouyima.mine.activity;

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
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.activity.NewActivity;
import com.quatatec.doudouyima.mine.presenter.AboutActivityPresenter;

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
        Glide.with(this).load(R.mipmap.logo).apply(options1).into(imageView);
    }

    @Override
    protected void setListener() {
        rlProtocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用户协议
                Intent intent = new Intent(getContext(), NewActivity.class);
                // Both rows open NewActivity. They differ only in the "url" and "title" extras.
                intent.putExtra("url","http://app-h5.example/license.html ");
                intent.putExtra("title","用户使用协议");
                startActivity(intent);
            }
        });
        rlSecrete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐私协议
                Intent intent = new Intent(getContext(), NewActivity.class);
                intent.putExtra("url","http://app-h5.example/privacy.html");
                intent.putExtra("title","隐私政策");
                startActivity(intent);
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
        try {
            // Flag 0 requests only the basic package info, which already holds versionName.
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packInfo.versionName;
        return version;
    }
}
