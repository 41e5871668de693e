// Stand-in for React Native's ReactContext: the host sets the current activity, and JS modules
// are proxies whose calls go to the JS side that the host attached.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class ReactContext extends ContextWrapper {
    private Activity currentActivity;
    private InvocationHandler javaScript;

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * No lifecycle listeners are notified here, unlike React Native.
     */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The host's part: where calls on JS modules go. */
    public void attachJavaScript(InvocationHandler javaScript) {
        this.javaScript = javaScript;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(
            jsInterface.getClassLoader(), new Class<?>[] {jsInterface}, javaScript));
    }
}
