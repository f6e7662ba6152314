/*
 * Builds a Dialog around an inflated layout, always full screen width with content-sized height. A
 * setDialog or setDialogDown call must come first: it creates the dialog held in the field and
 * returns the inflated view, which the caller fills in and hands to showDialog. dismiss then
 * closes that same dialog. Each setup call replaces the stored dialog, so showDialog and dismiss
 * act only on the most recent one, and neither may be called before a setup call has filled the
 * field.
 */
package com.obtevo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtevo.R;
import com.dornenia.framework.utils.ScreenUtils;

public class QST_Dialog {

    /**
     * Used for the theme, the layout inflater and nothing else.
     */
    private Context context;
    /**
     * Set by each setup method and read by showDialog and dismiss; stays null until the first
     * setup call.
     */
    private Dialog dialog;

    public QST_Dialog(Context context) {
        this.context = context;
    }

    /**
     * 创建【默认】Dialog
     *
     * @param isCanceledOnTouchOutside 点击外部是否关闭
     * @param layoutRes                自定义View
     * @param left                     左内边距(dp)
     * @param top                      上内边距(dp)
     * @param right                    右内边距(dp)
     * @param bottom                   下内边距(dp)
     * @return 填充出的View
     */
    public View setDialog(boolean isCanceledOnTouchOutside, int layoutRes, int left, int top, int right, int bottom) {
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        //要填充的View
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Padding goes on the decor view, so it insets the content from the full-width window;
        // each value is passed through ScreenUtils.Dp2Px.
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(left), ScreenUtils.Dp2Px(top), ScreenUtils.Dp2Px(right), ScreenUtils.Dp2Px(bottom));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width and height edits to lp apply only once they are written back with
        // setAttributes.
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // The returned view is not yet the dialog's content; showDialog attaches it.
        return view;
    }

    /**
     * 创建【Dialog】
     *
     * @param isCanceledOnTouchOutside 点击外部是否关闭
     * @param layoutRes                自定义View
     * @param gravity                  显示的位置
     * @param left                     左内边距(dp)
     * @param top                      上内边距(dp)
     * @param right                    右内边距(dp)
     * @param bottom                   下内边距(dp)
     * @return 填充出的View
     */
    public View setDialog(boolean isCanceledOnTouchOutside, int layoutRes, int gravity, int left, int top, int right, int bottom) {
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        // Only bottom-anchored dialogs get the dialogStyle window animation; other gravities keep
        // the theme's default.
        if (gravity == Gravity.BOTTOM) {
            window.setWindowAnimations(R.style.dialogStyle);
        }
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(left), ScreenUtils.Dp2Px(top), ScreenUtils.Dp2Px(right), ScreenUtils.Dp2Px(bottom));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return view;
    }

    /**
     * 创建【Dialog】
     * 从下面弹出视图
     *
     * @param layoutRes 自定义View
     * @return 填充出的View
     */
    public View setDialogDown(int layoutRes) {
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Zero padding lets the bottom sheet meet both side edges and the bottom of the screen.
        // Unlike setDialog, this method never calls setCanceledOnTouchOutside, so the Dialog's own
        // default applies.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.dialogStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return view;
    }

    /**
     * 加载View,显示Dialog
     *
     * @param view 要显示的View
     */
    public void showDialog(View view) {
        // The content must be set before show so the dialog opens with the inflated view in place.
        dialog.setContentView(view);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
