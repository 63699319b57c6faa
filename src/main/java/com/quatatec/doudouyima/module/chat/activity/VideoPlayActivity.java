/*
 * Full-screen player for one chat video: start() packs the message data into the intent,
 * initVariable reads it back, and loadData hands its content to a QSVideoView and its cover URL to
 * Glide. Status callbacks from the player choose which overlay views (cover, spinner, retry panel)
 * are visible and start or stop a main-thread loop that refreshes the seek bar and time labels
 * every 500 ms. Tapping the video toggles the control views, and dragging the seek bar suspends
 * that loop and seeks on release. Lifecycle callbacks pause, resume and release the player.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.video.PlayListener;
import com.quatatec.doudouyima.module.video.QSVideoView;
import com.quatatec.doudouyima.module.video.Util;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends BaseAppActivity {
    private TextView retry_text;
    protected View floatCloseView;
    protected TextView currentTimeTextView, totalTimeTextView;
    /**
     * Seek bar scale: positions are mapped into 0..1000, so the bar moves in thousandths of the
     * duration.
     */
    protected final int progressMax = 1000;
    protected SeekBar seekBar;
    protected ImageView startButton;
    private QSVideoView qsVideoView;
    private ImageView ivCover;
    private ImageView playOrPause;
    private View retry_container, layout_bottom;
    private ProgressBar progress_bar;

    /**
     * Views that showChangeViews hides before showing its arguments; it is filled in initViews, so
     * showChangeViews hides nothing before then.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * True until the first status 2 after loading, and set back to true on status 5; it picks a
     * delayed cover hide over an immediate one.
     */
    private boolean mFirstPlay = true;

    public static void start(Activity mContext, ChatMessageBean.DataBean.Data data) {
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        // The data object travels as a Serializable extra under "data", the same key initVariable
        // reads.
        intent.putExtra("data",data);
        mContext.startActivity(intent);
    }

    private ChatMessageBean.DataBean.Data itemData;

    @Override
    protected void initVariable(Intent intent) {
        itemData=(ChatMessageBean.DataBean.Data)intent.getSerializableExtra("data");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_video;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        qsVideoView = findViewById(R.id.qsvideoview);
        ivCover = findViewById(R.id.ivCover);
        playOrPause = findViewById(R.id.playOrPause);
        retry_container = findViewById(R.id.retry_container);
        retry_text = (TextView) findViewById(R.id.retry_text);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        layout_bottom = findViewById(R.id.layout_bottom);
        startButton = (ImageView) findViewById(R.id.help_start);
        seekBar = (SeekBar) findViewById(R.id.help_seekbar);
        currentTimeTextView = (TextView) findViewById(R.id.help_current);
        totalTimeTextView = (TextView) findViewById(R.id.help_total);
        floatCloseView = findViewById(R.id.help_float_close);

        viewList.add(ivCover);
        viewList.add(playOrPause);
        viewList.add(retry_container);
        viewList.add(progress_bar);
        viewList.add(layout_bottom);
        viewList.add(floatCloseView);
        //开始播放页面是不显示任何东西的
        hideOrShowControlView(false);


        // Matching the bar's max to progressMax keeps setProgressAndText and the seek listener on
        // the same 0..1000 scale.
        seekBar.setMax(progressMax);

        // Pushes the close button below the translucent status bar so it is not drawn under it.
        BarUtils.setStatusBarTranslucentMarginTop(this, floatCloseView);
        setStatusBarColor(R.color.transparent);
    }

    @Override
    protected void setListener() {
        qsVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play button's visibility stands for the whole control set, since
                // hideOrShowControlView always changes those three views together.
                if (playOrPause.getVisibility() == View.VISIBLE) {
                    hideOrShowControlView(false);
                } else {
                    hideOrShowControlView(true);
                }
            }
        });

        floatCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        playOrPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qsVideoView.clickPlay();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qsVideoView.clickPlay();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A duration of 0 or 1 is treated as not yet known, so the label is left alone
                // until the player reports a real length.
                if (qsVideoView.getDuration() > 1) {
                    // The code multiplies before it divides, in long, so the time is not rounded
                    // down to a multiple of getDuration()/progressMax. With duration 2500 and
                    // progress 1000 this gives 2500.
                    int time = (int) ((long) seekBar.getProgress() * qsVideoView.getDuration() / progressMax);
                    if (currentTimeTextView != null)
                        currentTimeTextView.setText(Util.stringForTime(time));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping the loop while dragging keeps the 500 ms updates from moving the thumb
                // under the user's finger.
                cancelProgressTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // With duration 60000 and progress 400 this seeks to 24000 ms; the loop restarts
                // whether or not a seek happened.
                if (qsVideoView.getDuration() > 1) {
                    int time = (int) ((long) seekBar.getProgress() * qsVideoView.getDuration() / progressMax);
                    Log.i("123", "onStopTrackingTouch:" + time + " getProgress:" + seekBar.getProgress());
                    qsVideoView.seekTo(time);
                }
                startProgressTimer();
            }
        });
    }

    /**
     * Bound to the main looper so updateProgress runs on the UI thread and may touch the views.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    protected void startProgressTimer() {
        // Removing any queued callback first keeps repeated calls, one per status 2, from running
        // several update loops at once.
        cancelProgressTimer();
        mHandler.post(updateProgress);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(updateProgress);
    }

    /**
     * 设置进度条和时间。
     */
    protected void setProgressAndText() {
        int position = qsVideoView.getPosition();
        int duration = qsVideoView.getDuration();
        // Negative positions show as 0, and a duration of 0 or less becomes 1 to avoid dividing by
        // zero.
        if (position < 0) position = 0;
        if (duration <= 0) duration = 1;
        // Position 30000 of 60000 gives 500; the long math keeps position times 1000 from
        // overflowing int on long videos.
        int progress = (int) ((long) position * progressMax / (long) duration);
        // If duration was forced to 1, position 5000 yields 5000000, which is clamped to full.
        if (progress < 0 || progress > progressMax) {
            progress = progressMax;
        }
        Log.i("123", "setProgressAndText:" + position + " getProgress:" + progress);
        setProgressBar(progress, seekBar);
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(Util.stringForTime(position));
        }
        // The total label keeps its last text until the duration is known.
        if (totalTimeTextView != null && duration > 1) {
            totalTimeTextView.setText(Util.stringForTime(duration));
        }
    }

    protected void resetProgressAndTime() {
        setProgressBar(0, seekBar);
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(Util.stringForTime(0));
        }
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(Util.stringForTime(0));
        }
    }

    protected void setCompleProgressAndTime() {
        setProgressBar(progressMax, seekBar);
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(Util.stringForTime(qsVideoView.getDuration()));
        }
    }

    /**
     * Null bars are skipped, so callers can pass a bar that may be missing.
     */
    private void setProgressBar(int val, ProgressBar... progressBars) {
        for (ProgressBar bar : progressBars) {
            if (bar != null)
                bar.setProgress(val);
        }
    }

    /**
     * Only the bottom bar, play button and close button are toggled; cover, retry panel and
     * spinner are driven by player status instead.
     */
    private void hideOrShowControlView(boolean isShow) {
        if (isShow) {
            layout_bottom.setVisibility(View.VISIBLE);
            playOrPause.setVisibility(View.VISIBLE);
            floatCloseView.setVisibility(View.VISIBLE);
        } else {
            layout_bottom.setVisibility(View.GONE);
            playOrPause.setVisibility(View.GONE);
            floatCloseView.setVisibility(View.GONE);
        }
    }

    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // Reposting before the update keeps the loop alive every 500 ms until
            // cancelProgressTimer removes it.
            mHandler.postDelayed(updateProgress, 500);
            setProgressAndText();
        }
    };

    @Override
    protected void loadData() {
        // Releasing first drops any earlier player state before the new source is set up.
        qsVideoView.release();
        qsVideoView.setUp(itemData.getContent());
        qsVideoView.setAspectRatio(1);




        // Every placeholder, fallback and error image is transparent, so the cover area stays
        // see-through while loading or when the cover is missing.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop())
                .placeholder(R.color.transparent)
                .fallback(R.color.transparent)
                .error(R.color.transparent);
        Glide.with(mContext)
                .load(itemData.getVideoCover())
                .apply(requestOptions)
                .into(ivCover);

        qsVideoView.setPlayListener(new PlayListener() {
            @Override
            public void onEvent(int event, Integer... arg) {
            }

            @Override
            public void onMode(int mode) {
            }

            @Override
            public void onStatus(int status) {
                switch (status) {
                    // Statuses 0, 1 and 3 leave only the cover and spinner visible and zero the
                    // bar and both labels.
                    case 0:
                    case 1:
                    case 3:
                        showChangeViews(ivCover, progress_bar);
                        resetProgressAndTime();
                        break;
                    case 2:
                        // Status 2 switches both play buttons to the pause image and starts the
                        // update loop.
                        playOrPause.setImageResource(R.drawable.jc_click_pause_selector);
                        startButton.setImageResource(R.drawable.jc_click_pause_selector);
                        // On the first status 2 the cover stays for another 500 ms before it is
                        // hidden, while the retry panel and spinner go at once; later ones hide
                        // all three immediately.
                        if (mFirstPlay) {
                            hideViews(retry_container, progress_bar);
                            //第一次播放时延时隐藏海报图
                            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                                @Override
                                public void run() {
                                    ivCover.setVisibility(View.GONE);
                                }
                            }, 500);
                        } else {
                            hideViews(ivCover, retry_container, progress_bar);
                        }
                        mFirstPlay = false;
                        startProgressTimer();
                        break;
                    case 4:
                        // Status 4 switches both buttons to the play image and stops the loop,
                        // leaving the bar where it was.
                        playOrPause.setImageResource(R.drawable.jc_click_play_selector);
                        startButton.setImageResource(R.drawable.jc_click_play_selector);
                        hideViews(ivCover, retry_container, progress_bar);
                        cancelProgressTimer();
                        break;
                    case 5:
                        // Status 5 fills the bar, shows the cover and the replay panel, and marks
                        // the next status 2 as a first play before asking the player to play
                        // again.
                        showChangeViews(ivCover, retry_container);
                        setCompleProgressAndTime();
                        retry_text.setText("重播");
                        mFirstPlay = true;
                        qsVideoView.play();
                        break;
                    case 6:
                        // Status 6 shows the cover and the retry panel with the load-failure text.
                        showChangeViews(ivCover, retry_container);
                        retry_text.setText("视频加载失败，点击重试");
                        break;
                    default:
                        break;
                }

            }
        });

    }

    protected void showChangeViews(View... views) {
        // Hiding every listed view first means that, of the views in viewList, only the arguments
        // remain visible, including the controls.
        for (View view : viewList) {
            if (view != null) view.setVisibility(View.GONE);
        }
        for (View view : views) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showChangeViews, this leaves every view that is not passed in unchanged.
     */
    protected void hideViews(View... views) {
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        qsVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qsVideoView.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed; loadData also releases before each
        // setUp.
        qsVideoView.release();
    }



}
