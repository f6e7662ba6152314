/*
 * Video playback screen whose only own behavior is supplying the activity_video_play layout to the
 * base activity.
 */
package com.gallevex.activity;

import android.os.Bundle;

import com.gallevex.R;

// 视频播放页面

public class VideoPlayActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_video_play;
    }
}
