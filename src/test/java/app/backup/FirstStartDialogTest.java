/*
 * Drives the first-start terms dialog through HomeActivity on Robolectric. Each test builds a
 * fresh activity and idles the main looper before reading any dialog state. The dialog object is
 * reached as the first entry of the activity's systemUiVisibilityListeners. The tests accept the
 * terms and check that the dialog, its listener and the stored flag behave as expected, including
 * in a second activity. They also click each link span in the legal text and collect the pages it
 * opens, and check that dismissing before acceptance throws.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.widget.TextView;


import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class FirstStartDialogTest {

    @Test
    public void acceptingTheTermsDismissesTheDialogForGood() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the main thread's pending work so the dialog is in place before dialogVisible is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.dialogVisible);
        // The cast works because the dialog is registered as a system UI visibility listener,
        // which is the only handle the test uses to reach it.
        FirstStartDialog dialog = (FirstStartDialog) activity.systemUiVisibilityListeners.get(0);

        activity.findViewById(R.id.button_positive).performClick();
        // Two seconds of idling let the delayed work that follows the click finish before the
        // checks run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Analytics are off by default: accepting the terms reports nothing.
        assertEquals(List.of(), ((LoggedAnalytics) ((ReportingSettings) dialog.params.reporter.analytics).service).events);

        // A null button shows the dialog's views left the activity, and a listener count of 0
        // shows the dialog unregistered itself.
        assertNull(activity.findViewById(R.id.button_positive));
        assertEquals(0, activity.systemUiVisibilityListeners.size());
        // The acceptance is stored under this key in the default shared preferences, so it
        // outlives this activity.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("dralalio.launcher.key.TERMS_ACCEPTED", false));

        // A second activity in the same test sees the stored flag: it shows no accept button and
        // shows the home root.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(second.findViewById(R.id.button_positive));
        assertNotNull(second.findViewById(R.id.home_root));
    }

    @Test
    public void theLegalLinksOpenThePrivacyPolicyAndTheTerms() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView legal = activity.findViewById(R.id.legal_text);
        Spanned text = (Spanned) legal.getText();

        // Each link opens its own page in the browser.
        Map<String, String> opened = new HashMap<>();
        // getSpans over the whole text finds each LinkSpan; clicking one starts a VIEW intent,
        // read back with getNextStartedActivity, and the link's own visible text becomes the map
        // key.
        for (LinkSpan link : text.getSpans(0, text.length(), LinkSpan.class)) {
            link.onClick(legal);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            opened.put(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString(), started.getDataString());
        }
        // Map equality also pins the count: exactly the privacy policy and terms labels, each
        // paired with its URL string resource.
        assertEquals(Map.of(activity.getString(R.string.terms_privacy_policy), activity.getString(R.string.terms_privacy_policy_url),
                activity.getString(R.string.terms_terms_of_service), activity.getString(R.string.terms_terms_of_service_url)), opened);
    }

    @Test
    public void dismissingBeforeTheTermsAreAcceptedThrows() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FirstStartDialog dialog = (FirstStartDialog) activity.systemUiVisibilityListeners.get(0);

        // Both dismissal paths throw IllegalStateException while the terms are not yet accepted.
        assertThrows(IllegalStateException.class, dialog::dismissDialog);
        assertThrows(IllegalStateException.class, dialog::dismiss);
    }
}
