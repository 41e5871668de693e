/*
 * Registers TalbeVelModule with React Native. getModule builds a module only for the name TalbeVel
 * and returns null for any other name, and the info provider describes that one module under the
 * same name.
 */
package com.talbevel;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes TalbeVelModule to React Native under the name TalbeVel.
 */
public class TalbeVelPackage extends TurboReactPackage {
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // Each matching call builds a new module, with its own client, request and recording flag.
    if (name.equals(TalbeVelModule.NAME)) {
      return new TalbeVelModule(reactContext);
    } else {
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      moduleInfos.put(
        TalbeVelModule.NAME,
        new ReactModuleInfo(
          TalbeVelModule.NAME,
          TalbeVelModule.NAME,
          false,
          false,
          true,
          false,
          false
        )
      );
      return moduleInfos;
    };
  }
}
