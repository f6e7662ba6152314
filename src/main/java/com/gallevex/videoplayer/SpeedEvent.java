/*
 * Immutable carrier of one speed multiplier, such as 1.5, from the speed button to EventBus
 * subscribers.
 */
package com.gallevex.videoplayer;

/**
 * 播放器切换倍速时发出的 EventBus 事件
 */
public class SpeedEvent {
    private final float speed;

    public SpeedEvent(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
