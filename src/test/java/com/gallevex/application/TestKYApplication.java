package com.gallevex.application;

import com.dornenia.framework.app.QSTAppManager;
import com.gallevex.net.QST_RetrofitApi;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric uses this in place of KYApplication, a new one for each test. Retrofit calls back on
 * the main thread as on a device, and the app's static state of an earlier test is dropped.
 */
public class TestKYApplication extends KYApplication {
    static {
        // Retrofit 2.9 picks "Android" (callbacks on the main thread) only while java.vm.name says Dalvik
        String old = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestKYApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", old);
        }
    }

    @Override
    public void onCreate() {
        try {
            Field retrofit = QST_RetrofitApi.class.getDeclaredField("mRetrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        QST_RetrofitApi.cookieStore = null;
        try {
            // screens of an earlier test are still registered, and its sticky events still held
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        QSTAppManager.globalObjManager.clear();
        QSTAppManager.getActivityList().clear();
        TIMManager.getInstance().logout(null);
        super.onCreate();
    }
}
