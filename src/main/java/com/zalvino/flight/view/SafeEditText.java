/*
 * An EditText that chooses between a custom KeyboardPopup (inputMode 1) and the system soft
 * keyboard. initView stops the system keyboard from opening on focus by finding
 * setShowSoftInputOnFocus through reflection, and from then on focus changes, touches and clicks
 * route to showing or hiding whichever input the current mode uses. setType switches the mode at
 * runtime.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

public class SafeEditText extends EditText {
    private KeyboardPopup keyboardPopup;
    private Method showSoftInputMethod;
    private InputMethodManager inputMethodManager;
    private int popupType = 0;
    // 为1时使用自定义键盘弹窗，否则使用系统软键盘
    int inputMode;

    public SafeEditText(Context context) {
        super(context);
        initView();
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setType(int type) {
        inputMode = type;
        // Dismisses any open popup so it does not linger after a mode switch; the new mode takes
        // effect on the next focus or touch.
        if (keyboardPopup != null) {
            keyboardPopup.dismiss();
        }
    }

    private void initView() {
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        keyboardPopup = new KeyboardPopup(getContext());
        // popupType is still 0 here, as field initializers run before the constructor body.
        keyboardPopup.setup(popupType, true, this);
        // The search starts at TextView, EditText's superclass; if no class up to Object declares
        // the method, null comes back and setSoftInputShownOnFocus falls back to hiding the
        // keyboard.
        showSoftInputMethod = findSuperclassMethod(EditText.class,
                "setShowSoftInputOnFocus", boolean.class);
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (inputMode == 1) {
                    setCursorVisible(true);
                } else {
                    showSoftInput();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (inputMode == 1) {
                    setCursorVisible(true);
                } else {
                    showSoftInput();
                }
                // Returning false lets the default long-press handling still run after this.
                return false;
            }
        });
        setSoftInputShownOnFocus(false);
        // Places the cursor after any text already set during construction.
        setSelection(getText().length());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Mode 1 hides the system keyboard before showing the popup so the two never appear
        // together.
        if (inputMode == 1) {
            if (focused) {
                hideSoftInputForApp();
                showPopup();
            } else {
                dismissPopup();
            }
        } else {
            if (focused) {
                showSoftInput();
            } else {
                hideSoftInput();
            }
        }
    }

    final void showSoftInput() {
        if (inputMethodManager != null) {
            inputMethodManager
                    .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        if (inputMethodManager != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (inputMode == 1) {
            // super runs first so cursor placement still happens; the popup then opens either
            // after a successful focus request or on each release, reopening it if it was
            // dismissed.
            boolean result = super.onTouchEvent(event);
            if (!hasFocus() && requestFocus()) {
                hideSoftInputForApp();
                showPopup();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                hideSoftInputForApp();
                showPopup();
            }
            return result;

        } else {
            return super.onTouchEvent(event);
        }
    }

    private void setSoftInputShownOnFocus(boolean flag) {
        if (showSoftInputMethod != null) {
            invokeMethod(showSoftInputMethod, this, flag);
        } else {
            hideSoftInputForApp();
        }

    }

    private void hideSoftInputForApp() {
        InputMethodManager im = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is currently serving this view, using the application
        // window token.
        if (im != null && im.isActive(SafeEditText.this)) {
            im.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    public void dismissPopup() {
        if (keyboardPopup != null) {
            keyboardPopup.dismiss();
        }
    }

    public void showPopup() {
        if (keyboardPopup != null) {
            keyboardPopup.show();
        }
    }

    public Method findSuperclassMethod(Class<?> clazz, String methodName,
                                       Class<?>... parameterTypes) {
        Class<?> parent = clazz.getSuperclass();
        // Walks up from the superclass of clazz, not clazz itself; getDeclaredMethod only sees
        // methods declared in each class, so each level is tried in turn.
        while (parent != Object.class) {
            try {
                return parent.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                parent = parent.getSuperclass();
            }
        }
        return null;
    }

    public Object invokeMethod(Method method, Object receiver, Object... args) {
        try {
            // Any exception from the call is swallowed and null is returned, so a failed
            // reflective call is silent.
            return method.invoke(receiver, args);
        } catch (Exception e) {
        }
        return null;
    }
}
