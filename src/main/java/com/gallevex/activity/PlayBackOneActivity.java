/*
 * Plays one recorded video whose URL and details arrive as item-prefixed Intent extras stored in
 * fields. handleContentView sets up the navigation bar, finds the player view and gives it a
 * one-entry quality map built from the URL, then creates the two media-system objects. Resume and
 * pause write JZVideoPlayer's static media interface and orientation fields, back presses go to
 * the player first, and onDestroy releases every video. A SpeedEvent subscriber pushes the chosen
 * rate into both media systems.
 */
package com.gallevex.activity;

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

public class PlayBackOneActivity extends MyBaseActivity {

    /**
     * Read from the "itmeName" extra, and senders must use that exact key.
     */
    private String itmeName;
    private String itemUrl;
    private String itemId;
    private String itemStartTime;
    private String itemEndTime;
    /**
     * These detail fields are filled, but only itemUrl reaches the player.
     */
    private String itemFileSize;

    private MyJZVideoPlayerStandard mPlayerStandard;
    MyJZMediaSystem mJZMediaSystem;
    MyIJKMediaSystem mIJKMediaSystem;
    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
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
        // getStringExtra returns null for any key that is absent, so each of these fields can be
        // null.
        if (getIntent()!=null){
            itmeName = getIntent().getStringExtra("itmeName");
            itemUrl = getIntent().getStringExtra("itemUrl");
            itemId  = getIntent().getStringExtra("itemId");
            itemEndTime = getIntent().getStringExtra("itemEndTime");
            itemFileSize = getIntent().getStringExtra("itemFileSize");
            itemStartTime = getIntent().getStringExtra("itemStartTime");
        }
        setNavigateTitle("课程回放", R.color.colorFFFFFF, 17);
        // A failure anywhere in this block leaves both media-system fields null and shows a
        // failure toast.
        try {
            mPlayerStandard = (MyJZVideoPlayerStandard) findViewById(R.id.jiaozi_player);

            // Unlike PlayBackActivity, the URL is passed unchanged, so a missing extra puts a null
            // value into the quality map.
            initPlayerUrl(itemUrl);
            mJZMediaSystem = new MyJZMediaSystem();
            mIJKMediaSystem = new MyIJKMediaSystem();
        } catch (Exception e) {
            ToastUtils.show("视频播放失败");
        }
    }

    /**
     * Stores the URL under one display label in a LinkedHashMap and wraps it in a one-element
     * Object array, the source format setUp takes here.
     */
    private void initPlayerUrl(String url) {
        Object[] dataSource = new Object[1];
        LinkedHashMap map = new LinkedHashMap();
        map.put("普通", url);
        dataSource[0] = map;

        mPlayerStandard.setUp(dataSource, 0, 0, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is static and acts on every player instance, not just this view.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Restores landscape full screen and portrait normal orientation, undoing the sensor setting
     * that onPause wrote.
     */
    private void initPlayer() {
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    public void onBackPressed() {

        // true means the player used the press itself, so the activity stays open.
        if (JZVideoPlayer.backPress()) {

            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume both place the IJK backend in the shared static interface slot.
        JZVideoPlayer.setMediaInterface(mIJKMediaSystem);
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

    /**
     * Delivered on the posting thread, and the Toast needs that thread to have a Looper. Both
     * media systems get the speed so the rate holds whichever one is installed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostSpeed(SpeedEvent event) {
        mJZMediaSystem.setSpeeding(event.getSpeed());
        mIJKMediaSystem.setSpeeding(event.getSpeed());
        Toast.makeText(this, "正在切换倍速:" + event.getSpeed(), Toast.LENGTH_LONG).show();
    }


    @Override
    public int setContentLayoutId() {
        // Shared with PlayBackActivity; the jiaozi_player view must be a MyJZVideoPlayerStandard
        // or the cast in handleContentView throws.
        return R.layout.activity_playback;
    }
}
