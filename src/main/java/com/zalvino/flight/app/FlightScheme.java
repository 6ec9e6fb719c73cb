/*
 * Builds jrn scheme URLs that open a named view of the flight_app React module. It sends them
 * through SchemeDispatcher from the given activity, adding props as JSON when they are given.
 */
package com.zalvino.flight.app;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.zalvino.flight.activity.BaseActivity;
import com.zalvino.flight.domain.prop.BaseProp;
import com.lantalio.core.basectx.SchemeDispatcher;

public class FlightScheme {
    public static String buildUrlWithProps(String page, String props) {
        // %1$s takes the page name and %2$s takes the encoded props JSON, as the value of param
        // inside initProps.
        String url = "jrn://react/open?hybridId=flight_app&moduleName=flight_app&qInitView=%1$s&initProps={\"param\":%2$s}";
        return String.format(url, page, props);
    }

    public static String buildUrl(String page) {
        String url = "jrn://react/open?hybridId=flight_app&moduleName=flight_app&qInitView=%1$s";
        return String.format(url, page);
    }

    public static void openPage(BaseActivity act, String page, BaseProp props) {
        if (props == null) {
            SchemeDispatcher.sendScheme(act, buildUrl(page));
        } else {
            // Props are turned into JSON and URI-encoded so their quotes and braces survive in the
            // query string.
            SchemeDispatcher.sendScheme(act, buildUrlWithProps(page, Uri.encode(JSON.toJSONString(props))));
        }
    }

    public static void openPageNoProps(BaseActivity act, String page) {
        FlightScheme.openPage(act, page, null);
    }
}
