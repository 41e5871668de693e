/*
 * Exposes a React Native method that starts an Alipay account-authorization flow from a
 * JavaScript-supplied auth URL and reports the outcome through a promise. It first rejects early
 * when there is no current activity or the URL is blank. Otherwise it hands the URL to the Alipay
 * SDK's OpenAuthTask on the UI thread. The SDK callback packs its code, its message and any auth
 * code into a map that resolves the promise.
 */
package com.evnenix;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.auth.OpenAuthTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

public class AlipayLoginModule extends ReactContextBaseJavaModule {
    private static final String CALLBACK_SCHEME = "gongrenlealipay";

    public AlipayLoginModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "AlipayLogin";
    }

    @ReactMethod
    public void login(String authUrl, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("ALIPAY_ACTIVITY_UNAVAILABLE", "支付宝登录当前不可用");
            return;
        }

        // Whitespace-only URLs count as empty, so a value like "  " is rejected here rather than
        // sent to the SDK.
        if (authUrl == null || authUrl.trim().isEmpty()) {
            promise.reject("ALIPAY_AUTH_URL_EMPTY", "支付宝授权地址为空");
            return;
        }

        // The SDK task is created and run on the UI thread, because ReactMethod calls arrive on
        // the bridge's background thread.
        activity.runOnUiThread(() -> {
            final Map<String, String> payload = new HashMap<>();
            payload.put("url", authUrl);

            new OpenAuthTask(activity).execute(
                CALLBACK_SCHEME,
                OpenAuthTask.BizType.AccountAuth,
                payload,
                new OpenAuthTask.Callback() {
                    @Override
                    public void onResult(int resultCode, String resultMsg, Bundle bundle) {
                        WritableMap result = Arguments.createMap();
                        result.putString("resultCode", String.valueOf(resultCode));
                        result.putString("resultMsg", resultMsg == null ? "" : resultMsg);

                        if (bundle != null) {
                            // authCode is added only when the bundle carries auth_code, so callers
                            // must treat it as optional.
                            String authCode = bundle.getString("auth_code");
                            if (authCode != null) {
                                result.putString("authCode", authCode);
                            }
                        }

                        promise.resolve(result);
                    }
                },
                true
            );
        });
    }
}
