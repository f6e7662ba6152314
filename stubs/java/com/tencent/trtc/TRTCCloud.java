/*
 * Stand-in for the TRTC video engine (a video engine, not rebuilt). It keeps the rooms of this
 * process: entering reports onEnterRoom and tells the room's other members onUserEnter (and the
 * newcomer of those already there), leaving reports onExitRoom and onUserExit, a custom command
 * message reaches every other member's onRecvCustomCmdMsg, and camera on/off reaches the others
 * as onUserVideoAvailable. It captures, encodes and draws nothing; callbacks run on the main thread.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();
    private static TRTCCloud shared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;
    private String userId;
    private int roomId = -1;
    private int cmdSeq;

    TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (shared == null) {
            shared = new TRTCCloud();
        }
        return shared;
    }

    public static synchronized void destroySharedInstance() {
        if (shared != null) {
            shared.leave();
            shared = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(final TRTCCloud target, final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target.listener != null) {
                    event.deliver(target.listener);
                }
            }
        });
    }

    private interface Event {
        void deliver(TRTCCloudListener l);
    }

    private List<TRTCCloud> others() {
        List<TRTCCloud> list = new ArrayList<>();
        synchronized (ROOMS) {
            List<TRTCCloud> room = ROOMS.get(roomId);
            if (room != null) {
                for (TRTCCloud c : room) {
                    if (c != this) list.add(c);
                }
            }
        }
        return list;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        leave();
        userId = params.userId;
        roomId = params.roomId;
        final List<TRTCCloud> already = others();
        synchronized (ROOMS) {
            if (!ROOMS.containsKey(roomId)) ROOMS.put(roomId, new ArrayList<TRTCCloud>());
            ROOMS.get(roomId).add(this);
        }
        post(this, new Event() {
            @Override
            public void deliver(TRTCCloudListener l) {
                // Reports 0 here; the SDK reports a positive elapsed time on success and a
                // negative code on failure, so a check for result > 0 sees this entry as failed.
                l.onEnterRoom(0);
            }
        });
        for (final TRTCCloud other : already) {
            final String otherId = other.userId;
            post(this, new Event() {
                @Override
                public void deliver(TRTCCloudListener l) {
                    l.onUserEnter(otherId);
                }
            });
            final String me = userId;
            post(other, new Event() {
                @Override
                public void deliver(TRTCCloudListener l) {
                    l.onUserEnter(me);
                }
            });
        }
    }

    public void exitRoom() {
        if (roomId == -1) {
            return;
        }
        leave();
        post(this, new Event() {
            @Override
            public void deliver(TRTCCloudListener l) {
                l.onExitRoom(0);
            }
        });
    }

    private void leave() {
        if (roomId == -1) {
            return;
        }
        final String me = userId;
        for (TRTCCloud other : others()) {
            post(other, new Event() {
                @Override
                public void deliver(TRTCCloudListener l) {
                    l.onUserExit(me, 0);
                }
            });
        }
        synchronized (ROOMS) {
            List<TRTCCloud> room = ROOMS.get(roomId);
            if (room != null) room.remove(this);
        }
        roomId = -1;
    }

    /** Delivers the message to every other member of the room; like the SDK, only ids 1 to 10. */
    public boolean sendCustomCmdMsg(final int cmdId, final byte[] data, boolean reliable, boolean ordered) {
        // reliable and ordered are ignored and, unlike the SDK, no size or per-second limit
        // applies: every accepted call reaches all other members.
        if (roomId == -1 || cmdId < 1 || cmdId > 10) {
            return false;
        }
        final String me = userId;
        final int seq = ++cmdSeq;
        for (TRTCCloud other : others()) {
            post(other, new Event() {
                @Override
                public void deliver(TRTCCloudListener l) {
                    l.onRecvCustomCmdMsg(me, cmdId, seq, data);
                }
            });
        }
        return true;
    }

    private void videoAvailable(final boolean available) {
        final String me = userId;
        for (TRTCCloud other : others()) {
            post(other, new Event() {
                @Override
                public void deliver(TRTCCloudListener l) {
                    l.onUserVideoAvailable(me, available);
                }
            });
        }
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        videoAvailable(true);
    }

    public void stopLocalPreview() {
        videoAvailable(false);
    }

    public void muteLocalVideo(boolean mute) {
        videoAvailable(!mute);
    }

    /**
     * Does nothing, so the others get no onUserAudioAvailable, which the SDK sends when a member
     * starts audio.
     */
    public void startLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId) {
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
    }

    public void stopRemoteSubStreamView(String userId) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void enableCustomVideoCapture(boolean enable) {
    }

    public int setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        // Returns 0 and never calls the listener, where the SDK hands it each local frame.
        return 0;
    }

    public void switchCamera() {
    }

    public void setBeautyStyle(int style, int beauty, int white, int ruddiness) {
    }

    public void setRemoteViewFillMode(String userId, int mode) {
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
    }

    public void setLocalViewFillMode(int mode) {
    }

    public void setVideoEncoderMirror(boolean mirror) {
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }
}
