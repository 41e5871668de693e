/*
 * Gives React Native the app's two native modules, AlipayLoginModule and AuthModule, each bound to
 * the context passed in.
 */
package com.evnenix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's own native modules with React Native.
 */
public class MainPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // New module instances on every call, so each context gets its own.
        return Arrays.asList(new AlipayLoginModule(reactContext), new AuthModule(reactContext));
    }
}
