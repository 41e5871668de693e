/*
 * Launches the app's launcher activity under Robolectric the way Android would, prints the privacy
 * dialog's text and buttons, and presses agree. It then builds a React context bound to that
 * activity, with a JS side that prints every call made on a JS module proxy. Every native module
 * that MainApplication's packages create goes into a name-keyed map. call drives those modules: it
 * finds the @ReactMethod methods by name through reflection, appends a printing promise, and
 * drains the main looper so posted callbacks run before the next call. The TalbeVel stop call only
 * runs after onRecognizerStop has arrived or ten seconds have passed.
 */
package com.evnenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as Android would, presses agree in the privacy dialog, then
 * does React Native's part: registers the packages' modules and calls them as the JS side would.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Keyed by getName, in registration order for the printed list; a later module with the same
     * name would replace an earlier one.
     */
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry rather than being
        // hard-coded; if the package declares no launcher, this intent is null and getComponent
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs the activity through creation and resume, so its onCreate has already shown
        // the dialog when get returns.
        Activity activity = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // The most recently shown AlertDialog, which here is the one the launcher activity's
        // onCreate opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Privacy dialog: " + ((TextView) dialog.findViewById(R.id.content)).getText());
        System.out.println("Buttons: [" + ((TextView) dialog.findViewById(R.id.refuse)).getText()
            + "] [" + ((TextView) dialog.findViewById(R.id.agree)).getText() + "]");
        // Refuse would finish the activity instead, so the print afterwards shows which path ran.
        dialog.findViewById(R.id.agree).performClick();
        System.out.println("Agree pressed: dialog showing " + dialog.isShowing()
            + ", activity finishing " + activity.isFinishing());

        // Counted down by the JS side when the speech module sends onRecognizerStop, so the run
        // can wait for recognition to end.
        CountDownLatch recognizerStopped = new CountDownLatch(1);
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        // Sets the context's current activity; modules that need one, such as login and auth, read
        // it from the context and would see null without this call.
        reactContext.onHostResume(activity);
        // Each call on a JS module proxy arrives here; args[0] is taken to be the event name, as
        // JsSide also does.
        reactContext.attachJavaScript((proxy, method, args) -> {
            System.out.println("JS " + method.getName() + Arrays.toString(args));
            if ("onRecognizerStop".equals(args[0])) {
                recognizerStopped.countDown();
            }
            return null;
        });
        // The cast needs the running Application to implement ReactApplication; the module set is
        // then exactly what the app registers.
        for (ReactPackage reactPackage : ((ReactApplication) app).getReactNativeHost().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.put(module.getName(), module);
            }
        }
        System.out.println("Native modules: " + modules.keySet());

        call("AlipayLogin", "login", "https://auth.example/alipay?app=evnenix");
        // A blank URL, which AlipayLoginModuleTest shows is rejected with ALIPAY_AUTH_URL_EMPTY.
        call("AlipayLogin", "login", " ");
        call("AuthModule", "doAuthResult", 1, "open-code-1");

        WritableMap config = Arguments.createMap();
        config.putInt("appid", 1250000000);
        config.putString("secretId", "secret-id");
        config.putString("secretKey", "secret-key");
        // init must come first: before it, start and stop reject with "recognizer not
        // initialized".
        call("TalbeVel", "init", config);
        call("TalbeVel", "start");
        // The boolean result is not checked, so after ten seconds without the event the run goes
        // on to stop regardless.
        recognizerStopped.await(10, TimeUnit.SECONDS);
        call("TalbeVel", "stop");
    }

    /** Calls a module's @ReactMethod by name, as the bridge does, and prints its promise's outcome. */
    private void call(String moduleName, String methodName, Object... args) throws Exception {
        // Prefix for the outcome lines, e.g. "AlipayLogin.login[ ]".
        String call = moduleName + "." + methodName + Arrays.toString(args);
        Promise promise = new Promise() {
            @Override
            public void resolve(Object value) {
                System.out.println(call + " resolved " + value);
            }

            @Override
            public void reject(String code, String message) {
                System.out.println(call + " rejected " + code + ": " + message);
            }
        };
        // The bridge passes the promise after the JS arguments; with no arguments the array holds
        // only the promise.
        Object[] withPromise = Arrays.copyOf(args, args.length + 1);
        withPromise[args.length] = promise;
        // getMethods lists public methods, inherited ones included. Every public @ReactMethod with
        // this name is invoked, and one whose parameters don't match the arguments makes invoke
        // throw IllegalArgumentException. An unknown module name gives null here and a
        // NullPointerException.
        for (Method method : modules.get(moduleName).getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                method.invoke(modules.get(moduleName), withPromise);
            }
        }
        // Runs everything posted to the main looper so far, so a callback a module posts back
        // prints its outcome before the next call starts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
