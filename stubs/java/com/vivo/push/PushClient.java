/*
 * Stand-in for the vivo push SDK (a push service, not rebuilt): turning push on succeeds (state 0)
 * and the registration id is one made for this install.
 */
package com.vivo.push;

import android.content.Context;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final String regId = "vivo-" + UUID.randomUUID();

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
