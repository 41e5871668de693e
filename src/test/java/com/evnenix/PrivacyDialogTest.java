/*
 * Checks the privacy dialog the launcher activity shows. launch resolves the launcher intent,
 * asserts that it names MainActivity, sets the activity up and takes the latest AlertDialog. The
 * tests check that the dialog can't be cancelled, that exactly one span colours the policy title
 * blue, and that the title's link opens the policy page with a VIEW intent. They also check that
 * refuse closes the dialog and finishes the activity, and that agree closes it, runs the callback
 * and leaves the activity running.
 */
package com.evnenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private MainActivity activity;
    private AlertDialog dialog;

    @Before
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is some other activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launcherShowsUncancellableDialogWithBluePolicyLink() {
        assertTrue(dialog.isShowing());
        // Back presses and outside touches can't dismiss it, so the user must choose a button.
        assertFalse(shadowOf(dialog).isCancelable());

        TextView content = dialog.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().startsWith("请你务必审慎阅读"));
        // The colour span must cover exactly this title: if it starts at 40, the span is 40 to 46,
        // since the title is six characters.
        int start = text.toString().indexOf("《隐私政策》");
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals(Color.BLUE, colours[0].getForegroundColor());
        assertEquals(start, text.getSpanStart(colours[0]));
        assertEquals(start + "《隐私政策》".length(), text.getSpanEnd(colours[0]));

        // Without LinkMovementMethod, taps on the URLSpan would not reach it.
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        // Only the span overlapping the title's first character is taken, and there must be
        // exactly one.
        URLSpan[] links = text.getSpans(start, start + 1, URLSpan.class);
        assertEquals(1, links.length);
        // URLSpan.onClick starts an ACTION_VIEW intent for its URL; Robolectric records the intent
        // instead of opening anything.
        links[0].onClick(content);
        Intent followed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, followed.getAction());
        assertEquals(Uri.parse("https://app.example/agree/privacy-agree.html"), followed.getData());
    }

    @Test
    public void refuseClosesDialogAndFinishesActivity() {
        dialog.findViewById(R.id.refuse).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeClosesDialogAndRunsCallback() {
        // A one-element array, so the lambda can change it.
        boolean[] agreed = {false};
        // A separate dialog, because the one shown at launch was given a null callback.
        PrivacyDialog withCallback = new PrivacyDialog(activity, () -> agreed[0] = true);
        withCallback.show();
        withCallback.findViewById(R.id.agree).performClick();
        assertFalse(withCallback.isShowing());
        assertTrue(agreed[0]);
        // Unlike refuse, agree leaves the activity running.
        assertFalse(activity.isFinishing());
    }
}
