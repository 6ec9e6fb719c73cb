package com.zalvino.flight.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Places a phone call (the caller has been granted CALL_PHONE).
 */
public class PhoneCallDialer {

    private static final PhoneCallDialer INSTANCE = new PhoneCallDialer();

    public static PhoneCallDialer getInstance() {
        return INSTANCE;
    }

    public void call(Activity activity, String phoneNumber) {
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber)));
    }
}
