/*
 * Plays one audio clip at a time through a single shared MediaPlayer, either from a URL with
 * start, completion and stop callbacks or from an asset file descriptor without them. Each new
 * play first releases the previous player through stop, and play also signals the previous
 * callback's onStop.
 */
package com.quatatec.doudouyima.utils;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class PlayVoiceManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile PlayVoiceManager instance;
    private MediaPlayer mMediaPlayer;
    public OnVoiceCallback callbackString;

    public static PlayVoiceManager getInstance() {
        if (instance == null) {
            synchronized (PlayVoiceManager.class) {
                if (instance == null) {
                    instance = new PlayVoiceManager();
                }
            }
        }
        return instance;
    }

    private PlayVoiceManager() {
    }


    /**
     * The completion listener is removed first so releasing does not report a completion; stop may
     * throw IllegalStateException in some player states, and the release still follows.
     */
    private void stop() {
        if (null != mMediaPlayer) {
            mMediaPlayer.setOnCompletionListener(null);
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stopPlayMusic() {
        if (null != callbackString){
            callbackString.onStop();
        }
        stop();
    }

    /**
     * Preparation is asynchronous, so onStart fires only once the stream is ready; an IOException
     * from setDataSource releases the new player and fires no callback.
     */
    public void play(String url,OnVoiceCallback onVoiceCallback){
        stopPlayMusic();
        callbackString=onVoiceCallback;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }

                    if (null != callbackString){
                        callbackString.onStart();
                    }
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (null != callbackString){
                        callbackString.onCompletion();
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }
    /**
     * Prepares synchronously on the calling thread and leaves callbackString unchanged, so no
     * start or completion callback fires for this clip.
     */
    public void playRawResource(AssetFileDescriptor fileDescriptor) {
        try {
            stop();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
            mMediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    public interface OnVoiceCallback{
        void onStart();
        void onCompletion();
        void onStop();
    }

}
