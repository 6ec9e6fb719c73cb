// Stand-in for React Native's ActivityEventListener: activity results reaching native modules.
package com.facebook.react.bridge;

import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
