/*
 * Checks AuthModule.doAuthResult against answers fixed with WAuthService.setAnswer. Code C0000000
 * resolves a map of the code, the description and the three data fields. C0000001 rejects with
 * AUTH_ERROR and the description. A context with no current activity rejects with AUTH_EXCEPTION.
 * Outcomes are read straight after the call, with no looper idling.
 */
package com.evnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.wh.auth.WAuthService;
import cn.wh.auth.bean.Result;
import cn.wh.auth.bean.ResultData;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthModuleTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private JsSide.Outcome doAuthResult(JsSide js) {
        JsSide.Outcome outcome = new JsSide.Outcome();
        ((AuthModule) js.module("AuthModule")).doAuthResult(2, "open-code-7", outcome);
        return outcome;
    }

    @Test
    public void successResolvesEveryField() {
        WAuthService.setAnswer(new Result("C0000000", "authorized", new ResultData("id-card", "cert-pwd", null)));
        ReadableMap result = (ReadableMap) doAuthResult(new JsSide(activity)).value;
        assertEquals("C0000000", result.getString("resultCode"));
        assertEquals("authorized", result.getString("resultDesc"));
        assertEquals("id-card", result.getString("idCardAuthData"));
        assertEquals("cert-pwd", result.getString("certPwdData"));
        // The extras were given as null, so a null data field is expected to come back as "".
        assertEquals("", result.getString("extrasData"));
    }

    @Test
    public void otherCodeRejectsWithDescription() {
        WAuthService.setAnswer(new Result("C0000001", "user cancelled", null));
        JsSide.Outcome outcome = doAuthResult(new JsSide(activity));
        assertEquals("AUTH_ERROR", outcome.code);
        assertEquals("user cancelled", outcome.message);
        assertNull(outcome.value);
    }

    @Test
    public void noActivityRejectsWithException() {
        JsSide.Outcome outcome = doAuthResult(new JsSide(null));
        assertEquals("AUTH_EXCEPTION", outcome.code);
        // Only requires that some message is given, not any particular text.
        assertNotNull(outcome.message);
    }
}
