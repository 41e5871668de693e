// Stand-in for Alipay's OpenAuthTask, a sign-in service that is not rebuilt here. There is no
// Alipay app on this device: every authorization is answered with a failure, unless a test has
// set the answer that the Alipay app would give.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    private static final int NO_ALIPAY_APP = -1;

    private static int answerCode = NO_ALIPAY_APP;
    private static String answerMsg = "no Alipay app on this device to authorize with";
    private static Bundle answerBundle = null;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String resultMsg, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    /** For tests only: the answer that the Alipay app would give. */
    public static void setAnswer(int resultCode, String resultMsg, String authCode) {
        answerCode = resultCode;
        answerMsg = resultMsg;
        answerBundle = null;
        if (authCode != null) {
            answerBundle = new Bundle();
            answerBundle.putString("auth_code", authCode);
        }
    }

    public void execute(String scheme, BizType bizType, Map<String, String> payload,
            Callback callback, boolean showLoading) {
        int code = answerCode;
        String msg = answerMsg;
        Bundle bundle = answerBundle;
        // The Alipay app's answer returns to the main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, msg, bundle));
    }
}
