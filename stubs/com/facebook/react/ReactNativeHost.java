// Stand-in for React Native's ReactNativeHost: it gives the packages whose modules JS can call.
package com.facebook.react;

import java.util.List;

public abstract class ReactNativeHost {
    public abstract List<ReactPackage> getPackages();
}
