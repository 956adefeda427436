package dralalio.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import dralalio.launcher.R;
import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.settings.SettingsActivityTest;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorTest {

    @Test
    public void pickedColourGivesTheHomeScreenItsTonePalette() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_settings).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        SettingsActivityTest.tap(settings, R.string.pref_theme_color);
        // With no colour picked the home screen has its default colour, so the wallpaper's main colour is offered too.
        ArrayList<View> wallpaper = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(wallpaper, "Wallpaper color 1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one wallpaper colour must be offered.
        assertEquals(1, wallpaper.size());
        // The accent grid's circles are named by their colour; a tap stores it and shows the page again.
        ArrayList<View> red = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(red, "Red", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((View) red.get(0).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // The colour is stored opaque; the default 0 stands for nothing stored.
        assertEquals(0xFFE87060, PreferenceManager.getDefaultSharedPreferences(settings).getInt(HomePalette.KEY_THEME_COLOR, 0));
        // Pause and resume make the home screen apply the stored colour, which the checks below
        // depend on.
        controller.pause().resume();

        // The grid's Red, #E87060, is oklch(0.684 0.152 29.3): the dark tone takes lightness 0.3, the accent 0.687
        assertEquals(0xFF5C0101, ((ColorDrawable) home.findViewById(R.id.home_background).getBackground()).getColor());
        // The settings button and the scrollbar handle share the accent, while the handle's paint
        // and the search text are white.
        assertEquals(0xFFF08E7F, home.findViewById(R.id.home_settings).getBackgroundTintList().getDefaultColor());
        assertEquals(0xFFF08E7F, home.findViewById(R.id.home_scrollbar_handle).getBackgroundTintList().getDefaultColor());
        assertEquals(0xFFFFFFFF, ((ScrollbarHandle) home.findViewById(R.id.home_scrollbar_handle)).paint.getColor());
        assertEquals(0xFFFFFFFF, ((TextView) home.findViewById(R.id.search_field)).getCurrentTextColor());

        // Theme Colors lists the palette with hex codes: the accent is the theme's primary.
        SettingsActivityTest.tap(settings, R.string.theme_colors);
        View primary = SettingsActivityTest.find(settings.getWindow().getDecorView(), "Theme Primary");
        // The code is shown uppercase with '#' and without alpha: 0xFFF08E7F appears as "#F08E7F".
        assertEquals("#F08E7F", ((TextView) ((View) primary.getParent()).findViewById(R.id.content_text_view)).getText().toString());
        // A tap shows the code; Copy puts it on the clipboard.
        ((View) primary.getParent().getParent()).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("#F08E7F", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the copy has run before the clipboard is read.
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = settings.getSystemService(ClipboardManager.class);
        assertEquals("#F08E7F", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
