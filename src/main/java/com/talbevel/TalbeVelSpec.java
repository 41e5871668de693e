/*
 * Abstract base that declares the three promise-based calls, init, start and stop, which the
 * module implements on top of the React context.
 */
package com.talbevel;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;

abstract class TalbeVelSpec extends ReactContextBaseJavaModule {
  TalbeVelSpec(ReactApplicationContext context) {
    super(context);
  }

  public abstract void init(ReadableMap config, Promise promise);
  public abstract void start(Promise promise);
  public abstract void stop(Promise promise);
}
