/*
 * Shows an opening ad when the app returns to the foreground, then finishes itself. A 3.5-second
 * timer ends the screen unless the ad loads or shows first, and an ad error ends it at once.
 * Closing the ad goes through next, which works with onResume and onPause so the screen finishes
 * only while resumed.
 */
package com.quatatec.doudouyima.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;

public class HotStartActivity extends BaseAppActivity {

    FrameLayout splash_container ;
    /**
     * Fallback that finishes the screen if no ad callback cancels it within the delay set in
     * showMidasAd.
     */
    private Runnable mTaskTime = new Runnable() {
        @Override
        public void run() {
            jumpActivity();
        }
    };
    /**
     * Lets jumpActivity finish only once, even if the timer, an error and a close all fire.
     */
    boolean tag = true;

    public static void start() {
        Intent intent = new Intent(ContextUtils.getContext(), HotStartActivity.class);
        // Android needs this flag to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtils.getContext().startActivity(intent);
    }

    /**
     * True while resumed; an ad closed while paused leaves the finish to onResume.
     */
    public boolean canJump=false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();
        splash_container = findViewById(R.id.adContainer);

       showMidasAd();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {

    }

    public void showMidasAd() {
        // The timer is set before the ad request, so a request that never calls back still ends
        // the screen.
        ThreadUtils.runOnUiThreadDelay(mTaskTime, 3500);
        MidasAdUtils.showMidasAd(this, "other_openscreenhot",splash_container, new OnXNAdListener() {
            @Override
            public void onAdLoaded() {
                // Once the ad has loaded, only a close or an error leads to finishing.
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onError(String adUnitId, String message) {
                ThreadUtils.removeUiThreadTask(mTaskTime);
                jumpActivity();
            }

            @Override
            public void onAdShow(AdData adData) {
                ThreadUtils.removeUiThreadTask(mTaskTime);
            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {
                next();
            }

            @Override
            public void onReward(AdData adData) {

            }
        });
    }




    public void jumpActivity() {
        if(tag){
            tag = false;
            finish();
        }

    }

    /**
     * If resumed, finish now; otherwise set the flag so the next onResume finishes.
     */
    private void next() {
        if (canJump) {
            jumpActivity();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if the ad closed while paused, so returning to the screen finishes it.
        if (canJump) {
            jumpActivity();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home so neither closes the screen during the ad.
        if (keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
