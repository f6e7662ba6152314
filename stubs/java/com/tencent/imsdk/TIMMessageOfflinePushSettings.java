/*
 * Stand-in for the Tencent IM SDK (see ImCloud): the text of an offline push, which this stand-in
 * does not send.
 */
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private String descr;

    public void setDescr(String descr) {
        this.descr = descr;
    }
}
