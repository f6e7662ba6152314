/*
 * Stand-in for the Tencent IM SDK (see ImCloud): one element of a message.
 */
package com.tencent.imsdk;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
