// Stand-in for React Native's ReadableMap (React Native is the host and cannot run on this JVM).
package com.facebook.react.bridge;

public interface ReadableMap {
    String getString(String name);

    int getInt(String name);
}
