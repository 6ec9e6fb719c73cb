// Stand-in for React Native's Promise: a JavaScript promise handed to a native method; a plain interface here.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, Throwable e);
}
