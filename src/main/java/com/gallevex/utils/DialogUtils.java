/*
 * Builds styled confirm dialogs from layout resources. Each setDialog(Context, ...) overload and
 * setDialogNoCancel creates, configures and shows its own dialog in a single call, keeping it only
 * in a local variable. The builder path instead stores the dialog in the field. It requires the
 * Context constructor, then setDialog(resourceId) or the seven-argument overload to return the
 * inflated view, then showDialog(view), and finally dismiss(). The listener set through setOnClick
 * is shared by every submit button. The title, content, submitStr and isPrompt fields feed only
 * setDialog(Context) and setDialogNoCancel.
 */
package com.gallevex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenia.framework.utils.ScreenUtils;
import com.dornenia.framework.utils.StringUtils;
import com.gallevex.R;

/**
 * 类名称：DialogUtils <br/>
 * 类描述：弹框工具类<br/>
 */
public class DialogUtils {
    /**
     * Defaults to true, so constructors that omit it still show the prompt view in
     * setDialog(Context).
     */
    private boolean isPrompt = true;
    private String title;
    private String content;
    private String submitStr;
    private Context context;
    private Dialog dialog;
    private IDialogListener listener;

    public DialogUtils(boolean isPrompt, String content, String submitStr) {
        this.isPrompt = isPrompt;
        this.content = content;
        this.submitStr = submitStr;
    }

    public DialogUtils(boolean isPrompt, String title, String content, String submitStr) {
        this.isPrompt = isPrompt;
        this.title = title;
        this.content = content;
        this.submitStr = submitStr;
    }

    /**
     * The only constructor that sets context, which both builder-style setDialog overloads
     * require.
     */
    public DialogUtils(Context context) {
        this.context = context;
    }

