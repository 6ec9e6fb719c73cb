/*
 * Static forwarding methods that let code without the singleton call ReactContextManager's
 * package-private root-view record and removal, instance teardown and tag lookup.
 */
package com.lantalio.react.init.manager;

import com.facebook.react.ReactRootView;

/**
 * ReactContext和ReactRootView关系的帮助类
 */

public class ReactContextManagerHelper {
  public static void recordContextInfoWhenApplicationRun(String hybridId, int tag, Class pActivity) {
    ReactContextManager.getInstance()
        .recordContextInfoWhenApplicationRun(hybridId, tag, pActivity);
  }

  public static void removeRootView(ReactRootView pReactRootView) {
    ReactContextManager.getInstance().removeRootView(pReactRootView);
  }

  public static void removeReactInstanceByHybridId(String hybridId) {
    ReactContextManager.getInstance().removeReactInstanceByHybridId(hybridId);
  }

  public static void handleLowMemory(){
    ReactContextManager.getInstance().handleLowMemory();
  }

  /**
   * An empty hybridID searches every registered instance.
   */
  public static int resolveRootViewTag(Class pActivity, String hybridID) {
    return ReactContextManager.getInstance().resolveRootViewTag(pActivity, hybridID);
  }
}
