/*
 * Robolectric test of the coin flip dialog opened from settings. After the animation time has
 * passed, the coin must lie flat showing one of its two face drawables, and the flip counter must
 * read 1.
 */
package dralalio.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.backup.TextIcon;
import app.backup.TintedIcon;
import dralalio.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class CoinFlipTest {

    @Test
    public void theCoinFlipsAndLandsFlatOnOneOfItsFaces() {
        SettingsActivity settings = SettingsActivityTest.openSettings();
        SettingsActivityTest.tap(settings, R.string.pref_coin_flip);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ImageView coin = dialog.findViewById(R.id.coin);
        ViewGroup table = (ViewGroup) coin.getParent();

        // Moves the main looper's clock forward five seconds, far enough for the animation to
        // finish before the checks below.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // The ripple has spread and gone; the coin lies flat.
        assertEquals(1, table.getChildCount());
        assertEquals(0f, coin.getRotationX(), 0f);
        Drawable face = coin.getDrawable();
        assertTrue(String.valueOf(face), face instanceof TextIcon || face instanceof TintedIcon);
        // One flip is counted once in the default preferences, starting from an unset count of 0.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(settings).getInt("dralalio.launcher.key.COIN_FLIP_COUNT", 0));
    }
}
