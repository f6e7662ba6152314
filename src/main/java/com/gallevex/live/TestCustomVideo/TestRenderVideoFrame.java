/*
 * Keeps the TextureView given to start until stop clears it; the render callback receives frames
 * but does nothing with them or with the stored view.
 */
package com.gallevex.live.TestCustomVideo;

import android.content.Context;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 把本地画面画到 TextureView 上。本构建的视频引擎是不出画面的替身，收不到帧，这里只持有要画的 view。
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {
    private TextureView textureView;

    /**
     * The context is not kept.
     */
    public TestRenderVideoFrame(Context context) {
    }

    public void start(TextureView view) {
        textureView = view;
    }

    public void stop() {
        textureView = null;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
    }
}
