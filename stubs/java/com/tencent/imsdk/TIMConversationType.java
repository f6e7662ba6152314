/*
 * Stand-in for the Tencent IM SDK (see ImCloud).
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
