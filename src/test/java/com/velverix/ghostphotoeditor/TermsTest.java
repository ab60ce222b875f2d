/*
 * Tests the terms screen and the splash screen under Robolectric. The first test opens the privacy
 * dialog and the terms dialog in turn and compares each dialog's text with its raw resource. Each
 * dialog must then close through its own cancel button. Pressing Continue must save the "check"
 * preference and open Splash, and a later launch must skip straight to Splash. Splash itself must
 * open StartActivity only after its delay has passed.
 */
package com.velverix.ghostphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @Test
    public void privacyAndTermsDialogsShowTheirTextsAndClose() {
        Terms_activity activity = Robolectric.setupActivity(Terms_activity.class);
        // Each row holds the button that opens the dialog, the dialog's text view, its close
        // button and the raw resource whose full text the view must show.
        int[][] dialogs = {
                {R.id.privancy, R.id.textprivancy2, R.id.cancel, R.raw.velverix_privacy},
                {R.id.termsandcondition, R.id.textprivancy3, R.id.cancel3, R.raw.velverix_termscondition}};
        for (int[] views : dialogs) {
            activity.findViewById(views[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            InputStream text = activity.getResources().openRawResource(views[3]);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // resource as one string.
            assertEquals(new Scanner(text).useDelimiter("\\A").next(), ((TextView) dialog.findViewById(views[1])).getText().toString());
            dialog.findViewById(views[2]).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void continueIsRememberedAndOpensSplash() {
        Terms_activity activity = Robolectric.setupActivity(Terms_activity.class);
        // A first launch must start nothing until Continue is pressed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.continuego).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("check", false));
        assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The preference saved above is still there, so this second launch must forward to Splash
        // and finish without any click.
        Terms_activity later = Robolectric.setupActivity(Terms_activity.class);
        assertEquals(Splash.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void splashOpensTheStartScreen() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        // Nothing is started right after creation; the start screen is opened by a delayed post.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Idling the main looper for two seconds runs posted work due within that time, which must
        // include the switch to StartActivity.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
