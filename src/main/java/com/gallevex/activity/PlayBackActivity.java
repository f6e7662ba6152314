/*
 * Shows one recorded video in a JZVideoPlayer-based view. handleContentView styles the navigation
 * bar, reads the video URL from the launching Intent and gives it to the player as a one-entry
 * quality map. Pause and resume write JZVideoPlayer's static media interface and orientation
 * fields, which every player in the process shares. Back presses go to the player first, and
 * onDestroy releases all videos. A SpeedEvent subscriber sends a playback rate to both
 * media-system objects.
 */
package com.gallevex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.view.QSTNavigateBar;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.gallevex.R;
import com.gallevex.videoplayer.MyIJKMediaSystem;
import com.gallevex.videoplayer.MyJZMediaSystem;
import com.gallevex.videoplayer.MyJZVideoPlayerStandard;
import com.gallevex.videoplayer.SpeedEvent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayBackActivity extends MyBaseActivity {
    /**
     * Looked up in handleContentView, and null until that runs.
     */
    private MyJZVideoPlayerStandard mPlayerStandard;
    /**
     * Created with mIJKMediaSystem only after initPlayerUrl returns, so both stay null if the
     * earlier steps throw.
     */
    MyJZMediaSystem mJZMediaSystem;
    MyIJKMediaSystem mIJKMediaSystem;
    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    /**
     * Filled from the "VideoUrl" extra; the other extras read beside it go into locals that are
     * then dropped.
     */
    private String videoUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        setNavigateStyle(new QSTNavigateBar.NavigateBarStyle(R.color.color2A97FF, 50, 20, 20));
        setNavLeftBtnDrawable(R.drawable.back_w);
        setNavigateBarClickListener(new QSTNavigateBar.OnNavigatebarClickListener() {
            @Override
            public void onLeftBtnClick() {
                finish();
            }

            @Override
            public void onRightBtnClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        if (getIntent()!=null){
            Intent intent = getIntent();

            try {
                String endTime = intent.getStringExtra("EndTime");
                String fileSize = intent.getStringExtra("FileSize");
                String name = intent.getStringExtra("Name");
                String startTime = intent.getStringExtra("StartTime");
                String videoId = intent.getStringExtra("VideoId");
                videoUrl = intent.getStringExtra("VideoUrl");
            } catch (Exception e) {

            }
        }
        setNavigateTitle("课程回放", R.color.colorFFFFFF, 17);
        mPlayerStandard = (MyJZVideoPlayerStandard) findViewById(R.id.jiaozi_player);
        // Any exception from the cast, setUp or the media-system constructors lands in the catch,
        // which shows a toast instead of ending the activity.
        try {
            mPlayerStandard = (MyJZVideoPlayerStandard) findViewById(R.id.jiaozi_player);
            // Appending "" turns a missing extra into the text "null", so setUp always gets a
            // non-null string.
            initPlayerUrl(videoUrl + "");
            mJZMediaSystem = new MyJZMediaSystem();
            mIJKMediaSystem = new MyIJKMediaSystem();
        } catch (Exception e) {
            ToastUtils.show("视频播放失败");
        }
    }

    /**
     * Puts the URL under one display label in an insertion-ordered LinkedHashMap and wraps that in
     * a one-element Object array, the source format this setUp call takes.
     */
    private void initPlayerUrl(String url) {
        Object[] dataSource = new Object[1];
        LinkedHashMap map = new LinkedHashMap();
        map.put("普通", url);
        dataSource[0] = map;

        mPlayerStandard.setUp(dataSource, 0, 0, "");
    }

    /**
     * Run from onResume, so each return to the foreground restores landscape full screen and
     * portrait normal view after onPause set full screen to follow the sensor.
     */
    private void initPlayer() {
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public void onBackPressed() {

        // A true result means the player handled the press itself, and the activity must then not
        // finish as well.
        if (JZVideoPlayer.backPress()) {

            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume both install the IJK backend in the static slot, so it is the active
        // interface whichever player screen last changed it.
        JZVideoPlayer.setMediaInterface(mIJKMediaSystem);
        // These fields are static, so the sensor-driven full-screen setting stays in force for
        // every player until onResume calls initPlayer again.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.setMediaInterface(mIJKMediaSystem);
        initPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static release stops and frees every JZVideoPlayer in the process, not only this
        // screen's view.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * POSTING runs this on the thread that posts the event, and because it builds a Toast, that
     * thread needs a Looper (normally the main thread). Both backends get the rate so it applies
     * whichever one is installed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostSpeed(SpeedEvent event) {
        mJZMediaSystem.setSpeeding(event.getSpeed());
        mIJKMediaSystem.setSpeeding(event.getSpeed());
        Toast.makeText(this, "正在切换倍速:" + event.getSpeed(), Toast.LENGTH_LONG).show();
    }

    @Override
    public int setContentLayoutId() {
        // PlayBackOneActivity uses the same layout, which must hold a MyJZVideoPlayerStandard with
        // id jiaozi_player.
        return R.layout.activity_playback;
    }
}
