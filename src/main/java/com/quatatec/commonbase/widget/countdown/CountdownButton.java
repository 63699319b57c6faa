/*
 * A Button that, once clicked, disables itself and counts down the remaining seconds in its text,
 * then re-enables and restores its idle text. A java.util.Timer ticks every second on its own
 * thread and only posts a message. The Handler, bound to the thread that built the view, makes
 * every text change. length is the running millisecond counter and is reset to totalLength when a
 * countdown ends.
 */
package com.quatatec.commonbase.widget.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownButton extends Button implements View.OnClickListener {

    //计时器
    private Timer timer;
    //任务器
    private TimerTask timerTask;
    //计数总时长
    private long length = 60 * 1000;
    //设定的计数总时长
    private long totalLength = 60 * 1000;

    //标准文字
    private String beforeText = "获取验证码";

    //计数文字
    private String afterText = "秒";

    private int beforeTextColor;

    private int afterTextColor;

    private Context mContext;
    //按钮被点击时触发的监听器
    private OnClickListener onClickListener;

    public CountdownButton(Context context) {
        super(context);
        initView();
        mContext = context;
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        mContext = context;
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        mContext = context;
    }

    private void initView() {
        // Text given in the layout replaces the default idle text.
        if(!TextUtils.isEmpty(getText())) {
            beforeText = getText().toString().trim();
        }
        setText(beforeText);
        setOnClickListener(this);
    }

    /**
     * Builds a fresh Timer and task on each start, because a cancelled Timer cannot be scheduled
     * again.
     */
    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 发送一个空消息到消息队列
                handler.sendEmptyMessage(1);
            }
        };
    }

    //设置计时总长
    public void setLength(long length) {
        this.length = length;
        // Ticks consume length, while totalLength keeps the value that length is restored to after
        // each countdown.
        this.totalLength = length;
    }

    //设置标准文字
    public void setBeforeText(String beforeText, int color) {
        // Neither the text nor the color is applied here; they appear only when a countdown ends.
        this.beforeText = beforeText;
        this.beforeTextColor = color;
    }

    //设置计数文字
    public void setAfterText(String afterText, int color) {
        this.afterText = afterText;
        this.afterTextColor = color;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // initView registers the button itself through this branch; any other listener is stored
        // and called after the countdown starts.
        if (l instanceof CountdownButton){
            super.setOnClickListener(l);
        } else {
            this.onClickListener = l;
        }
    }

    /**
     * 被点击后开始计时
     */
    @Override
    public void onClick(View view) {
        start();
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    //开始计数
    public void start() {
        // 初始化定时器
        initTimer();
        setText(length / 1000 + afterText);
        // Colors are resource ids, and 0 means none was set, so the current color stays.
        if (afterTextColor != 0) {
            setTextColor(mContext.getResources().getColor(afterTextColor));
        }
        // 设置不可点击
        setEnabled(false);
        // 定时1000执行一次
        timer.schedule(timerTask, 0, 1000);
    }

    // 取消计时器
    private void clearTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * With the default 60000, 60 shows at start and again on the immediate first tick, then 59
     * down to 1. The tick that shows 0 drops length to -1000 and restores the idle state in the
     * same call, 60 seconds after the click.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 设置时间
            setText(length / 1000 + afterText);
            length -= 1000;
            if (length < 0) {
                // 设置可点击
                setEnabled(true);
                setText(beforeText);
                if (beforeTextColor != 0) {
                    setTextColor(mContext.getResources().getColor(beforeTextColor));
                }
                // 关闭定时器
                clearTimer();
                // Length returns here to the value last given to setLength, 60000 by default.
                length = totalLength;
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so that no more ticks are posted once the view leaves the window.
        clearTimer();
        super.onDetachedFromWindow();
    }

}
