/*
 * Starts a React screen by packing the hybrid id, module name and initial properties into one
 * Bundle for ReactActivityManager.
 */
package com.lantalio.react.init.utils;

import android.app.Activity;
import android.os.Bundle;

import com.lantalio.react.init.manager.ReactActivityManager;

public class ReactInitUtil {

    /**
     * @param activity
     * @param hybridId
     * @param module
     * @param initialProperties
     */
    public static void startActivity(Activity activity, String hybridId, String module, Bundle initialProperties) {
        // A null activity starts nothing; the values travel under the keys "hybridid", "module"
        // and "initProps".
        if (activity != null) {
            Bundle mainComponentOpts = new Bundle();
            mainComponentOpts.putString("hybridid", hybridId);
            mainComponentOpts.putString("module", module);
            mainComponentOpts.putBundle("initProps", initialProperties);
            ReactActivityManager.getInstance().startActivity(activity, mainComponentOpts);
        }
    }
}
