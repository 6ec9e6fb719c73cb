/*
 * Groups a phone number field as 3, 4 and the rest of the digits, e.g. 123 4567 8. On every change
 * it rewrites the text and moves the cursor to the end. attach registers it only once. lastLength
 * makes the nested callback caused by setText return without doing anything.
 */
package com.zalvino.flight.view;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Add white space automatically [000 0000 0000]
 */
public class PhoneNumberWatcher implements TextWatcher {
    private EditText editText;
    private Handler handler;
    private boolean attached;
    private PhoneNumberChangeListener listener;
    private int lastLength;

    public PhoneNumberWatcher(EditText editText, PhoneNumberChangeListener listener) {
        this.attached = false;
        handler = new Handler();
        this.editText = editText;
        this.listener = listener;
    }

    /**
     * add watcher to edit view
     */
    public void attach() {
        if (!attached) {
            attached = true;
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = s.toString();
        // Empty text is not reformatted, but it resets lastLength. Because of this, the first
        // character typed afterwards is still handled even when its length matches the old value,
        // e.g. 1.
        if (content.length() == 0) {
            lastLength = 0;
        }
        if (lastLength != content.length() && content.length() >= 1) {

            try {
                // A shorter text with the edit at index 3 or 8, where the spaces sit, also loses
                // the character before that index. The catch keeps the raw text if the index is
                // out of range.
                if (content.length() < lastLength && (start == 8 || start == 3)) {
                    content = content.substring(0, start - 1) + content.substring(start, content.length());
                }
            } catch (Exception e) {
                content = s.toString();
            }

            final StringBuffer tmp = new StringBuffer(content.replaceAll(" ", ""));

            // Typing 4 into 123 gives tmp 1234, so the space goes in at index 3: 123 4. A ninth
            // character adds the second space at index 8.
            if (content.length()>=4) {
                tmp.insert(3, " ");
            }

            if (content.length()>=9) {
                tmp.insert(8, " ");
            }

            content = tmp.toString();

            lastLength = content.length();

            editText.setText(content);
            editText.setSelection(lastLength);
            if (listener != null) {
                listener.onInput(s);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
