/*
 * Stand-in for the Huawei HMS agent (see HMSAgent).
 */
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int retCode);
}
