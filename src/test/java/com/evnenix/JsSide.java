/*
 * Plays the JS side in module tests. The constructor sets the context's current activity and
 * attaches this object, so every call on a JS module proxy from that context lands in invoke and
 * is recorded as an event name and data. module builds modules from MainApplication's packages
 * using this context. Outcome is a promise that records resolve and reject in separate fields.
 */
package com.evnenix;

import android.app.Activity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The JS side that a test attaches to the host: it collects device events and promise outcomes. */
public class JsSide implements InvocationHandler {
    public final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    /**
     * Copy-on-write lists, since events may be added from another thread while a test polls them;
     * index i of eventData belongs to index i of eventNames.
     */
    public final List<String> eventNames = new CopyOnWriteArrayList<>();
    public final List<ReadableMap> eventData = new CopyOnWriteArrayList<>();

    public JsSide(Activity currentActivity) {
        context.onHostResume(currentActivity);
        context.attachJavaScript(this);
    }

    /** The module of that name among those that MainApplication's packages give. */
    public NativeModule module(String name) {
        // Each call creates new modules from every package and returns the first whose name
        // matches, dropping the rest; null if no name matches.
        for (ReactPackage reactPackage : ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                if (module.getName().equals(name)) {
                    return module;
                }
            }
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // Expects the event name followed by a ReadableMap; any other argument shape fails with a
        // cast or index exception.
        eventNames.add((String) args[0]);
        eventData.add((ReadableMap) args[1]);
        return null;
    }

    /**
     * Nothing waits here: a null value and a null code mean the promise has not been settled yet.
     */
    public static class Outcome implements Promise {
        public Object value;
        public String code;
        public String message;

        @Override
        public void resolve(Object value) {
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
