// Stand-in for React Native's Promise: the host hands one to each call from JS.
package com.facebook.react.bridge;

/**
 * Only one reject form here; React Native's Promise has several.
 */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
