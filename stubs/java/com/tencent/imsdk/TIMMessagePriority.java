/*
 * Stand-in for the Tencent IM SDK (see ImCloud).
 */
package com.tencent.imsdk;

public enum TIMMessagePriority {
    High, Normal, Low
}
