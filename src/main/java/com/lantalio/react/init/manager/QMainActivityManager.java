/*
 * Keeps one Activity per hybrid id in a process-wide singleton map, so it can be looked up or
 * finished by that id later.
 */
package com.lantalio.react.init.manager;

import android.app.Activity;

import com.lantalio.react.init.utils.DbUtil;

import java.util.HashMap;

public class QMainActivityManager {

    private static QMainActivityManager qMainActivityManager = new QMainActivityManager();

    private HashMap<String,Activity> map=new HashMap<>();

    public static QMainActivityManager getInstance(){
        return qMainActivityManager;
    }

    /**
     * Adding the same id again replaces the stored activity without finishing the earlier one.
     */
    public  void addMainAcitity(String hybridId,Activity activity){
        map.put(hybridId,activity);
    }

    public void detroyMainActivityByToken(String hybridId){
        // The entry is removed before finish, so a second call for the same id does nothing.
        Activity activity = map.remove(hybridId);
        if(activity!=null){
           DbUtil.log("detroyMainActivityByToken:::" + hybridId);
           activity.finish();
        }
    }

    public Activity getActivityByToken(String hybridId){
        return map.get(hybridId);
    }
}
