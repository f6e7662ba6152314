/*
 * A Handler that holds its target only through a WeakReference and passes each message, together
 * with the target, to the subclass's two-argument handleMessage. Messages that arrive after the
 * target has been garbage-collected are dropped.
 */
package com.dornenia.framework.app;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class QSTWeakReferenceHandler<T> extends Handler {

    // 创建弱引用对象
    private WeakReference<T> mReference;

    // 使用弱引用获取外部类实例化对象
    public QSTWeakReferenceHandler(T t) {
        mReference = new WeakReference<T>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mReference.get() == null) {
            return;
        }
        handleMessage(mReference.get(), msg);
    }

    protected abstract void handleMessage(T t, Message msg);
}
