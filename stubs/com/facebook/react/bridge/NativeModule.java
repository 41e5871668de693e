// Stand-in for React Native's NativeModule (React Native is the host and cannot run on this JVM).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
