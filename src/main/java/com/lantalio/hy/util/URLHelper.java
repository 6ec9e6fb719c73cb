/*
 * Looks up a hybrid id for a URL. The hybridid query parameter is used first; when that parameter
 * is absent or empty, the id comes from HybridManager's URL-based lookup. Null or empty URLs give
 * null, and so does any exception thrown during the lookup.
 */
package com.lantalio.hy.util;

import android.net.Uri;
import android.text.TextUtils;

import com.lantalio.hy.res.HybridManager;

public class URLHelper {

    public static String getHybridId(String url) {
        String id = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            try {
                id = uri.getQueryParameter("hybridid");
                if (TextUtils.isEmpty(id)) {
                    id = HybridManager.getInstance().getHybrididByUrl(url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

}
