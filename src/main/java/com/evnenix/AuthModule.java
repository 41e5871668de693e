/*
 * Bridges a React Native call to WAuthService, which fetches an identity-authentication result for
 * a given type and open code, and settles a JavaScript promise with that result. doAuthResult
 * builds WParams from fixed org and app identifiers plus the caller's code and type. It then asks
 * the service for the result through a callback. The callback resolves with the result fields when
 * the result code matches the expected success code and rejects with the description otherwise.
 * Exceptions thrown while setting up the call reject at once.
 */
package com.evnenix;

import cn.wh.auth.OnCallBack;
import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class AuthModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public AuthModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "AuthModule";
    }


    @ReactMethod
    public void doAuthResult(int type, String openCode, Promise promise) {
        // Failures while building WParams or starting the service reject with AUTH_EXCEPTION and
        // the exception message, which may be null.
        try {
            WParams params = new WParams("YOUR_ORG_ID", "YOUR_APP_ID", openCode, type);
            new WAuthService(getCurrentActivity(), params).getAuthResult(new OnCallBack() {
                @Override
                public void onResult(Result result) {
                    System.out.println("-----------" + result.getResultCode());
                    System.out.println("-----------" + result.getResultDesc());
                    // Only the exact code C0000000 counts as success; any other value, including
                    // null, goes to the rejection branch.
                    if ("C0000000".equals(result.getResultCode())) {
                        String idCardAuthData = result.getResultData().getIdCardAuthData();
                        String certPwdData = result.getResultData().getCertPwdData();
                        String extrasData = result.getResultData().getExtrasData();
                        WritableMap map = Arguments.createMap();
                        map.putString("resultCode", result.getResultCode());
                        map.putString("resultDesc", result.getResultDesc());
                        map.putString("idCardAuthData", idCardAuthData);
                        map.putString("certPwdData", certPwdData);
                        // extrasData is changed from null to an empty string, while idCardAuthData
                        // and certPwdData are passed through as they come.
                        map.putString("extrasData", extrasData == null ? "" : extrasData);
                        promise.resolve(map);
                    } else {
                        // The error code is always AUTH_ERROR; JavaScript gets only the service's
                        // description, not its own result code.
                        promise.reject("AUTH_ERROR", result.getResultDesc()
                        );
                    }

                }
            });
        } catch (Exception e) {
            promise.reject("AUTH_EXCEPTION", e.getMessage());
        }

    }
}
