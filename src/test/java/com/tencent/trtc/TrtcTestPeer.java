package com.tencent.trtc;

import java.util.ArrayList;
import java.util.List;

/** For tests: the other party of a class, entering the room from another phone. */
public final class TrtcTestPeer {
    private final TRTCCloud cloud = new TRTCCloud();
    /** The custom command ids received, in order. */
    public final List<Integer> commands = new ArrayList<>();

    public static TrtcTestPeer enter(int roomId, String userId) {
        final TrtcTestPeer peer = new TrtcTestPeer();
        peer.cloud.setListener(new TRTCCloudListener() {
            @Override
            public void onRecvCustomCmdMsg(String userId, int cmdId, int seq, byte[] message) {
                peer.commands.add(cmdId);
            }
        });
        peer.cloud.enterRoom(new TRTCCloudDef.TRTCParams(0, userId, "", roomId, "", ""), 0);
        return peer;
    }

    public void exit() {
        cloud.exitRoom();
    }
}
