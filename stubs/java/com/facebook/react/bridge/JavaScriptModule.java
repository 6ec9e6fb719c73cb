// Stand-in for React Native's JavaScriptModule: an interface whose calls go to JavaScript. No JavaScript runs
// here; ReactContext.getJSModule records each call instead (see ReactContext.getJSCalls).
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
