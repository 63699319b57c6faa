/*
 * Plays one video address with the platform MediaPlayer onto a TextureView and reports progress
 * only through a PlayListener, keeping mCurrentState as a single state machine. Public calls
 * (setUp, play, pause, seekTo, release) and MediaPlayer callbacks all change that state through
 * setState, which stores it and tells the listener. Each load builds a fresh MediaPlayer, and
 * every callback checks that the reporting player is still mMediaPlayer, so a released player
 * cannot change state. The Surface comes and goes with the TextureView and is attached to
 * whichever player exists. applyAspectRatio rescales the picture whenever the view size, the video
 * size or the ratio mode changes.
 */
package com.quatatec.doudouyima.module.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * 视频播放控件：FrameLayout 里放一个 TextureView，用系统 {@link MediaPlayer} 播放。
 * <p>
 * 本控件只负责播放和画面，不带任何控制条；封面、播放按钮、进度条等由使用者根据
 * {@link PlayListener#onStatus(int)} 回调的状态自己显示隐藏。
 * <p>
 * 用法：{@link #setUp(String, Object...)} 设地址 → {@link #setPlayListener(PlayListener)} →
 * {@link #play()}；{@link #clickPlay()} 在播放/暂停之间切换；用完 {@link #release()}。
 * 状态：0 未播放 → 1 准备中 → 2 播放中（3 缓冲中）⇄ 4 暂停 → 5 播放完成；出错为 6。
 */
public class QSVideoView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener {

    private static final String TAG = "QSVideoView";

    //======================播放状态=======================
    /**
     * 未播放（刚 setUp 或已 release）
     */
    public static final int STATE_NORMAL = 0;
    /**
     * 准备中（正在加载视频）
     */
    public static final int STATE_PREPARING = 1;
    /**
     * 播放中
     */
    public static final int STATE_PLAYING = 2;
    /**
     * 播放中卡住缓冲
     */
    public static final int STATE_PLAYING_BUFFERING_START = 3;
    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 4;
    /**
     * 播放完成
     */
    public static final int STATE_AUTO_COMPLETE = 5;
    /**
     * 出错（加载失败或播放中出错），再 play 会重新加载
     */
    public static final int STATE_ERROR = 6;

    //======================窗口模式=======================
    /**
     * 普通窗口（本控件只有这一种模式）
     */
    public static final int MODE_WINDOW_NORMAL = 100;

    //======================事件=======================
    /**
     * 开始加载
     */
    public static final int EVENT_PREPARE_START = 10;
    /**
     * 加载完成
     */
    public static final int EVENT_PREPARE_END = 11;
    /**
     * 开始/继续播放
     */
    public static final int EVENT_PLAY = 12;
    /**
     * 暂停
     */
    public static final int EVENT_PAUSE = 13;
    /**
     * 开始缓冲
     */
    public static final int EVENT_BUFFERING_START = 14;
    /**
     * 缓冲结束
     */
    public static final int EVENT_BUFFERING_END = 15;
    /**
     * 缓冲进度，参数：百分比
     */
    public static final int EVENT_BUFFERING_UPDATE = 16;
    /**
     * 跳转，参数：目标位置（毫秒）
     */
    public static final int EVENT_SEEK_TO = 17;
    /**
     * 跳转完成
     */
    public static final int EVENT_SEEK_COMPLETION = 18;
    /**
     * 视频尺寸变化，参数：宽、高
     */
    public static final int EVENT_VIDEO_SIZE_CHANGED = 19;
    /**
     * 第一帧画面开始渲染
     */
    public static final int EVENT_RENDERING_START = 20;
    /**
     * 播放完成
     */
    public static final int EVENT_COMPLETION = 21;
    /**
     * 出错，参数：what、extra
     */
    public static final int EVENT_ERROR = 22;
    /**
     * 释放播放器
     */
    public static final int EVENT_RELEASE = 23;

    //======================画面比例=======================
    /**
     * 保持比例完整显示，多余部分留背景色
     */
    public static final int ASPECT_RATIO_FIT = 0;
    /**
     * 保持比例铺满控件，超出部分裁掉（与封面的 centerCrop 一致）
     */
    public static final int ASPECT_RATIO_FILL = 1;
    /**
     * 拉伸铺满控件，不保持比例
     */
    public static final int ASPECT_RATIO_STRETCH = 2;

    private final TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;

    private String mUrl;
    private Map<String, String> mHeaders;

    /**
     * Written only by setState, so every change after construction reaches the listener when one
     * is set.
     */
    private int mCurrentState = STATE_NORMAL;
    private final int mCurrentMode = MODE_WINDOW_NORMAL;
    private int mAspectRatio = ASPECT_RATIO_FIT;
    /**
     * Stays 0 until the player reports a non-zero size; while either value is 0, applyAspectRatio
     * leaves the picture stretched.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * 播放器是否已 prepare 完成（可以取时长、进度和跳转）
     */
    private boolean mPrepared;
    /**
     * 准备完成前请求的跳转位置，准备完成后执行；-1 表示没有
     */
    private int mSeekToInAdvance = -1;
    /**
     * 准备中被暂停：准备完成后停在暂停状态，不自动开始
     */
    private boolean mPauseAfterPrepared;

    private PlayListener mPlayListener;

    public QSVideoView(Context context) {
        this(context, null);
    }

    public QSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 布局里没有指定背景时用黑底，画面比例不一致时露出黑边
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
        // Created in code, filling this layout and centred, so no layout XML is needed for the
        // picture.
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // 控件尺寸变化时重新按比例摆放画面
        mTextureView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only width or height changes trigger a rescale; a pure move keeps the current
                // transform.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    applyAspectRatio();
                }
            }
        });
    }

    //======================对外方法=======================

    /**
     * 设置播放地址。之前的播放器会被释放，状态回到 {@link #STATE_NORMAL}，要播放需再调 {@link #play()}。
     *
     * @param url     网络地址或本地文件路径
     * @param objects 可选参数：其中的 Map&lt;String, String&gt; 作为网络请求头
     */
    @SuppressWarnings("unchecked")
    public void setUp(String url, Object... objects) {
        // Frees the old player first so its callbacks can no longer reach this view; unlike
        // release(), no EVENT_RELEASE is sent here.
        releasePlayer();
        mUrl = url;
        mHeaders = null;
        if (objects != null) {
            for (Object object : objects) {
                // If several Maps are passed, the last one wins; arguments that are not a Map are
                // ignored.
                if (object instanceof Map) {
                    mHeaders = (Map<String, String>) object;
                }
            }
        }
        // Clearing the old size makes applyAspectRatio reset the transform until the new video
        // reports its own size.
        mVideoWidth = 0;
        mVideoHeight = 0;
        mSeekToInAdvance = -1;
        mPauseAfterPrepared = false;
        applyAspectRatio();
        // setState always notifies, even when the state was already STATE_NORMAL.
        setState(STATE_NORMAL);
    }

    public void setPlayListener(PlayListener playListener) {
        mPlayListener = playListener;
        // 先告诉监听者当前的窗口模式
        if (mPlayListener != null) {
            mPlayListener.onMode(mCurrentMode);
        }
    }

    /**
     * 开始或继续播放：
     * 未播放、出错时重新加载并在加载完成后播放；暂停时继续；播放完成时从头播放；
     * 准备中时取消“加载完成后暂停”；播放中不做任何事。没有地址时不做任何事。
     */
    public void play() {
        // TextUtils.isEmpty treats null and empty alike, so play() before any setUp does nothing.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        switch (mCurrentState) {
            case STATE_NORMAL:
            case STATE_ERROR:
                prepareMediaPlayer();
                break;
            case STATE_PAUSE:
                // Resumes the existing player only when it is prepared; otherwise it reloads from
                // scratch.
                if (mMediaPlayer != null && mPrepared) {
                    startPlayer();
                } else {
                    prepareMediaPlayer();
                }
                break;
            case STATE_AUTO_COMPLETE:
                if (mMediaPlayer != null && mPrepared) {
                    // Rewinds before starting; this seek bypasses seekTo(), so no EVENT_SEEK_TO is
                    // sent for it.
                    mMediaPlayer.seekTo(0);
                    startPlayer();
                } else {
                    prepareMediaPlayer();
                }
                break;
            case STATE_PREPARING:
                // Already loading: this only undoes an earlier pause, so onPrepared will start
                // playback.
                mPauseAfterPrepared = false;
                break;
            // STATE_PLAYING and STATE_PLAYING_BUFFERING_START land here and are left unchanged.
            default:
                break;
        }
    }

    /**
     * 暂停：播放中、缓冲中时暂停；准备中时记下，加载完成后停在暂停状态；其他状态不做任何事
     */
    public void pause() {
        switch (mCurrentState) {
            case STATE_PLAYING:
            case STATE_PLAYING_BUFFERING_START:
                if (mMediaPlayer != null) {
                    try {
                        // MediaPlayer throws IllegalStateException when pause is invalid for its
                        // internal state; the view still moves to STATE_PAUSE and still sends
                        // EVENT_PAUSE.
                        mMediaPlayer.pause();
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "pause", e);
                    }
                }
                setKeepScreenOn(false);
                setState(STATE_PAUSE);
                notifyEvent(EVENT_PAUSE);
                break;
            case STATE_PREPARING:
                // No player call yet; onPrepared reads this flag and stops in STATE_PAUSE instead
                // of starting.
                mPauseAfterPrepared = true;
                break;
            default:
                break;
        }
    }

    /**
     * 点击播放按钮：播放中、缓冲中则暂停，未播放、暂停、完成、出错则播放，准备中不做任何事
     */
    public void clickPlay() {
        // STATE_PREPARING falls to default and is ignored here, whereas play() and pause() adjust
        // mPauseAfterPrepared in that state.
        switch (mCurrentState) {
            case STATE_PLAYING:
            case STATE_PLAYING_BUFFERING_START:
                pause();
                break;
            case STATE_NORMAL:
            case STATE_PAUSE:
            case STATE_AUTO_COMPLETE:
            case STATE_ERROR:
                play();
                break;
            default:
                break;
        }
    }

    /**
     * 跳到指定位置（毫秒）。还没加载完成时先记下，加载完成后再跳。
     */
    public void seekTo(int position) {
        // Negative positions are clamped, e.g. seekTo(-500) seeks to 0.
        if (position < 0) {
            position = 0;
        }
        if (mMediaPlayer != null && mPrepared) {
            try {
                mMediaPlayer.seekTo(position);
                // Sent only when the call returned without throwing; EVENT_SEEK_COMPLETION follows
                // later from onSeekComplete.
                notifyEvent(EVENT_SEEK_TO, position);
            } catch (IllegalStateException e) {
                Log.w(TAG, "seekTo", e);
            }
        } else {
            // Before preparation only the latest request is kept, because each call overwrites the
            // last.
            mSeekToInAdvance = position;
        }
    }

    /**
     * 释放播放器，状态回到 {@link #STATE_NORMAL}；地址保留，之后还可以再 {@link #play()}
     */
    public void release() {
        // Captured before releasePlayer nulls mMediaPlayer, so EVENT_RELEASE is sent only when a
        // player existed.
        boolean hadPlayer = mMediaPlayer != null;
        releasePlayer();
        mSeekToInAdvance = -1;
        mPauseAfterPrepared = false;
        if (hadPlayer) {
            notifyEvent(EVENT_RELEASE);
        }
        // Avoids a redundant onStatus(STATE_NORMAL) when nothing was loaded.
        if (mCurrentState != STATE_NORMAL) {
            setState(STATE_NORMAL);
        }
    }

    /**
     * 当前状态，{@link #STATE_NORMAL} ~ {@link #STATE_ERROR}
     */
    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * 视频总时长（毫秒）；还没加载完成时为 0
     */
    public int getDuration() {
        // MediaPlayer only allows duration and position queries after prepare, so 0 is returned
        // until mPrepared is set.
        if (mMediaPlayer != null && mPrepared) {
            try {
                return mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 当前播放位置（毫秒）；还没加载完成时为 0，播放完成时为总时长
     */
    public int getPosition() {
        if (mMediaPlayer != null && mPrepared) {
            // After completion the duration is returned, so a finished 30000 ms clip reports
            // position 30000.
            if (mCurrentState == STATE_AUTO_COMPLETE) {
                return getDuration();
            }
            try {
                return mMediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 画面比例：{@link #ASPECT_RATIO_FIT}、{@link #ASPECT_RATIO_FILL}、{@link #ASPECT_RATIO_STRETCH}
     */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        applyAspectRatio();
    }

    //======================播放器=======================

    private void prepareMediaPlayer() {
        // Each load starts from a brand-new player, and any previous one is released first.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        // Marks the output as media and movie audio, which decides the volume stream the platform
        // applies.
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        // A new load should start playing by default; pause() during STATE_PREPARING sets the flag
        // again.
        mPauseAfterPrepared = false;
        // State and event go out before setDataSource, so a failure below moves straight from
        // PREPARING to ERROR.
        setState(STATE_PREPARING);
        notifyEvent(EVENT_PREPARE_START);
        try {
            // 没有协议头的地址按本地文件处理
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl), mHeaders);
            // If the TextureView's Surface is not ready yet, onSurfaceTextureAvailable attaches it
            // later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            // Asynchronous: the outcome arrives later through onPrepared or onError.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "prepare " + mUrl, e);
            // Passes the current player so onError's identity check accepts it and releases it; 0
            // as extra means no detail.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void startPlayer() {
        try {
            // On failure, onError releases the player and sets STATE_ERROR, so STATE_PLAYING is
            // never set.
            mMediaPlayer.start();
        } catch (IllegalStateException e) {
            Log.e(TAG, "start", e);
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        setKeepScreenOn(true);
        setState(STATE_PLAYING);
        notifyEvent(EVENT_PLAY);
    }

    /**
     * 只释放 MediaPlayer，不改状态
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            // The field is cleared before the listeners are removed and reset runs, so any
            // callback that arrives during teardown fails the mp != mMediaPlayer checks.
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            mPrepared = false;
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.setOnBufferingUpdateListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.setOnSeekCompleteListener(null);
            try {
                // reset can throw in some player states; the exception is caught so that release
                // still runs.
                player.reset();
            } catch (Exception e) {
                Log.w(TAG, "reset", e);
            }
            player.release();
        }
        // Runs even when there was no player, so the screen-on flag is always cleared.
        setKeepScreenOn(false);
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mPlayListener != null) {
            mPlayListener.onStatus(state);
        }
    }

    /**
     * With no arguments the listener gets an empty array, not null, from every call in this class.
     */
    private void notifyEvent(int event, Integer... args) {
        if (mPlayListener != null) {
            mPlayListener.onEvent(event, args);
        }
    }

    /**
     * 按视频尺寸和比例模式缩放 TextureView 的画面（TextureView 默认把画面拉伸到自身大小）
     */
    private void applyAspectRatio() {
        int viewWidth = mTextureView.getWidth();
        int viewHeight = mTextureView.getHeight();
        // Without both sizes, or in STRETCH mode, a null transform restores TextureView's default
        // of stretching to the view.
        if (viewWidth == 0 || viewHeight == 0 || mVideoWidth == 0 || mVideoHeight == 0
                || mAspectRatio == ASPECT_RATIO_STRETCH) {
            mTextureView.setTransform(null);
            return;
        }
        float scaleX = viewWidth / (float) mVideoWidth;
        float scaleY = viewHeight / (float) mVideoHeight;
        // FIT takes the smaller factor so the whole frame fits; FILL takes the larger so the view
        // is covered.
        float scale = mAspectRatio == ASPECT_RATIO_FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        // The matrix acts on the already stretched picture and pivots on the view centre. Example:
        // view 1000x1000 and video 2000x1000 give scaleX 0.5 and scaleY 1.0. FIT uses 0.5, giving
        // the matrix (1.0, 0.5), a centred band half as tall with background above and below. FILL
        // uses 1.0, giving (2.0, 1.0), twice as wide with the sides cut off.
        matrix.setScale(mVideoWidth * scale / viewWidth, mVideoHeight * scale / viewHeight,
                viewWidth / 2f, viewHeight / 2f);
        mTextureView.setTransform(matrix);
    }

    //======================MediaPlayer 回调=======================

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Ignores a stale player and any prepare result that arrives after the state has left
        // PREPARING.
        if (mp != mMediaPlayer || mCurrentState != STATE_PREPARING) {
            return;
        }
        mPrepared = true;
        notifyEvent(EVENT_PREPARE_END);
        // -1 means there is no request, and a stored 0 is skipped because playback starts at 0
        // anyway.
        if (mSeekToInAdvance > 0) {
            mp.seekTo(mSeekToInAdvance);
        }
        mSeekToInAdvance = -1;
        if (mPauseAfterPrepared) {
            mPauseAfterPrepared = false;
            // No EVENT_PAUSE is sent here; the listener learns of the pause only through onStatus.
            setState(STATE_PAUSE);
        } else {
            // startPlayer sets STATE_PLAYING and sends EVENT_PLAY.
            startPlayer();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player stays prepared, so play() can seek to 0 and restart without reloading.
        if (mp != mMediaPlayer) {
            return;
        }
        setKeepScreenOn(false);
        setState(STATE_AUTO_COMPLETE);
        notifyEvent(EVENT_COMPLETION);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mMediaPlayer) {
            // Returns true even for a stale player, so MediaPlayer treats the error as handled and
            // does not go on to call onCompletion.
            return true;
        }
        Log.e(TAG, "onError what=" + what + " extra=" + extra + " url=" + mUrl);
        // The failed player is dropped, and the next play() in STATE_ERROR builds a new one
        // through prepareMediaPlayer.
        releasePlayer();
        setState(STATE_ERROR);
        notifyEvent(EVENT_ERROR, what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp != mMediaPlayer) {
            return false;
        }
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                notifyEvent(EVENT_BUFFERING_START);
                // Only a playing video enters the buffering state; buffering while paused or
                // preparing sends the event but keeps the state.
                if (mCurrentState == STATE_PLAYING) {
                    setState(STATE_PLAYING_BUFFERING_START);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                notifyEvent(EVENT_BUFFERING_END);
                if (mCurrentState == STATE_PLAYING_BUFFERING_START) {
                    setState(STATE_PLAYING);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                notifyEvent(EVENT_RENDERING_START);
                return true;
            // Other info codes are passed over and reported as unhandled.
            default:
                return false;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp == mMediaPlayer) {
            notifyEvent(EVENT_BUFFERING_UPDATE, percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are ignored, so the last known size and transform stay in place.
        if (mp != mMediaPlayer || width == 0 || height == 0) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        applyAspectRatio();
        notifyEvent(EVENT_VIDEO_SIZE_CHANGED, width, height);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mMediaPlayer) {
            notifyEvent(EVENT_SEEK_COMPLETION);
        }
    }

    //======================TextureView 回调=======================

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the TextureView's SurfaceTexture; attaching it to an existing player lets a player
        // created before the view was shown start drawing.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(mSurface);
            } catch (IllegalStateException e) {
                Log.w(TAG, "setSurface", e);
            }
        }
        applyAspectRatio();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        applyAspectRatio();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // 画面销毁（如列表项移出屏幕）时解除播放器的输出，播放器本身由使用者 release
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setSurface(null);
            } catch (IllegalStateException e) {
                Log.w(TAG, "setSurface", e);
            }
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself, since this view keeps
        // no reference to it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
