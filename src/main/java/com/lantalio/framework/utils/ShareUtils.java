package com.lantalio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the share page of the sharing component with the given Bundle (title, text, url and picture
 * under the keys below). The sharing component is not part of this app: without it the call throws
 * ClassNotFoundException, and callers share plain text instead.
 */
public class ShareUtils {

    public static final String BUNDLE_KEY_SHAREBMP = "share_bmp";
    public static final String BUNDLE_KEY_PARAMS = "share_params";
    public static final String BUNDLE_KEY_SHARETYPE = "share_type";

    /** The share page of the sharing component. */
    public static final String SHARE_ACTIVITY = "com.lantalio.share.ShareActivity";

    public static void startShareActivity(Context context, Bundle bundle) throws ClassNotFoundException {
        Intent intent = new Intent(context, Class.forName(SHARE_ACTIVITY));
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
