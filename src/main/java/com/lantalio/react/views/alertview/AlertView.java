/*
 * Builds and shows an alert or bottom action sheet as a plain Dialog with views made in code.
 * Builder gathers the settings, build runs the private constructor once to lay out a vertical
 * stack of title, message, extra view and buttons, and show displays it. Buttons follow allButtons
 * order, with the cancel button pulled out and placed last; each click reports the button's index
 * in allButtons, not its place on screen.
 */
package com.lantalio.react.views.alertview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.react.modules.alert.entity.SimpleButton;
import com.lantalio.react.views.alertview.enums.Style;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框：标题、内容、扩展 View，然后每个按钮一行（危险按钮为红色），取消按钮在最后。
 * ActionSheet 样式从底部弹出。点击任一按钮先关闭对话框，再通知监听者。
 */
public class AlertView {
    /**
     * Text color for buttons listed as destructive; it takes precedence over otherButtonsColor.
     */
    private static final int DESTRUCTIVE_COLOR = Color.parseColor("#E53935");

    private final Dialog dialog;

    private AlertView(final Builder builder) {
        dialog = new Dialog(builder.activity);
        // This has to come before setContentView, since Window.requestFeature fails once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(builder.activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // 15dp of padding converted to pixels: on a density-3 screen this is 45px.
        int padding = (int) (15 * builder.activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        if (builder.title != null) {
            TextView title = new TextView(builder.activity);
            title.setText(builder.title);
            title.setTextSize(18);
            content.addView(title);
        }
        if (builder.message != null) {
            TextView message = new TextView(builder.activity);
            message.setText(builder.message);
            content.addView(message);
        }
        if (builder.extView != null) {
            content.addView(builder.extView);
        }
        // The index i comes from allButtons, so a click reports the position the caller gave; the
        // cancel button is skipped here by identity, not by equals.
        for (int i = 0; i < builder.allButtons.size(); i++) {
            SimpleButton button = builder.allButtons.get(i);
            if (button != builder.cancelButton) {
                // Destructive membership is checked with List.contains, so it goes by equals; a
                // null otherButtonsColor leaves the default text color.
                Integer color = builder.destructiveButtons.contains(button) ? Integer.valueOf(DESTRUCTIVE_COLOR)
                        : builder.otherButtonsColor;
                content.addView(newButton(builder, i, button, color));
            }
        }
        // The cancel button is added last whatever its place in allButtons; if it is not in that
        // list, indexOf makes its reported position -1.
        if (builder.cancelButton != null) {
            content.addView(newButton(builder, builder.allButtons.indexOf(builder.cancelButton), builder.cancelButton,
                    builder.cancelButtonColor));
        }
        dialog.setContentView(content);
        // ActionSheet pins the window to the bottom edge at full width; Alert keeps the dialog's
        // default window placement.
        if (builder.style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A null color keeps the theme's default button text color.
     */
    private Button newButton(final Builder builder, final int position, final SimpleButton simpleButton,
                             Integer color) {
        Button button = new Button(builder.activity);
        button.setText(simpleButton.toString());
        if (color != null) {
            button.setTextColor(color);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so anything the listener opens
                // appears after this dialog has closed.
                dialog.dismiss();
                if (builder.onItemClickListener != null) {
                    builder.onItemClickListener.onItemClick(position, simpleButton);
                }
            }
        });
        return button;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Fluent settings for one AlertView; the defaults are Alert style, empty button lists and no
     * colors. The lists are kept by reference, not copied.
     */
    public static class Builder {
        private final Activity activity;
        private Style style = Style.Alert;
        private String title;
        private String message;
        private SimpleButton cancelButton;
        private List<SimpleButton> destructiveButtons = new ArrayList<>();
        private List<SimpleButton> allButtons = new ArrayList<>();
        private Integer cancelButtonColor;
        private Integer otherButtonsColor;
        private OnItemClickListener<SimpleButton> onItemClickListener;
        private View extView;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The cancel button is drawn even when it is not in allButtons, and is matched against
         * allButtons entries by identity.
         */
        public Builder setCancelButton(SimpleButton cancelButton) {
            this.cancelButton = cancelButton;
            return this;
        }

        /**
         * A destructive button also has to be in allButtons, since only that list's entries are
         * drawn.
         */
        public Builder setDestructiveButtons(List<SimpleButton> destructiveButtons) {
            this.destructiveButtons = destructiveButtons;
            return this;
        }

        public Builder setAllButtons(List<SimpleButton> allButtons) {
            this.allButtons = allButtons;
            return this;
        }

        public Builder setCancelButtonColor(Integer cancelButtonColor) {
            this.cancelButtonColor = cancelButtonColor;
            return this;
        }

        public Builder setOtherButtonsColor(Integer otherButtonsColor) {
            this.otherButtonsColor = otherButtonsColor;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener<SimpleButton> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder setExtView(View extView) {
            this.extView = extView;
            return this;
        }

        /**
         * Each call makes a new Dialog, so one Builder can build several AlertViews.
         */
        public AlertView build() {
            return new AlertView(this);
        }
    }
}
