// Stand-in for React Native's TurboReactPackage: its modules are the ones that its module infos
// name, each made by getModule.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class TurboReactPackage implements ReactPackage {
    public abstract NativeModule getModule(String name, ReactApplicationContext reactContext);

    public abstract ReactModuleInfoProvider getReactModuleInfoProvider();

    /**
     * React Native's TurboReactPackage throws here; this stub builds each listed module.
     */
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ReactModuleInfo info : getReactModuleInfoProvider().getReactModuleInfos().values()) {
            modules.add(getModule(info.name(), reactContext));
        }
        return modules;
    }
}
