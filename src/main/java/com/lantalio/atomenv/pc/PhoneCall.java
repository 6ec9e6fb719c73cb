package com.lantalio.atomenv.pc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lantalio.tools.log.QLog;

/**
 * Hands a phone number to the dialer.
 */
public class PhoneCall {

    private static final PhoneCall instance = new PhoneCall();

    public static PhoneCall getInstance() {
        return instance;
    }

    /** Opens the dialer with tel filled in; nothing happens for an empty number or without a dialer. */
    public void processCall(Context context, String tel) {
        if (context == null || tel == null || tel.trim().length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            QLog.e(e);
        }
    }
}
