/*
 * Builds a plain Dialog of stacked text rows: an optional title and message, then destructive
 * items in red, other items in blue, and a cancel row last. Style only decides whether the window
 * sits at the bottom or in the center. The constructor does all the building; show, dismiss and
 * isShowing just forward to the dialog.
 */
package com.dornenia.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择菜单（ActionSheet）或居中的提示框（Alert）
 * <p>
 * 点击某一项时回调 onItemClick(this, position)：destructive 与 others 依次从 0 编号，取消为 -1。
 */
public class AlertView {
    /**
     * Passed to onItemClick when the cancel row is tapped.
     */
    public static final int CANCEL_POSITION = -1;

    public enum Style {
        ActionSheet,
        Alert
    }

    public interface OnItemClickListener {
        /**
         * o is the AlertView itself.
         */
        void onItemClick(Object o, int position);
    }

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Title and message rows get no click listener.
        if (title != null) {
            root.addView(row(context, title, Color.GRAY, null));
        }
        if (msg != null) {
            root.addView(row(context, msg, Color.DKGRAY, null));
        }
        List<String> items = new ArrayList<>();
        if (destructive != null) {
            for (String s : destructive) items.add(s);
        }
        // Positions are list indexes, so destructive items take 0 up to destructiveCount minus 1
        // and the others follow. With destructive {"A"} and others {"B","C"}, A is 0, B is 1, C is
        // 2 and cancel is -1.
        int destructiveCount = items.size();
        if (others != null) {
            for (String s : others) items.add(s);
        }
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local because the anonymous listener can only capture final
            // variables.
            final int position = i;
            root.addView(row(context, items.get(i), i < destructiveCount ? Color.RED : Color.parseColor("#2A97FF"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Item taps do not dismiss the dialog; a listener that wants it closed
                            // must call dismiss itself.
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(AlertView.this, position);
                            }
                        }
                    }));
        }
        if (cancel != null) {
            root.addView(row(context, cancel, Color.BLACK, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel row dismisses before notifying, so the listener sees a dialog
                    // that is already closing.
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(AlertView.this, CANCEL_POSITION);
                    }
                }
            }));
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width and wrap-content height, applied after setContentView; this is skipped if
            // the dialog has no window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    private static TextView row(Context context, String text, int color, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        // Text size 16 is in sp, and each row gets 12dp of padding above and below.
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, ScreenUtils.Dp2Px(12), 0, ScreenUtils.Dp2Px(12));
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
