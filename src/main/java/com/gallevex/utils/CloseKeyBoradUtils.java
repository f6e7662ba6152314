/*
 * Shows or hides the soft keyboard for a given EditText, using the InputMethodManager taken from
 * that field's own context.
 */
package com.gallevex.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CloseKeyBoradUtils {

    /**
     * Hiding works through the field's window token, so the field must be attached to a window.
     */
    public static void closeKeyBorad(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE );
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public static void showKeyBorad(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE );
        imm.showSoftInput(mEditText, 0);
    }
}
