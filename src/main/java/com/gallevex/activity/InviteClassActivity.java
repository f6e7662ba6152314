/*
 * Shows an incoming class invitation with the caller's avatar and name, and loops a ringtone from
 * the app assets until the user answers. handleContentView reads the caller details from the
 * launching intent, fills the views, then starts the ring. Either row marks the message read,
 * posts a sticky EventBus Message whose what code carries the answer, and closes the screen. A
 * Message with what 8 also closes it.
 */
package com.gallevex.activity;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.dornenia.framework.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.gallevex.R;
import com.gallevex.im.message.CustomMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上课邀请：响铃，接受或拒绝上课
 */
public class InviteClassActivity extends MyBaseActivity {


    @Bind(R.id.inviteClass_userHeader)
    CircleImageView ciHeader;

    @Bind(R.id.inviteClass_username)
    TextView tvUsername;

    @Bind(R.id.inviteClass_close) //拒绝
    LinearLayout llClose;

    @Bind(R.id.inviteClass_open)
    LinearLayout llOpen;

    /**
     * These default to empty, but getStringExtra returns null for a missing extra, so they may be
     * null after handleContentView.
     */
    private String avastar = "";
    private String username = "";
    private String userID = "";
    private boolean isExitRoom = false;
    private String targetID = "";

    @Override
    public int setContentLayoutId() {
        return R.layout.activity_inviteclass;
    }

    @Override
    public void handleContentView(View contentView) {
        super.handleContentView(contentView);
        ButterKnife.bind(this);
        hideNavigateBar();

        if (getIntent() != null) {
            avastar = getIntent().getStringExtra("avastar");
            username = getIntent().getStringExtra("username");
            userID = getIntent().getStringExtra("userID");
            targetID = getIntent().getStringExtra("targetID");
            getIntent().getExtras();
        }

        // The avatar loads only when one was passed; main27 shows while it loads and replaces a
        // failed load.
        if (StringUtils.isNotEmpty(avastar)) {
            Picasso.with(InviteClassActivity.this).load(avastar).placeholder(R.drawable.main27).error(R.drawable.main27).into(ciHeader);
        }
        if (StringUtils.isNotEmpty(username)) {
            tvUsername.setText(username);
        }


        ring();
    }

    MediaPlayer player = null;

    /**
     * Any earlier player is released before a new one is built, so repeated calls do not leave two
     * rings playing.
     */
    private void ring() {

        try {
            if (player != null) {
                try {
                    player.release();
                    player = null;
                } catch (Exception e) {

                }
            }
            player = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = getAssets().openFd("dudulu.mp3");
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // The descriptor is closed even if setDataSource fails; only IOException is caught
                // below, so other errors leave the method.
                fileDescriptor.close();
            }
            // Looping keeps the ring going until a button, Back or the hang-up event stops it.
            player.setLooping(true);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.inviteClass_close, R.id.inviteClass_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inviteClass_close:
                //拒绝上课
                CustomMessage.isReadMessage(targetID);
                // Sends the refusal reply with the code "4" as written, after the read mark above.
                CustomMessage.acceptAndRefuse(targetID, "4", InviteClassActivity.this);
                Message message = Message.obtain();
                message.what = 0;
                // Sticky posting keeps what 0 (refused) available to subscribers that register
                // after this screen closes; accepting posts -1 instead.
                EventBus.getDefault().postSticky(message);
                break;
            case R.id.inviteClass_open:
                //接受上课
                CustomMessage.isReadMessage(targetID);
                Message message1 = Message.obtain();
                message1.what = -1;
                EventBus.getDefault().postSticky(message1);
                break;
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops and releases the ring without calling super, so Back silences it while the screen
     * stays open until a button or event finishes it.
     */
    @Override
    public void onBackPressed() {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the main thread so it can finish the activity; any what other than 8 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//事件在主线程执行
    public void Event1(Message message) {
        switch (message.what) {
            case 8:
                //对方挂断
                ToastUtils.show("对方以挂断");
                finish();
                Log.d("chatOne", "对方挂断上课消息发送成功");
                break;
        }
    }
}
