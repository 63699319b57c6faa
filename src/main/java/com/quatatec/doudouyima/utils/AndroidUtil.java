/*
 * Plays a short notification beep for a sent message. It is skipped when the ringer is not in
 * normal mode, and the generator is released after the tone finishes.
 */
package com.quatatec.doudouyima.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 系统相关工具
 */
public class AndroidUtil {

    private static final String TAG = "AndroidUtil";
    /**
     * 提示音时长，毫秒
     */
    private static final int TONE_DURATION_MS = 120;

    /**
     * 播放发送消息的提示音（系统提示音通道上的一声短音）。手机处于静音或震动模式时不播放。
     */
    public static void openMsgMusics(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // A null AudioManager does not prevent playback; only a known non-normal ringer mode
            // does.
            if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                return;
            }
            // The volume is 60 on ToneGenerator's 0–100 scale. The release is posted 80 ms after
            // the 120 ms tone so the sound is not cut short, and it runs on the main looper
            // whatever thread called this.
            final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, TONE_DURATION_MS);
            // 播完后释放
            new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, TONE_DURATION_MS + 80);
        } catch (Exception e) {
            // 没有可用的音频设备等情况
            Log.e(TAG, "openMsgMusics failed", e);
        }
    }
}
