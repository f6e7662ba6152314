/*
 * Stand-in for the Tencent IM SDK's log (see ImCloud).
 */
package com.tencent.imsdk.log;

import android.util.Log;

public class QLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
