// Stand-in for React Native's DevSupportManager (developer menu, reload, red box). Without a JavaScript engine
// there is nothing to reload or debug; it only says whether developer support is on.
package com.facebook.react.devsupport;

public class DevSupportManager {
    private final boolean mEnabled;

    public DevSupportManager(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean getDevSupportEnabled() {
        return mEnabled;
    }
}
