/*
 * Holds one listener per hybrid id and hands each listener out at most once. Both lookup and
 * dispatch remove the entry, so a listener must be registered again to receive another event.
 */
package com.lantalio.react.init.manager;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

public class QNativeEventManager {
    private static QNativeEventManager qNativeEventManager = new QNativeEventManager();
    public HashMap<String,OnNativeEventListener> hashMap = new HashMap<>();

    public static QNativeEventManager getInstance(){
        return qNativeEventManager;
    }

    /**
     * A second registration for the same id replaces the first.
     */
    public void addNativeEventListener(String hybridId, OnNativeEventListener listener){
        hashMap.put(hybridId, listener);
    }

    public OnNativeEventListener getNativeEventListener(String hybridId){
        // This removes the listener, so a later onNativeEventReceived for that id finds nothing.
        return hashMap.remove(hybridId);
    }

    public void onNativeEventReceived(String hybridId,ReadableMap map){
        OnNativeEventListener onNativeEventListener = hashMap.remove(hybridId);
        if(onNativeEventListener!=null){
            onNativeEventListener.onNativeEventReceived(map);
        }
    }

    public interface OnNativeEventListener {
        void onNativeEventReceived(ReadableMap map);
    }

}
