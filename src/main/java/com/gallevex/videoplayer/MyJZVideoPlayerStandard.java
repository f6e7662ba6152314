/*
 * Adds a text button to the player's bottom bar during init. Each tap advances a cyclic index
 * through three speeds, relabels the button and posts a SpeedEvent on the default EventBus; the
 * player itself is not changed here, so applying the speed is up to a subscriber.
 */
package com.gallevex.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 带倍速按钮的播放器：每点一次在 1.0、1.5、2.0 倍之间切换，并发出 SpeedEvent
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {
    private static final float[] SPEEDS = {1.0f, 1.5f, 2.0f};
    /**
     * Starts at 0, which is 1.0x, so the first tap moves to 1.5x.
     */
    private int speedIndex;

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        final TextView speed = new TextView(context);
        speed.setText("倍速");
        speed.setTextColor(0xFFFFFFFF);
        speed.setPadding(24, 12, 24, 12);
        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps after the last speed: from index 2 the next tap returns to 0 and the label
                // shows "1.0X".
                speedIndex = (speedIndex + 1) % SPEEDS.length;
                speed.setText(SPEEDS[speedIndex] + "X");
                EventBus.getDefault().post(new SpeedEvent(SPEEDS[speedIndex]));
            }
        });
        if (bottomContainer != null) {
            bottomContainer.addView(speed);
        }
    }
}
