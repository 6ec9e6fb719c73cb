/*
 * setup builds a 4-by-3 grid of plain Buttons and binds the popup to one EditText. show then
 * anchors it full width at the bottom of that field's window. Each key's click passes its label to
 * press, which edits the field's Editable at the cursor or dismisses the popup. setup must run
 * before show or any key press, since both use the stored field.
 */
package com.zalvino.flight.view;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Digit keyboard shown in a popup window under a SafeEditText: its keys type into that field, so
 * the system input method never sees what is typed.
 */
public class KeyboardPopup extends PopupWindow {
    /**
     * Read three to a row: 1-3, 4-6, 7-9, then 完成 (done), 0 and 删除 (delete). press matches the
     * labels by text, so a changed label here must change there too.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "完成", "0", "删除"};

    private final Context context;
    private EditText editText;

    public KeyboardPopup(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * type 0, the only one used, is the digit keyboard; outsideTouchable lets touches outside the
     * popup reach the screen.
     */
    public void setup(int type, boolean outsideTouchable, EditText editText) {
        // Calling setup again rebuilds the keys and replaces the content view.
        this.editText = editText;
        setOutsideTouchable(outsideTouchable);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        LinearLayout keyboard = new LinearLayout(context);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                keyboard.addView(row);
            }
            final Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key.getText().toString());
                }
            });
            // Width 0 with weight 1 gives every key an equal third of its row.
            row.addView(key, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(keyboard);
    }

    public void show() {
        // showAtLocation needs the field attached to a window, so before attachment the call does
        // nothing rather than fail. A second call while showing is ignored.
        if (!isShowing() && editText.getWindowToken() != null) {
            showAtLocation(editText, Gravity.BOTTOM, 0, 0);
        }
    }

    private void press(String key) {
        Editable text = editText.getText();
        // With no selection (start below 0), typing goes to the end of the text. With a selected
        // range, only its start is used, so the selection is not replaced.
        int cursor = editText.getSelectionStart() < 0 ? text.length() : editText.getSelectionStart();
        if ("完成".equals(key)) {
            dismiss();
        } else if ("删除".equals(key)) {
            if (cursor > 0) {
                // Removes the one character before the cursor. On "123" with the cursor at 1 this
                // gives "23", and at position 0 nothing happens.
                text.delete(cursor - 1, cursor);
            }
        } else {
            // Inserting "4" into "123" at cursor 1 gives "1423".
            text.insert(cursor, key);
        }
    }
}
