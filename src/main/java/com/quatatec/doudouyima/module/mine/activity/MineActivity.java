/*
 * Hosts the personal page: during view setup it places a new MineFragment2 into the content
 * container of activity_mine and hides the base title bar, and it leaves the other lifecycle hooks
 * empty.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.fragment.MineFragment2;

/**
 * 我的个人界面
 */
public class MineActivity extends BaseAppActivity {
    @Override
    protected void initViews(Bundle savedInstanceState) {
        replaceFragment(new MineFragment2(), R.id.content);
        hideTitleBar();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }
}