    public DialogUtils(String content, String submitStr) {
        this.content = content;
        this.submitStr = submitStr;
    }
    /**
     * Texts that are empty leave the layout's defaults in place. The exception is the prompt,
     * whose view is hidden when the prompt is empty. Argument order is cancel text then submit
     * text, the reverse of the gravity overload below.
     */
    public void setDialog(Context context, String prompt, String title, String cancelContent, String subContent) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_confirm, null);
        TextView textProm = (TextView) layout.findViewById(R.id.prompt);
        TextView mTitle = (TextView) layout.findViewById(R.id.tip_title);
        TextView mCancle = (TextView) layout.findViewById(R.id.cancel);
        TextView mSubmit = (TextView) layout.findViewById(R.id.submit);
        if (StringUtils.isNotEmpty(prompt)) {
            textProm.setVisibility(View.VISIBLE);
            textProm.setText(prompt);
        } else {
            textProm.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(title)) {
            mTitle.setText(title);
        }
        if (StringUtils.isNotEmpty(subContent)) {
            mSubmit.setText(subContent);
        }
        if (StringUtils.isNotEmpty(cancelContent)) {
            mCancle.setText(cancelContent);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Together with the MATCH_PARENT width set below, this horizontal decor padding keeps the
        // dialog 46 dp clear of each screen edge.
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(46), 0, ScreenUtils.Dp2Px(46), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.setContentView(layout);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // When no listener has been set, tapping submit neither closes the dialog nor notifies
        // anyone. When one is set, the dialog closes before the callback runs.
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    dialog.dismiss();
                    listener.onClickDialog();
                }
            }
        });
        dialog.show();
    }

    /**
     * Inflates dialog_confirm1, and applies gravity to the title only when a title is given. Here
     * submit text comes before cancel text, so swapping overloads means reordering the arguments.
     */
    public void setDialog(Context context, int gravity, String prompt, String title, String subContent, String cancelContent) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_confirm1, null);
        TextView textProm = (TextView) layout.findViewById(R.id.prompt);
        TextView mTitle = (TextView) layout.findViewById(R.id.tip_title);
        TextView mCancle = (TextView) layout.findViewById(R.id.cancel);
        TextView mSubmit = (TextView) layout.findViewById(R.id.submit);
        if (StringUtils.isNotEmpty(prompt)) {
            textProm.setVisibility(View.VISIBLE);
            textProm.setText(prompt);
        } else {
            textProm.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(title)) {
            mTitle.setText(title);
            mTitle.setGravity(gravity);
        }
        if (StringUtils.isNotEmpty(subContent)) {
            mSubmit.setText(subContent);
        }
        if (StringUtils.isNotEmpty(cancelContent)) {
            mCancle.setText(cancelContent);
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(46), 0, ScreenUtils.Dp2Px(46), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.setContentView(layout);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    dialog.dismiss();
                    listener.onClickDialog();
                }
            }
        });
        dialog.show();
    }

    /**
     * Reads its texts from the fields rather than from arguments, and maps them crosswise. title
     * fills the prompt view, content fills the tip_title view, and isPrompt alone decides whether
     * the prompt view is visible.
     */
    public void setDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.ys_dialog_confirm, null);
        TextView textProm = (TextView) layout.findViewById(R.id.prompt);
        TextView mTitle = (TextView) layout.findViewById(R.id.tip_title);
        TextView mCancle = (TextView) layout.findViewById(R.id.cancel);
        TextView mSubmit = (TextView) layout.findViewById(R.id.submit);
        if (isPrompt()) {
            textProm.setVisibility(View.VISIBLE);
        } else {
            textProm.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(getTitle())) {
            textProm.setText(getTitle());
        }
        if (StringUtils.isNotEmpty(getContent())) {
            mTitle.setText(getContent());
        }
        if (StringUtils.isNotEmpty(getSubmitStr())) {
            mSubmit.setText(getSubmitStr());
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(46), 0, ScreenUtils.Dp2Px(46), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.setContentView(layout);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    dialog.dismiss();
                    listener.onClickDialog();
                }
            }
        });
        dialog.show();
    }

    /**
     * Uses a layout without a cancel button and blocks closing by touching outside. The given
     * listener runs on every dismissal, whether from submit or otherwise.
     */
    public void setDialogNoCancel(Context context, DialogInterface.OnDismissListener listener) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.ys_dialog_confirm_nocancle, null);
        TextView textProm = (TextView) layout.findViewById(R.id.prompt);
        TextView mTitle = (TextView) layout.findViewById(R.id.tip_title);
        TextView mSubmit = (TextView) layout.findViewById(R.id.submit);
        if (StringUtils.isNotEmpty(getTitle())) {
            textProm.setText(getTitle());
        }
        if (StringUtils.isNotEmpty(getContent())) {
            mTitle.setText(getContent());
        }
        if (StringUtils.isNotEmpty(getSubmitStr())) {
            mSubmit.setText(getSubmitStr());
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(46), 0, ScreenUtils.Dp2Px(46), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(listener);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The parameter named listener hides the field, so the click reads the
                // IDialogListener explicitly through DialogUtils.this.
                if (DialogUtils.this.listener != null) {
                    dialog.dismiss();
                    DialogUtils.this.listener.onClickDialog();
                }

            }
        });
        dialog.show();
    }

    /**
     * Stores a new dialog in the field and returns the inflated view for the caller to fill. The
     * dialog is shown only when showDialog is called later. The decor padding here is 23 dp.
     */
    public View setDialog(int resourceId){
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(resourceId, null);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(23), 0, ScreenUtils.Dp2Px(23), 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        return layout;
    }

    /**
     * Padding arguments are in dp and converted with Dp2Px. BOTTOM gravity also applies the
     * dialogStyle window animation.
     */
    public View setDialog(boolean needDismiss, int resourceId, int gravity, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom){
        dialog = new Dialog(context, R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(resourceId, null);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        if(gravity == Gravity.BOTTOM){
            window.setWindowAnimations(R.style.dialogStyle);
        }
        window.getDecorView().setPadding(ScreenUtils.Dp2Px(paddingLeft), ScreenUtils.Dp2Px(paddingTop), ScreenUtils.Dp2Px(paddingRight), ScreenUtils.Dp2Px(paddingBottom));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        // Order matters here. setCanceledOnTouchOutside(true) turns cancelable back on, so
        // needDismiss true allows outside taps and back to cancel, while false leaves both
        // blocked.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(needDismiss);
        return layout;
    }

    /**
     * Requires one of the builder setDialog overloads to have run first, otherwise the dialog
     * field is still null.
     */
    public void showDialog(View view){
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Any exception thrown while dismissing is printed and swallowed. The one-shot dialogs are not
     * reachable through this method.
     */
    public void dismiss(){
        try{
            if(dialog != null){
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Replaces any earlier listener. It must be set before the user taps submit for that tap to
     * have any effect.
     */
    public void setOnClick(IDialogListener listener) {
        this.listener = listener;
    }

    public interface IDialogListener {
        void onClickDialog();
    }

    public boolean isPrompt() {
        return isPrompt;
    }

    public void setPrompt(boolean prompt) {
        isPrompt = prompt;
    }

    public String getSubmitStr() {
        return submitStr;
    }

    public void setSubmitStr(String submitStr) {
        this.submitStr = submitStr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
