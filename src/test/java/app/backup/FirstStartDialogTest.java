package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;


import java.util.List;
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
        ShadowLooper.idleMainLooper();
        assertTrue(activity.dialogVisible);
        FirstStartDialog dialog = (FirstStartDialog) activity.systemUiVisibilityListeners.get(0);

        activity.findViewById(R.id.button_positive).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Analytics are off by default: accepting the terms reports nothing.
        assertEquals(List.of(), ((LoggedAnalytics) ((ReportingSettings) dialog.params.reporter.analytics).service).events);

        assertNull(activity.findViewById(R.id.button_positive));
        assertEquals(0, activity.systemUiVisibilityListeners.size());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("dralalio.launcher.key.TERMS_ACCEPTED", false));

        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(second.findViewById(R.id.button_positive));
        assertNotNull(second.findViewById(R.id.home_root));
    }

    @Test
    public void dismissingBeforeTheTermsAreAcceptedThrows() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FirstStartDialog dialog = (FirstStartDialog) activity.systemUiVisibilityListeners.get(0);

        assertThrows(IllegalStateException.class, dialog::dismissDialog);
        assertThrows(IllegalStateException.class, dialog::dismiss);
    }
}
