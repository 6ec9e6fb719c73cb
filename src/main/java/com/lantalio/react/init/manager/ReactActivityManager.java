/*
 * Singleton that turns a hybrid name and stack index into an activity class through
 * ReactContextManager, then hands that class to the inherited backToActivity.
 */
package com.lantalio.react.init.manager;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.infer.annotation.Assertions;

public class ReactActivityManager extends ReactBaseActivityManager {

    private static ReactActivityManager ourInstance = new ReactActivityManager();

    public static ReactActivityManager getInstance() {
        return ourInstance;
    }

    private ReactActivityManager() {
    }

    public void backToActivity(Activity source, String hybridName, int index) {
        this.backToActivity(source, hybridName, index, (Bundle)null);
    }

    public void backToActivity(Activity source, String hybridName, int index, Bundle bundle) {
        Class<? extends Activity> clazz = ReactContextManager.getInstance().solveReactHybridIDAndIndex(hybridName,index);
        // Fails with this message when no class matches, so the base method never receives null.
        Assertions.assertNotNull(clazz, "Can not find this activity in activity stack");
        super.backToActivity(source, clazz, bundle);
    }

}
