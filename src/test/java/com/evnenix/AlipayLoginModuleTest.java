/*
 * Checks AlipayLogin.login through a JsSide. It rejects at once when the context has no current
 * activity or the URL is null or blank. Otherwise it resolves a map built from the answer that
 * OpenAuthTask.setAnswer fixes. The login helper drains the main looper before reading the
 * outcome, while the rejection cases read it straight away.
 */
package com.evnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.auth.OpenAuthTask;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayLoginModuleTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private ReadableMap login(String authUrl) {
        JsSide.Outcome outcome = new JsSide.Outcome();
        ((AlipayLoginModule) new JsSide(activity).module("AlipayLogin")).login(authUrl, outcome);
        // Runs what was posted to the main looper, where the answer is delivered, before the
        // outcome is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ReadableMap) outcome.value;
    }

    @Test
    public void rejectsWithoutActivityOrUrl() {
        JsSide.Outcome outcome = new JsSide.Outcome();
        ((AlipayLoginModule) new JsSide(null).module("AlipayLogin")).login("https://auth.example/a", outcome);
        assertEquals("ALIPAY_ACTIVITY_UNAVAILABLE", outcome.code);

        AlipayLoginModule module = (AlipayLoginModule) new JsSide(activity).module("AlipayLogin");
        // Null and whitespace-only URLs are both treated as empty and rejected without any value
        // being resolved.
        for (String url : new String[] {null, "  "}) {
            outcome = new JsSide.Outcome();
            module.login(url, outcome);
            assertEquals("ALIPAY_AUTH_URL_EMPTY", outcome.code);
            assertNull(outcome.value);
        }
    }

    @Test
    public void resolvesAnswerWithAuthCode() {
        OpenAuthTask.setAnswer(9000, "authorized", "auth-code-42");
        ReadableMap result = login("https://auth.example/a");
        // The int result code is resolved as a string: 9000 becomes "9000".
        assertEquals("9000", result.getString("resultCode"));
        assertEquals("authorized", result.getString("resultMsg"));
        assertEquals("auth-code-42", result.getString("authCode"));
    }

    @Test
    public void resolvesNullMessageAsEmptyAndLeavesOutMissingAuthCode() {
        OpenAuthTask.setAnswer(6001, null, null);
        ReadableMap result = login("https://auth.example/a");
        assertEquals("6001", result.getString("resultCode"));
        // A null message resolves as "", but a missing auth code leaves the authCode key out, so
        // getString gives null.
        assertEquals("", result.getString("resultMsg"));
        assertNull(result.getString("authCode"));
    }
}
