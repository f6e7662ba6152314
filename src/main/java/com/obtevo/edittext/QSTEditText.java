/*
 * An EditText with a right-side clear icon and two numeric input formatters. init reads the
 * inflating attributes to choose that icon and keeps it hidden; the watcher added by
 * isAddTextRightImage shows it whenever the text is nonempty. An ACTION_UP inside the icon's
 * horizontal band clears the text, unless a listener from setImageClck consumes the touch first.
 * The two public TextWatcher fields, once added as listeners, rewrite typed digits as fixed-point
 * values through filterAccount (two decimals) or filterAccount1 (one decimal, capped at 100).
 */
package com.obtevo.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obtevo.R;

public class QSTEditText extends EditText {

    /**
     * Saved so init can read it; it stays null when the one-argument constructor is used.
     */
    private AttributeSet myAttributeSet;
    /**
     * The icon setIconVisible(true) shows; null until init loads one.
     */
    private Drawable drawable;

    public QSTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.myAttributeSet = attrs;
        isInEditMode();
        postInvalidate();
        init();
    }

    public QSTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        myAttributeSet = attrs;
        init();
    }

    public QSTEditText(Context context) {
        super(context);
        init();
    }

    private void init() {
        // created from code: no attributes to read
        if (myAttributeSet == null) {
            return;
        }
        // drawableRight sets the icon from its value. Any other attribute loads ls_delete only while
        // no icon is set yet, so a drawableRight keeps its icon whatever attributes follow it.
        for (int i = 0; i < myAttributeSet.getAttributeCount(); i++) {
            String attrName = myAttributeSet.getAttributeName(i);
            // Built in the same "@<id>" form that defaultImage parses.
            String drawableRight = "@" + R.drawable.ls_delete;
            if (attrName.equals("drawableRight")) {
                String idStr = myAttributeSet.getAttributeValue(i) + "";
                if (idStr.equals("") || idStr == null) {
                    defaultImage(drawableRight);
                } else {
                    // A reference other than ls_delete is loaded as given; otherwise ls_delete is
                    // loaded, so both branches end with a drawable set.
                    if (!drawableRight.equals(idStr)) {
                        defaultImage(idStr);
                    } else {
                        defaultImage(drawableRight);
                    }
                }
                // setCompoundDrawables draws a drawable at its own bounds, so without explicit
                // bounds the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // The icon starts hidden until a watcher or caller shows it.
                setIconVisible(false);
            } else if (drawable == null) {
                defaultImage(drawableRight);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                setIconVisible(false);
            }
        }
    }

    private void defaultImage(String drawable) {
        // Drops the leading '@' and parses the rest as a decimal resource id, e.g. "@123" becomes
        // 123; a non-numeric rest throws NumberFormatException.
        int resId = Integer.parseInt(drawable.substring(1, drawable.length()));
        this.drawable = getResources().getDrawable(resId);
    }

    public interface IEditTextOnTouch {
        public void onTouch();
    }

    /**
     * Callbacks receive the text as a String, forwarded by the watcher in setAddTextClick.
     */
    public interface IEditTextClick {
        public void onTextChanged(String text);

        public void beforeTextChanged(String charSequence);

        public void afterTextChanged(String charSequence);
    }

    public interface IEditTextFocus {
        public void onFocus(Boolean flag);
    }

    /**
     * Passing null removes the right drawable; the other three slots are re-read and passed back
     * unchanged.
     */
    public void setIconVisible(boolean visible) {
        Drawable right = visible ? drawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    //选中EditText布局变化
    public void isEditTextSelector() {
        // The selected state follows focus, so a state_selected background can highlight the
        // focused field.
        setFocusChange(new IEditTextFocus() {
            @Override
            public void onFocus(Boolean flag) {
                if (flag) {
                    QSTEditText.this.setSelected(flag);
                } else {
                    QSTEditText.this.setSelected(flag);
                }
            }
        });
    }

    public void setFocusChange(final IEditTextFocus eFocus) {
        setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                eFocus.onFocus(hasFocus);
            }
        });
    }

    public void isAddTextRightImage() {
        setAddTextClick(new IEditTextClick() {
            @Override
            public void onTextChanged(String charSequence) {
                // The icon is shown only while there is at least one character.
                boolean flag = charSequence.length() > 0;
                setIconVisible(flag);
            }

            @Override
            public void beforeTextChanged(String charSequence) {

            }

            @Override
            public void afterTextChanged(String iEditable) {

            }
        });
    }

    public void setAddTextClick(final IEditTextClick click) {

        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Moves the caret to the end on every change, including edits made mid-text.
                QSTEditText.this.setSelection(text.toString().length());
                click.onTextChanged(text.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                click.beforeTextChanged(text.toString());
            }

            @Override
            public void afterTextChanged(Editable iEditable) {
                click.afterTextChanged(iEditable.toString());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The band runs from the icon's left edge to the start of the right padding; e.g.
                // width 500, paddingRight 20, totalPaddingRight 80 gives 420 < x < 480.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    // After clearing, the event still reaches super so normal focus and caret
                    // handling run.
                    this.setText("");
                }
            }

        }

        return super.onTouchEvent(event);
    }

    /**
     * An ACTION_UP inside the icon's band goes to the handler and is consumed, so the text is not
     * cleared. Every other touch passes on to onTouchEvent, so the field stays editable.
     */
    public void setImageClck(final IEditTextOnTouch iEditText) {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (getCompoundDrawables()[2] != null) {
                        boolean touchable = motionEvent.getX() > (getWidth() - getTotalPaddingRight())
                                && (motionEvent.getX() < ((getWidth() - getPaddingRight())));
                        if (touchable) {
                            iEditText.onTouch();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }


    public TextWatcher simpleSingleText = new TextWatcher() {
        // Re-entry guard: the setText calls below fire afterTextChanged again, and while this flag
        // is true that nested call returns at once.
        public boolean isChanged = false;
        // Last value accepted at or under 100; restored when the next value goes over.
        private String defaultStr;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                return;
            }
            isChanged = true;
            // Stays '0', which counts as a digit, unless the text is longer than the last accepted
            // value or none is accepted since the field was empty. Only then is the typed last
            // char checked.
            char isCharAt = '0';
            String t = s.toString();
            if ("".equals(t) || t.length() <= 0) {
                // Emptying the field forgets the last accepted value, so the next digit is always
                // checked.
                defaultStr = null;
                isChanged = false;
            } else {
                if (defaultStr == null || t.length() > defaultStr.length()) {
                    isCharAt = s.charAt(s.length() - 1);
                }
                // A non-digit last char is dropped by setting the text back without it.
                if (!Character.isDigit(isCharAt)) {
                    CharSequence subhao = s.subSequence(0, s.length() - 1);
                    setText(subhao);
                    setSelection(length());
                } else {
                    // Digits enter from the right with one decimal: "1" becomes "0.1", and typing
                    // 5 then gives "0.15", which becomes "1.5".
                    String filterAccount = filterAccount1(s);
                    double f = Double.parseDouble(filterAccount);
                    // Exactly 100 is accepted; e.g. "100.0" with a 1 typed becomes "1000.1" and is
                    // rejected, restoring "100.0".
                    if (f > 100) {
                        Toast.makeText(getContext(), "优惠点数必须小于100", Toast.LENGTH_SHORT).show();
                        setText(defaultStr);
                        setSelection(length());
                    } else {
                        setText(filterAccount);
                        setSelection(length());
                        defaultStr = filterAccount;
                    }
                }
            }
            isChanged = false;
        }

    };

    public TextWatcher simpleDoubleText = new TextWatcher() {
        public boolean isChanged = false;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                return;
            }
            isChanged = true;
            if ("".equals(s.toString()) || s.toString().length() <= 0) {
                isChanged = false;
            } else {
                // Unlike simpleSingleText, the last char is checked on every change, deletions
                // included.
                if (!Character.isDigit(s.toString().charAt(s.length() - 1))) {
                    CharSequence subhao = s.subSequence(0, s.length() - 1);
                    setText(subhao);
                    setSelection(length());
                } else {
                    // Two-decimal form with no upper cap: e.g. "0.15" with 0 typed is "0.150",
                    // which becomes "1.50".
                    String filterAccount = filterAccount(s);
                    setText(filterAccount);
                    setSelection(length());
                }
            }
            isChanged = false;
        }

    };


    /**
     * Removes only the last '.', strips leading zeros while keeping at least three digits, then
     * puts the point before the last two digits.
     */
    public static String filterAccount(CharSequence source) {

        String s = source.toString();
        for (int i = s.length() - 1; i >= 0; i--) { //去掉多余的"."
            if ('.' == s.charAt(i)) {
                s = s.substring(0, i) + s.substring(i + 1);
                break;
            }
        }
        int k = s.length();
        int j = -1;
        // Stops at the first nonzero digit or at index k-3; e.g. "0150" (k = 4) skips index 0,
        // stops at index 1 and keeps "150".
        for (int i = 0; i < k - 2; i++) { //保留两位小数，去掉多余的"0"
            if (s.charAt(i) == '0' && i != k - 3) {
            } else {
                j = i;
                break;
            }
        }
        if (j != -1) {
            s = s.substring(j);
        }
        // Pads with one zero only, so a single digit "1" becomes "01" and the result is ".01".
        if (s.length() < 3) { //确保第一位是0.或为正整数
            s = "0" + s;
        }
        // The last two digits become the decimal part, e.g. "150" becomes "1.50".
        return (s.substring(0, s.length() - 2) + "." + s.substring(s.length() - 2));
    }

    /**
     * Same steps as filterAccount with one decimal: at least two digits kept, the point before the
     * last digit, e.g. "0.15" becomes "015", then "15", then "1.5".
     */
    public static String filterAccount1(CharSequence source) {

        String s = source.toString();

        for (int i = s.length() - 1; i >= 0; i--) { //去掉多余的"."
            if ('.' == s.charAt(i)) {
                s = s.substring(0, i) + s.substring(i + 1);
                break;
            }
        }
        int k = s.length();
        int j = -1;
        for (int i = 0; i < k - 1; i++) { //保留一位小数，去掉多余的"0"
            if (s.charAt(i) == '0' && i != k - 2) {
            } else {
                j = i;
                break;
            }
        }

        if (j != -1) {
            s = s.substring(j);


        }

        // A single digit "1" becomes "01", returned as "0.1".
        if (s.length() < 2) { //确保第一位是0.或为正整数
            s = "0" + s;
        }
        return (s.substring(0, s.length() - 1) + "." + s.substring(s.length() - 1));
    }

}
