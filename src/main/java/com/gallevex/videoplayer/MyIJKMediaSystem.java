package com.gallevex.videoplayer;

/**
 * 播放器内核；ijkplayer 不在本构建中，与 MyJZMediaSystem 一样用系统 MediaPlayer 播放，可以设置倍速
 */
public class MyIJKMediaSystem extends MyJZMediaSystem {
}
