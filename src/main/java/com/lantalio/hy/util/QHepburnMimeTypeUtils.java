package com.lantalio.hy.util;

import java.net.URLConnection;

public class QHepburnMimeTypeUtils {

    /**
     * The MIME type for the file name at the end of the URL (query and fragment left out);
     * "application/octet-stream" when the name tells none.
     */
    public static String obtainMimeType(String url) {
        String path = url.split("[?#]", 2)[0];
        String mime = URLConnection.guessContentTypeFromName(path);
        return mime == null ? "application/octet-stream" : mime;
    }
}
