/*
 * Static helpers for URL strings and OkHttp responses. They extract a host, test for a suffix that
 * may be followed by a query or fragment, and detect font files using that suffix test. They also
 * validate dotted IPv4 text, read one query parameter, and build content-type and charset strings
 * from a response body's media type.
 */
package com.lantalio.hy.util;

import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Response;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class UrlUtils {
    /**
     * Extensions that isFont treats as fonts. The list is filled once in the static block and
     * checked in insertion order; the first match returns true.
     */
    private static List<String> fontSuff;

    static {
        fontSuff = new ArrayList<String>();
        fontSuff.add("svg");
        fontSuff.add("svgz");
        fontSuff.add("eot");
        fontSuff.add("woff");
        fontSuff.add("ttf");
    }

    public static String getHostByUrl(String url){
        String result = "";
        try {
            if(url.startsWith("http")){
                result = url.split("//")[1].split("/")[0];
            }
            else{
                result = url.split("/")[0];
            }
        } catch (Throwable e){}

        return result;
    }

    public static boolean urlSuffixed(String url, String suffix){
        // Plain substring tests: a.woff?v=2 and a.woff#f both match woff. No dot is required, so
        // xsvg also matches svg.
        return url.endsWith(suffix) || url.contains(suffix + "?") || url.contains(suffix + "#");
    }

    public static boolean isFont(String url){
        for(String suff:fontSuff){
            if(urlSuffixed(url, suff)){
               return true;
            }
        }
        return false;
    }

    public static boolean ipCheck(String text) {
        if (text != null && !text.isEmpty()) {
            String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
            return text.matches(regex);

        } else {
            return false;
        }

    }

    public static String getQuery(String url, String query) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(query);
    }

    public static String getOkHttpContenttype (Response response) {
        String contentype = "";
        if (response.body().contentType() != null) {
            MediaType mediaType = response.body().contentType();
            // If either part is empty, the parts that exist are joined with no slash. Otherwise
            // the result is type/subtype, e.g. text/html. A body with no media type gives an empty
            // string.
            if (TextUtils.isEmpty (mediaType.type()) || TextUtils.isEmpty (mediaType.subtype())) {
                contentype += TextUtils.isEmpty(mediaType.type()) ? "" : mediaType.type();
                contentype += TextUtils.isEmpty(mediaType.subtype()) ? "" : mediaType.subtype();
            } else {
                contentype = mediaType.type() + "/" + mediaType.subtype();
            }
        }
        return contentype;
    }

    public static String getOkHttpEncoding (Response response) {
        if (response.body().contentType() == null) {
            return "";
        }
        // UTF-8 is reported when the media type names no charset; a missing media type gives an
        // empty string.
        return response.body().contentType().charset(Charset.forName("UTF-8")).name ();
    }

}
