/*
 * Records whether the result returned for one request code was RESULT_OK. The owning activity must
 * pass its onActivityResult arguments to handleResult, and isGranted then reads the last recorded
 * answer.
 */
package com.dornenia.framework.activities.premission;

import android.app.Activity;
import android.content.Intent;

/**
 * 运行时权限校验
 * <p>
 * 启动页持有它时，路由要等到 onActivityResult 返回 RESULT_OK 后才开始；
 * 权限页的结果交给 handleResult 处理。
 */
public class EasyPermission {
    private final Activity activity;
    private final int requestCode;
    private boolean granted;

    public EasyPermission(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * 处理权限页返回的结果
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes leave granted unchanged, and it stays false until a
        // matching result arrives. Any result code other than RESULT_OK, including
        // RESULT_CANCELED, records false.
        if (requestCode == this.requestCode) {
            granted = resultCode == Activity.RESULT_OK;
        }
    }

    public boolean isGranted() {
        return granted;
    }
}
