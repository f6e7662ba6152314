/*
 * Stand-in for the Xiaomi push SDK's message (see PushMessageReceiver).
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
