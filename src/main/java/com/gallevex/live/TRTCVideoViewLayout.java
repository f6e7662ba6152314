/*
 * Builds a two-column grid of six video slots when constructed. Slot 0 holds the local user, while
 * slots 1 to 5 are handed to remote streams by key and hidden again when those streams leave. Each
 * slot owns a video view, a no-video label and a three-button toolbar whose taps flip per-slot
 * state and report to the listener. Set the listener and local id first, then call onMemberEnter,
 * freshToolbarLayoutOnMemberEnter and onMemberLeave as streams come and go.
 */
package com.gallevex.live;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 房间里的视频格子：第 0 格是自己，其余格子按 key（userId+"0" 主画面，userId+"2" 辅画面）分给进房的成员。
 * 每个成员格子下方有一排按钮：关闭/打开画面、静音、切换填充模式，交给 ITRTCVideoViewLayoutListener。
 */
public class TRTCVideoViewLayout extends GridLayout {
    public static final int MAX_USER = 6;

    public interface ITRTCVideoViewLayoutListener {
        void onEnableRemoteVideo(String userId, boolean enable);

        void onEnableRemoteAudio(String userId, boolean enable);

        void onChangeVideoFillMode(String userId, boolean isFill);
    }

    private final Slot[] slots = new Slot[MAX_USER];
    private ITRTCVideoViewLayoutListener listener;

    private class Slot extends LinearLayout {
        final TXCloudVideoView video;
        final TextView noVideo;
        final LinearLayout toolbar;
        String key;
        /**
         * All three toggles start true and flip on each tap; onMemberLeave resets them so a reused
         * slot starts fresh.
         */
        boolean videoOn = true, audioOn = true, fill = true;

        Slot(Context context) {
            super(context);
            setOrientation(VERTICAL);
            FrameLayout frame = new FrameLayout(context);
            video = new TXCloudVideoView(context);
            video.setBackgroundColor(Color.DKGRAY);
            frame.addView(video, new FrameLayout.LayoutParams(-1, -1));
            noVideo = new TextView(context);
            noVideo.setText("无画面");
            noVideo.setTextColor(Color.WHITE);
            noVideo.setGravity(Gravity.CENTER);
            noVideo.setVisibility(GONE);
            frame.addView(noVideo, new FrameLayout.LayoutParams(-1, -1));
            addView(frame, new LayoutParams(-1, 0, 1));
            toolbar = new LinearLayout(context);
            toolbar.addView(button("画面", new Runnable() {
                @Override
                public void run() {
                    videoOn = !videoOn;
                    // The null check lets taps work before setListener is called; the toggled
                    // state is kept even when no listener hears it.
                    if (listener != null) listener.onEnableRemoteVideo(userId(), videoOn);
                }
            }));
            toolbar.addView(button("声音", new Runnable() {
                @Override
                public void run() {
                    audioOn = !audioOn;
                    if (listener != null) listener.onEnableRemoteAudio(userId(), audioOn);
                }
            }));
            toolbar.addView(button("填充", new Runnable() {
                @Override
                public void run() {
                    fill = !fill;
                    if (listener != null) listener.onChangeVideoFillMode(userId(), fill);
                }
            }));
            // The toolbar stays hidden until freshToolbarLayoutOnMemberEnter shows it. That method
            // only scans slots 1 to 5, so slot 0's toolbar is never shown by this class.
            toolbar.setVisibility(GONE);
            addView(toolbar);
        }

        private TextView button(String text, final Runnable action) {
            TextView b = new TextView(getContext());
            b.setText(text);
            b.setTextColor(Color.WHITE);
            b.setPadding(12, 6, 12, 6);
            b.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.run();
                }
            });
            return b;
        }

        /** The user id without the stream suffix. */
        String userId() {
            // Drops the last character, so key "abc0" gives "abc"; a null or empty key is returned
            // unchanged.
            return key == null || key.length() < 1 ? key : key.substring(0, key.length() - 1);
        }
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(2);
        for (int i = 0; i < MAX_USER; i++) {
            slots[i] = new Slot(context);
            slots[i].setVisibility(i == 0 ? VISIBLE : GONE);
            // Slot i goes to row i/2 and column i%2, both with weight 1, so slot 3 lands at row 1,
            // column 1. With width and height 0, the cells share the space evenly.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(spec(i / 2, 1f), spec(i % 2, 1f));
            lp.width = 0;
            lp.height = 0;
            addView(slots[i], lp);
        }
    }

    public void setListener(ITRTCVideoViewLayoutListener listener) {
        this.listener = listener;
    }

    /** The local user, shown in slot 0. */
    public void setUserId(String userId) {
        slots[0].key = userId;
        slots[0].video.setUserId(userId);
    }

    public void onRoomEnter() {
        slots[0].setVisibility(VISIBLE);
    }

    public TXCloudVideoView getCloudVideoViewByIndex(int index) {
        return index >= 0 && index < MAX_USER ? slots[index].video : null;
    }

    public TXCloudVideoView getCloudVideoViewByUseId(String key) {
        for (Slot s : slots) {
            // A null key matches nothing, not even empty slots whose key is null.
            if (key != null && key.equals(s.key)) return s.video;
        }
        return null;
    }

    /** Gives the member a free slot; null when all are taken. */
    public TXCloudVideoView onMemberEnter(String key) {
        // A key already placed, including the local one in slot 0, returns its existing view, so a
        // repeated enter does not take a second slot.
        TXCloudVideoView existing = getCloudVideoViewByUseId(key);
        if (existing != null) return existing;
        // The search starts at 1 so slot 0 is never given to a remote member; the first free slot
        // wins, and null means slots 1 to 5 are all taken.
        for (int i = 1; i < MAX_USER; i++) {
            if (slots[i].key == null) {
                slots[i].key = key;
                slots[i].video.setUserId(key);
                slots[i].setVisibility(VISIBLE);
                return slots[i].video;
            }
        }
        return null;
    }

    public void onMemberLeave(String key) {
        for (int i = 1; i < MAX_USER; i++) {
            if (key != null && key.equals(slots[i].key)) {
                slots[i].key = null;
                // Resetting the toggles and hiding the toolbar and label means the next member
                // given this slot starts with video on, audio on and fill mode.
                slots[i].videoOn = true;
                slots[i].audioOn = true;
                slots[i].fill = true;
                slots[i].toolbar.setVisibility(GONE);
                slots[i].noVideo.setVisibility(GONE);
                slots[i].setVisibility(GONE);
            }
        }
    }

    /** Shows or hides the "no video" mark of the user's main stream. */
    public void updateVideoStatus(String userId, boolean on) {
        for (Slot s : slots) {
            // Matches a key equal to the id or to the id plus "0": userId "abc" hits "abc" or
            // "abc0" but not "abc2", so slot 0's bare key also matches.
            if (s.key != null && (s.key.equals(userId) || s.key.equals(userId + "0"))) {
                s.noVideo.setVisibility(on ? GONE : VISIBLE);
            }
        }
    }

    public void freshToolbarLayoutOnMemberEnter(String key) {
        for (int i = 1; i < MAX_USER; i++) {
            // A key with no slot does nothing, so call this after onMemberEnter has given the slot
            // that key.
            if (key != null && key.equals(slots[i].key)) slots[i].toolbar.setVisibility(VISIBLE);
        }
    }
}
