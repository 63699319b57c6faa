/*
 * A water-drop item that, after a claim, is dimmed and disabled while a five-minute countdown runs
 * in mm:ss, then re-enables and shows the drop's value. The last claim time is a static field
 * shared by every instance; it is also written to SharedPreferences, though it is never read back
 * here. start gets the elapsed seconds as server time minus that timestamp and ticks once per
 * second on the main thread. It calls end when the time is used up, and end and onDestroy both
 * dispose the timer.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.utils.FontUtils;
import com.quatatec.doudouyima.module.main.utils.ServerTimeUtils;
import com.quatatec.doudouyima.module.mine.widget.BaseLinearLayoutView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时视图
 */
public class ForestCountDownWaterView extends BaseLinearLayoutView {
    private static final String KEY_GET_SUCCESS = "key_get_water_success";
    /**
     * Countdown length in seconds: 300.
     */
    private static final long COUNT_TIME = 5 * 60;
    private TextView mTvValueTips;
    private TextView mTvValue;
    private String mWaterValue;
    private StringBuilder mBuilder = new StringBuilder();
    private Disposable mSubscribe;
    private long mCurSeconds = 0;
    /**
     * Static, so a newly created view continues the countdown of the last claim in this process; 0
     * means no claim recorded yet.
     */
    private static long mLastSuccessTime = 0;

    public ForestCountDownWaterView(Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_forest_water_count_down;
    }

    @Override
    protected void initView() {
        mTvValueTips = findViewById(R.id.drop_value_tips);
        mTvValue = findViewById(R.id.drop_value);

        FontUtils.setFontStyle(mTvValue, true);
    }

    public ForestCountDownWaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onSuccessGetWater() {
        mLastSuccessTime = ServerTimeUtils.getServerTimeMs();
        SPUtils.put(KEY_GET_SUCCESS, mLastSuccessTime);
    }

    public void setDataInfo(String type, String value) {
        TextView tvType = findViewById(R.id.drop_type);
        tvType.setText(type);
        mWaterValue = value;
    }

    /**
     * The builder is reused and cleared on each tick; e.g. 125 seconds gives "02:05" and 0 gives
     * "00:00".
     */
    private void showTimerCount(long second) {
        mBuilder.delete(0, mBuilder.length());
        // 分钟
        long m = second / 60;
        if (m < 10) {
            mBuilder.append("0");
        }
        mBuilder.append(m + ":");
        // 秒
        long s = second % 60;
        if (s < 10) {
            mBuilder.append("0");
        }
        mBuilder.append(s);
        mTvValue.setText(mBuilder);
    }

    public void start() {
        long interval = 0;
        // With no claim recorded, the first start stamps now as the claim time and leaves interval
        // at 0, so the full five minutes run.
        if (mLastSuccessTime > 0) {
            interval = ServerTimeUtils.getServerTimeMs() - mLastSuccessTime;
        } else {
            onSuccessGetWater();
        }
        // A server clock behind the stored claim time would give a negative elapsed time; clamping
        // treats it as just claimed.
        if (interval < 0) {
            interval = 0;
        }

        mCurSeconds = interval / 1000;
        if (mCurSeconds >= COUNT_TIME) {
            end();
            return;
        }

        // Any earlier timer is disposed so two intervals cannot both advance mCurSeconds.
        if (mSubscribe != null) {
            onDestroy();
        }

        setAlpha(0.6f);
        setEnabled(false);
        mTvValueTips.setVisibility(View.VISIBLE);
        mTvValue.setTextSize(11);

        // The first tick fires at once and increments before showing. With 60 seconds elapsed, it
        // shows 300 - 61 = 239, i.e. "03:59".
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTime -> {
                    mCurSeconds++;
                    showTimerCount(COUNT_TIME - mCurSeconds);
                    if (mCurSeconds >= COUNT_TIME) {
                        end();
                    }
                });
    }

    private void end() {
        setAlpha(1f);
        setEnabled(true);
        // Shows the value last passed to setDataInfo, so that should be called before the
        // countdown ends.
        mTvValue.setText(mWaterValue);
        mTvValue.setTextSize(13);
        mTvValueTips.setVisibility(View.GONE);
        onDestroy();
    }

    /**
     * Must be called when the view is discarded, since the running interval keeps a reference to
     * this view.
     */
    public void onDestroy() {
        if (mSubscribe != null) {
            mSubscribe.dispose();
            mSubscribe = null;
        }
    }
}
