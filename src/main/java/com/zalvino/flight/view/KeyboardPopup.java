package com.zalvino.flight.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The safe keyboard of SafeEditText: a key pad at the bottom of the screen that types into its
 * edit text. Type 1 adds an X key (identity card numbers); shuffled keys change place each setup.
 */
public class KeyboardPopup {

    private final Context context;
    private PopupWindow popup;
    private EditText target;

    public KeyboardPopup(Context context) {
        this.context = context;
    }

    public void setup(int type, boolean shuffled, EditText target) {
        this.target = target;
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i <= 9; i++) {
            keys.add(String.valueOf(i));
        }
        if (shuffled) {
            Collections.shuffle(keys);
        }
        keys.add(keys.size() - 1, type == 1 ? "X" : "");
        keys.add("⌫");
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(3);
        grid.setBackgroundColor(Color.LTGRAY);
        int width = context.getResources().getDisplayMetrics().widthPixels / 3;
        for (final String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(key.length() > 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type(key);
                }
            });
            grid.addView(button, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void type(String key) {
        int start = Math.max(0, target.getSelectionStart());
        if ("⌫".equals(key)) {
            if (start > 0) {
                target.getText().delete(start - 1, start);
            }
        } else {
            target.getText().insert(start, key);
        }
    }

    public void show() {
        if (popup != null && !popup.isShowing() && target.getWindowToken() != null) {
            popup.showAtLocation(target, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
