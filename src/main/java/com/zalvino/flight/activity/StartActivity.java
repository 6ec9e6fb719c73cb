/*
 * Displays the activity_start layout full screen without a title bar and reports each resume to
 * the Umeng MobclickAgent. It swallows the back key, so the screen cannot be left that way.
 */
package com.zalvino.flight.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zalvino.flight.R;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate and setContentView, because a window
        // feature must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //得到当前Activity的Window对象，并设置为全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
