/*
 * An EditText that shows a cancel icon at the right while it has focus and holds text. A touch
 * that starts on the icon clears the text when released. It also switches the typeface style
 * between empty and filled, and can upper-case its content when focus changes. It registers itself
 * as its own text watcher and focus listener, so a later setOnFocusChangeListener call replaces
 * the focus handling. The cancel icon is the right compound drawable from XML if there is one,
 * else the styled default, else a built-in resource.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalvino.flight.R;

public class ClearableEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Typeface styles read from styled attributes, defaulting to 0 (Typeface.NORMAL);
     * onTextChanged picks one depending on whether text is present.
     */
    private final int emptyStyle;
    private final int filledStyle;

    Drawable cancelIcon;
    private Drawable[] compoundDrawables;

    private boolean pressingCancel;
    private boolean cancelVisible;
    private boolean focused;

    private boolean upperCase;

    private Drawable defaultCancelIcon;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.atom_flight_ClearableEditText);
        emptyStyle = a.getInt(4, 0);
        filledStyle = a.getInt(1, 0);
        defaultCancelIcon = a.getDrawable(5);
        a.recycle();

        cancelIcon = getCompoundDrawables()[2];

        // In the layout editor no fallback icon is loaded, so cancelIcon can stay null;
        // onTouchEvent checks for that.
        if (!isInEditMode()) {
            if (cancelIcon == null) {
                if (defaultCancelIcon == null)
                    defaultCancelIcon = getResources().getDrawable(
                            2130837578);
                cancelIcon = defaultCancelIcon;
            }
            cancelIcon.setBounds(0, 0, cancelIcon.getIntrinsicWidth(),
                    cancelIcon.getIntrinsicHeight());
        }

        addTextChangedListener(this);
        setOnFocusChangeListener(this);
    }

    public void updateCancelVisibility() {
        setCancelVisible(getText().length() > 0);
    }

    private void setCancelVisible(boolean visible) {
        // Captured once on first call, so hiding restores the original right drawable unless that
        // drawable is the cancel icon itself.
        if (compoundDrawables == null)
            compoundDrawables = getCompoundDrawables();
        cancelVisible = visible;
        if (visible)
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                    cancelIcon, compoundDrawables[3]);
        else
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1],
                    compoundDrawables[2] == cancelIcon ? null : compoundDrawables[2],
                    compoundDrawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // The hit area is an icon-wide strip just inside the right padding; for example,
                // width 300, right padding 10 and icon width 40 give x > 250.
                if (cancelIcon != null
                        && cancelVisible
                        && event.getX() > getWidth() - getPaddingRight()
                        - cancelIcon.getIntrinsicWidth())
                    pressingCancel = true;
                else
                    pressingCancel = false;
                break;

            // The up event does not check position, so a press that began on the icon clears the
            // text even if the finger has moved off it. The event still reaches super, so normal
            // EditText touch handling continues.
            case MotionEvent.ACTION_UP:
                if (pressingCancel) {
                    setText("");
                    setCancelVisible(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void setToUpperCase(boolean isTrue) {
        this.upperCase = isTrue;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus)
            updateCancelVisibility();
        else
            setCancelVisible(false);

        // Upper-casing runs on both gaining and losing focus, after 200 ms. The old cursor
        // position is clamped to the text length and restored after the text is replaced.
        if (this.upperCase && v instanceof EditText) {
            final EditText edit = (EditText) v;
            Editable text = edit.getText();
            if (text != null && !text.toString().equals(text.toString().toUpperCase())) {
                edit.postDelayed(new Runnable() {
                    public void run() {
                        int selection = Math.min(edit.getSelectionStart(), edit.getText()
                                .toString().length());
                        edit.setText(edit.getText().toString().toUpperCase());
                        Selection.setSelection(edit.getText(), selection);
                    }
                }, 200);

            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // While unfocused the icon is left as it is, so text set from code does not show the icon
        // until focus arrives.
        if (focused)
            updateCancelVisibility();
        setTypeface(null, getText().length() > 0 ? filledStyle : emptyStyle);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
