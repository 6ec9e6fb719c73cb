package com.lantalio.core.basectx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lantalio.tools.log.QLog;

/**
 * Opens the page of this app that handles a scheme URL (an activity whose intent filter takes the
 * URL's scheme and host). The URL never leaves the app; one that no page takes is only logged.
 */
public class SchemeDispatcher {

    private static Intent buildIntent(Context context, String url, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void sendScheme(Context context, String url) {
        sendScheme(context, url, (Bundle) null);
    }

    public static void sendScheme(Context context, String url, Bundle bundle) {
        start(context, buildIntent(context, url, bundle));
    }

    /**
     * With clearTop, the pages above an open page that takes the URL are closed and it gets the URL.
     */
    public static void sendScheme(Context context, String url, boolean clearTop) {
        Intent intent = buildIntent(context, url, null);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        start(context, intent);
    }

    /** Started from the fragment, so that a result of the page reaches it. */
    public static void sendScheme(Fragment fragment, String url, Bundle bundle) {
        try {
            fragment.startActivity(buildIntent(fragment.getActivity(), url, bundle));
        } catch (Exception e) {
            QLog.e(e, url);
        }
    }

    public static void sendSchemeForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        try {
            activity.startActivityForResult(buildIntent(activity, url, bundle), requestCode);
        } catch (Exception e) {
            QLog.e(e, url);
        }
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            QLog.e(e, intent.getDataString());
        }
    }
}
