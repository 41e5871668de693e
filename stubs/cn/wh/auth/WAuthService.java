// Stand-in for the identity SDK's WAuthService, which asks an identity sign-in service that is
// not rebuilt here. There is no identity app on this device: every request is answered with a
// failure, unless a test has set the answer.
package cn.wh.auth;

import android.app.Activity;

import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.WParams;

public class WAuthService {
    private static Result answer = null;

    public WAuthService(Activity activity, WParams params) {
        if (activity == null) {
            throw new IllegalStateException("no activity to start the authorization from");
        }
    }

    /** For tests only: the answer that the identity app would give. */
    public static void setAnswer(Result result) {
        answer = result;
    }

    public void getAuthResult(OnCallBack callBack) {
        callBack.onResult(answer != null ? answer
            : new Result("NO_AUTH_APP", "no identity app on this device to authorize with", null));
    }
}
