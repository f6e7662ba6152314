/*
 * Wraps a non-cancelable, untitled Dialog showing a centered spinner above a white label on a
 * translucent black panel. The setters return this so calls can be chained; show and dismiss check
 * isShowing first, so a second call to either does nothing.
 */
package com.majunbao;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornenia.framework.utils.ScreenUtils;

/**
 * 进度框：create(context).setStyle(...).setLabel("...").show()，请求结束后 dismiss()
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps cannot close it, so dismiss must be called once the work
        // finishes.
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = ScreenUtils.Dp2Px(16);
        root.setPadding(pad, pad, pad, pad);
        // The color is ARGB: alpha CC is 204 of 255, about 80% opaque black.
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        root.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        root.addView(label);
        dialog.setContentView(root);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // Only one style exists, so the argument changes nothing.
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
