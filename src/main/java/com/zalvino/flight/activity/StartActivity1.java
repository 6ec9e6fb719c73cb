/*
 * Shows the activity_start layout for two seconds, then leaves full screen and replaces itself
 * with MainActivity. onCreate posts message 17 with a 2000 ms delay to the inherited handler, and
 * the callback returned by createHandlerCallback reacts only to that code. The back key is
 * consumed, so the wait cannot be cut short.
 */
package com.zalvino.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalvino.flight.R;

public class StartActivity1 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        this.handler.sendEmptyMessageDelayed(17, 2000L);
    }

    @Override
    protected Handler.Callback createHandlerCallback() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if ((msg != null) && (msg.what == 17)) {
                    WindowManager.LayoutParams attrs = StartActivity1.this.getWindow().getAttributes();
                    // XOR with 0xFFFFFFFF is the bitwise complement of FLAG_FULLSCREEN, so the AND
                    // clears just that bit and keeps every other flag.
                    attrs.flags &= (WindowManager.LayoutParams.FLAG_FULLSCREEN ^ 0xFFFFFFFF);
                    StartActivity1.this.getWindow().setAttributes(attrs);
                    StartActivity1.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    StartActivity1.this.startMainActivity();
                    StartActivity1.this.finish();
                }
                // Returns false even after handling message 17, so the message is not marked as
                // consumed.
                return false;
            }
        };
    }

    public void startMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        // If a MainActivity already exists in the task, CLEAR_TOP removes the activities above it
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
