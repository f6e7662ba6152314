/*
 * Plays a live FLV stream in a video view, with one button to pause or resume and another to
 * switch the render mode. initView creates the TXLivePlayer, binds it to the view and starts
 * playback at once. The two click listeners then change the player through mIsPlaying and
 * mCurrentRenderMode, and onDestroy stops playback and tears down the view.
 */
package com.gallevex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.gallevex.R;

public class LivePlayerActivity extends MyBaseActivity {
    private Button btnPlay;
    private Button btnRenderMode;

    private boolean mIsPlaying = false;
    private TXCloudVideoView mView = null;
    private TXLivePlayer mLivePlayer = null;
    /**
     * Starts at 1 to match the setRenderMode(1) call in initView; the toggle moves only between 0
     * and 1.
     */
    private int mCurrentRenderMode = 1;


    @Override
    public int setContentLayoutId() {
        return R.layout.activity_live_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        hideNavigateBar();
        initView();
    }

    private void initView() {

        mView = (TXCloudVideoView) findViewById(R.id.video_view);

        btnPlay = (Button) findViewById(R.id.btnPlay);

        btnRenderMode = (Button) findViewById(R.id.btnRenderMode);


        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setRenderMode(1);
        mLivePlayer.setPlayerView(mView);
        mLivePlayer.startPlay("http://play.live-host.example/live/test.flv", 1);

        // 初始化点击事件
        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mIsPlaying starts false while the stream is already running, so the first tap
                // sets it true and pauses; the flag therefore reads as paused rather than playing.
                mIsPlaying = !mIsPlaying;
                startPlayerVideo(mIsPlaying);
            }
        });

        btnRenderMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mLivePlayer == null) {
                    return;
                }

                // Each tap flips the mode, 1 to 0 with the adjust_mode icon or 0 to 1 with the
                // fill_mode icon, then applies it to the player.
                if (mCurrentRenderMode == 0) {
                    btnRenderMode.setBackgroundResource(R.drawable.fill_mode);
                    mCurrentRenderMode = 1;
                } else if (mCurrentRenderMode == 1) {
                    btnRenderMode.setBackgroundResource(R.drawable.adjust_mode);
                    mCurrentRenderMode = 0;
                }

                mLivePlayer.setRenderMode(mCurrentRenderMode);
            }
        });
    }

    /**
     * 切换暂停/继续播放视频
     */
    private void startPlayerVideo(boolean mIsPlaying) {
        // false resumes and shows play_pause; true pauses and shows play_start. Nothing happens
        // before the player exists.
        if (mLivePlayer != null && !mIsPlaying) {
            btnPlay.setBackgroundResource(R.drawable.play_pause);
            mLivePlayer.resume();

        } else if (mLivePlayer != null && mIsPlaying) {
            btnPlay.setBackgroundResource(R.drawable.play_start);
            mLivePlayer.pause();
        }
    }

    /**
     * 停止播放视频
     */
    private void stopPlay() {
        btnPlay.setBackgroundResource(R.drawable.play_start);
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        mIsPlaying = false;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mLivePlayer.stopPlay(true);
        mView.onDestroy();
    }

}
