/*
 * Reformats a card number field as the user types, adding a space after the sixth and fourteenth
 * digits, e.g. 123456 12345678 9. attach registers the watcher once. setMode must select TYPE_USER
 * for the grouping to happen; in any other mode the text is written back unchanged. After each
 * change, onTextChanged writes the new text with setText, moves the cursor to the end, then
 * notifies the listener.
 */
package com.zalvino.flight.view;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Add white space automatically, grouping the digits as 6, 8 and the rest.
 */
public class BankCardNumberWatcher implements TextWatcher {
    private EditText editText;
    private CardNumberChangeListener listener;
    private Handler handler;
    private boolean attached;
    private int lastLength;

    private int mode;
    public static final int TYPE_USER = 1;
    public static final int TYPE_VERIFY = 2;

    public BankCardNumberWatcher(EditText editText, CardNumberChangeListener listener) {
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
        // reduce redundant execution
        if (lastLength != content.length() && content.length() >= 0) {
            if (mode == TYPE_USER) {
                content = formatCardNumber(s, start, content);
            } else if (mode == TYPE_VERIFY) {
            }

            lastLength = content.length();
            editText.setText(content);
            editText.setSelection(lastLength);
            if (listener != null) {
                listener.onInput(s);
            }
        }
    }

    private String formatCardNumber(CharSequence s, int start, String content) {
        try {
            // A shorter text with the edit at index 6 or 15, where the spaces sit, also loses the
            // character before that index. For example, deleting the space in 123456 7 leaves
            // 123457. The catch keeps the raw text if the index is out of range.
            if (content.length() < lastLength && (start == 15 || start == 6)) {
                content = content.substring(0, start - 1) + content.substring(start, content.length());
            }
        } catch (Exception e) {
            content = s.toString();
        }

        final StringBuffer tmp = new StringBuffer(content.replaceAll(" ", ""));

        // These checks use the length before spaces are stripped. Typing a seventh character into
        // 123456 gives tmp 1234567, and the space goes in at index 6: 123456 7.
        if (content.length() >= 7) {
            tmp.insert(6, " ");
        }
        if (content.length() >= 16) {
            tmp.insert(15, " ");
        }
        content = tmp.toString();
        return content;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setMode(int type) {
        mode = type;
    }
}
