/*
 * Callback contract a progress HUD calls after it has been dismissed, passing the HUD itself.
 */
package com.dornenia.framework.view.qstprogresshud.listener;

import com.dornenia.framework.view.qstprogresshud.QSTProgressHUD;

/**
 * 进度框消失时回调
 */
public interface OnDismissListener {
    void onDismiss(QSTProgressHUD hud);
}
