/*
 * Wraps an opaque object and forwards confirm, confirm-with-result and cancel to it through
 * ReflectUtils. The target class is named only as the string org.xwalk.core.XWalkJavascriptResult,
 * so callers need no compile-time reference to that class. Each call passes the method name, the
 * parameter types and the arguments as parallel arrays.
 */
package com.lantalio.hy.hywebview.xwalk;

import com.lantalio.hy.util.ReflectUtils;

public class XWalkJavascriptResult {
    private Object base;

    public XWalkJavascriptResult(Object base) {
        this.base = base;
    }

    public void confirmWithResult(String result) {
        String xWalkJavascriptResultClassName = "org.xwalk.core.XWalkJavascriptResult";
        String method = "confirmWithResult";

        // The Class array and the argument array must match in length and order; here that is one
        // String parameter.
        ReflectUtils.invokeMethod(xWalkJavascriptResultClassName, method, this.base,
                new Class[] {String.class}, new Object[] {result});
    }

    public void confirm() {
        String xWalkJavascriptResultClassName = "org.xwalk.core.XWalkJavascriptResult";
        String method = "confirm";

        ReflectUtils.invokeMethod(xWalkJavascriptResultClassName, method, this.base,
                new Class[] {}, new Object[] {});
    }

    public void cancel() {
        String xWalkJavascriptResultClassName = "org.xwalk.core.XWalkJavascriptResult";
        String method = "cancel";

        ReflectUtils.invokeMethod(xWalkJavascriptResultClassName, method, this.base,
                new Class[] {}, new Object[] {});
    }
}
