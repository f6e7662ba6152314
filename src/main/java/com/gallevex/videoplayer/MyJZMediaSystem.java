/*
 * Adds playback-speed control on top of JZMediaSystem's MediaPlayer.
 */
package com.gallevex.videoplayer;

import android.media.PlaybackParams;
import android.os.Build;

import cn.jzvd.JZMediaSystem;

/**
 * 系统 MediaPlayer 播放，可以设置倍速
 */
public class MyJZMediaSystem extends JZMediaSystem {

    public void setSpeeding(float speed) {
        // Needs API 23 and an existing player; otherwise the call does nothing.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            // Existing params are read first so only the speed changes.
            mediaPlayer.setPlaybackParams(params.setSpeed(speed));
        }
    }
}
