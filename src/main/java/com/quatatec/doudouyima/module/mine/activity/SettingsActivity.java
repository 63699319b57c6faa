/*
 * Shows the settings screen with rows for account settings and message notifications, plus an
 * update row showing the installed version name. initViews finds the views and shows the
 * new-version marker only when GlobalInfoHeleper.hasNewVersion is set. loadData fills the row
 * labels and the version text. setListener routes taps: account settings require login,
 * notifications open SystemNoticeActivity, and the update row asks HttpApi for the app version.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.AppUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.listener.OnUpdateListener;
import com.quatatec.doudouyima.utils.GlobalInfoHeleper;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.widget.ItemInfoView;

public class SettingsActivity extends BaseAppActivity {

  private ItemInfoView itemAccount,itemNotify;
  private View layUpdate;
  private TextView tvVersionName;
  private View viewNew;


  @Override
  protected void initVariable(Intent intent) {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setCenterTitle("设置", R.color.color_262A33);
    SettingsActivity activity = this;
    setLeftButton(R.mipmap.icon_arrow_left_gray,new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.finish();
      }
    });
    itemAccount = (ItemInfoView) findViewById(R.id.item_account);
    itemNotify = (ItemInfoView) findViewById(R.id.item_notify);
    layUpdate = findViewById(R.id.layUpdate);
    viewNew = findViewById(R.id.viewNew);
    tvVersionName = (TextView) findViewById(R.id.tvVersionName);

    if(GlobalInfoHeleper.hasNewVersion){
      viewNew.setVisibility(View.VISIBLE);
    }else{
      // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift.
      viewNew.setVisibility(View.INVISIBLE);

    }
  }

  @Override
  protected void setListener() {
  itemAccount.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      // A signed-out user is sent to login, and the account screen is not opened.
      if (!LoginHelper.isLogin()) {
        LoginHelper.startLoginActivity();
        return;
      } else {
        Intent intent=new Intent(mContext, AccountSettingActivity.class);
        startActivity(intent);
      }
    }
  });
    itemNotify.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        startActivity(SystemNoticeActivity.class);

      }
    });
    layUpdate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // This activity and the true flag go to queryAppVersion; onResult is left empty, so this
        // row itself reacts to no result.
        HttpApi.queryAppVersion(SettingsActivity.this, true, new OnUpdateListener() {
          @Override
          public void onResult(boolean hasNewVersion) {

          }
        });
      }
    });
  }

  @Override
  protected void loadData() {
    itemAccount.setTextOfTvLeft("账号设置");
    itemAccount.setViewLineVisible(false);

    itemNotify.setTextOfTvLeft("消息通知");
    itemNotify.setViewLineVisible(false);

    // The version is prefixed with V, so version name 1.2.0 shows as V1.2.0.
    tvVersionName.setText("V"+ AppUtils.getVersionName());

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_settings;
  }
}
