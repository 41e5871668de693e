/*
 * Gives React Native a host whose packages are what JS can reach: MainPackage's modules and
 * TalbeVelPackage's.
 */
package com.evnenix;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.talbevel.TalbeVelPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Hands React Native the packages whose modules JS calls.
 */
public class MainApplication extends Application implements ReactApplication {
    /**
     * Created once per application and returned on every getReactNativeHost call.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost() {
        @Override
        public List<ReactPackage> getPackages() {
            // New package objects on each call; JsSide and AppStart ask again each time they need
            // modules.
            return Arrays.asList(new MainPackage(), new TalbeVelPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }
}
