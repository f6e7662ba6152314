/*
 * Stand-in for the TRTC video engine's event callbacks (see TRTCCloud). Each does nothing unless
 * the app overrides it.
 */
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {

    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onUserEnter(String userId) {
    }

    public void onUserExit(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserSubStreamAvailable(String userId, boolean available) {
    }

    public void onFirstVideoFrame(String userId, int width, int height) {
    }

    public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    public void onConnectionLost() {
    }

    public void onStartPublishCDNStream(int err, String errMsg) {
    }

    public void onStopPublishCDNStream(int err, String errMsg) {
    }

    /** Frames of the local video, for setLocalVideoRenderListener. */
    public interface TRTCVideoRenderListener {
        void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame);
    }
}
