// Stand-in for React Native's OnScrollDispatchHelper, which throttles scroll events sent to JavaScript. The
// scrollable view only creates one; nothing is dispatched through it.
package com.facebook.react.views.scroll;

public class OnScrollDispatchHelper {
}
