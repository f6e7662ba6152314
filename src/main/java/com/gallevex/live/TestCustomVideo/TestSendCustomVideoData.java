/*
 * Records the video file path passed to start and clears it on stop; the constructor keeps nothing
 * from its context.
 */
package com.gallevex.live.TestCustomVideo;

import android.content.Context;

/**
 * 把视频文件作为自定义采集送进房间。本构建的视频引擎是不解码、不编码的替身，这里只记下正在送的文件。
 */
public class TestSendCustomVideoData {
    private String videoFile;

    public TestSendCustomVideoData(Context context) {
    }

    public void start(String videoFilePath) {
        videoFile = videoFilePath;
    }

    public void stop() {
        videoFile = null;
    }
}
