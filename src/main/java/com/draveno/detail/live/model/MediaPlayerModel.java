/*
 * Plays chat voice clips through one MediaPlayer at a time and drives the playing item's
 * animation. It also reports start and stop through AnimListner. Because it is a ViewModel,
 * onCleared releases the player when its owner goes away.
 */
package com.draveno.detail.live.model;

import android.arch.lifecycle.ViewModel;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.draveno.common.utils.L;
import com.draveno.common.utils.StringUtil;
import com.draveno.im.custom.ChatVoiceLayout;

/**
 * 聊天语音播放，同一时间只播一条；点正在播的那条就停止。
 */
public class MediaPlayerModel extends ViewModel {
    private MediaPlayer mMediaPlayer;
    private ChatVoiceLayout mPlayingLayout;
    private String mPlayingUrl;
    /**
     * Must be set before any play or stop that involves a layout, since it is called without a
     * null check.
     */
    private AnimListner mAnimListner;

    public void setAnimListner(AnimListner animListner) {
        mAnimListner = animListner;
    }

    public void playAndStop(String url, ChatVoiceLayout chatVoiceLayout) {
        // Computed before stopPlay clears the fields. Tapping item A twice stops A. Tapping B
        // while A plays stops A and starts B.
        boolean isPlaying = mPlayingLayout == chatVoiceLayout && StringUtil.equals(url, mPlayingUrl);
        stopPlay();
        // An empty url only stops what is playing.
        if (isPlaying || TextUtils.isEmpty(url)) {
            return;
        }
        mPlayingUrl = url;
        mPlayingLayout = chatVoiceLayout;
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once async preparation finishes.
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlay();
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // onCompletion.
                    return true;
                }
            });
            mMediaPlayer.prepareAsync();
            chatVoiceLayout.startAnim();
            mAnimListner.anim(true);
        } catch (Exception e) {
            L.e("playAndStop==" + e.getMessage());
            // A failed setup is fully undone, including the animation already started.
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mPlayingLayout != null) {
            mPlayingLayout.stopAnim();
            mPlayingLayout = null;
            // anim(false) is reported only when a layout was actually playing.
            mAnimListner.anim(false);
        }
        mPlayingUrl = null;
    }

    @Override
    protected void onCleared() {
        stopPlay();
    }

    public interface AnimListner {
        void anim(boolean isfrozen);
    }
}
