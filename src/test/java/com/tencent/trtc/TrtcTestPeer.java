package com.tencent.trtc;

/** For tests: the other party of a class, entering the room from another phone. */
public final class TrtcTestPeer {
    private final TRTCCloud cloud = new TRTCCloud();

    public static TrtcTestPeer enter(int roomId, String userId) {
        TrtcTestPeer peer = new TrtcTestPeer();
        peer.cloud.enterRoom(new TRTCCloudDef.TRTCParams(0, userId, "", roomId, "", ""), 0);
        return peer;
    }

    public void exit() {
        cloud.exitRoom();
    }
}
