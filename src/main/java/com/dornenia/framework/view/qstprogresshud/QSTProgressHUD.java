/*
 * Wraps a non-cancelable Dialog that holds a spinner and one status line on a translucent dark
 * panel. showWithStatus sets the text and shows the dialog, and any dismissal is forwarded to an
 * optional OnDismissListener with the HUD as its argument.
 */
package com.dornenia.framework.view.qstprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.view.qstprogresshud.listener.OnDismissListener;

/**
 * 居中的进度框：转圈加一行状态文字
 */
public class QSTProgressHUD {
    private final Dialog dialog;
    private final TextView status;
    private OnDismissListener onDismissListener;

    public QSTProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither the back key nor an outside tap closes it; it goes away only
        // through dismiss or dismissImmediately.
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = ScreenUtils.Dp2Px(16);
        root.setPadding(pad, pad, pad, pad);
        // The color is in #AARRGGBB form, so the panel is semi-transparent black.
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        root.addView(new ProgressBar(context));
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        root.addView(status);
        dialog.setContentView(root);
        // The wrapper reads onDismissListener when the dialog closes, so a listener set after
        // construction is still called.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(QSTProgressHUD.this);
                }
            }
        });
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showWithStatus(String msg) {
        // Called while the HUD is already showing, this just updates the text.
        status.setText(msg);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissImmediately() {
        // Behaves like dismiss: both call dialog.dismiss, and both trigger the dismiss listener.
        dialog.dismiss();
    }
}
