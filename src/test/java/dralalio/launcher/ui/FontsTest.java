/*
 * Tests the launcher's font chooser end to end under Robolectric with native graphics, so text is
 * measured with real font files. Tests either reach the chooser through the settings' Font row,
 * which starts the home screen with the chooser open, or seed an imported font by writing
 * files/fonts and the font preferences directly. An import goes through a content provider that
 * reports the picked file's name and size, a registered input stream and a delivered picker
 * result. Typefaces are compared by the width of a fixed sample, because distinct Typeface objects
 * of one font are not equal.
 */
package dralalio.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.settings.SettingsActivityTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontsTest {

    /** A font of Debian's fonts-dejavu-core package (.ci/run installs it). */
    static final File SERIF = new File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf");

    /** Answers for a picked file as a document provider does: its name and size. */
    public static class PickedFiles extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; importThroughPicker sets
         * it before building the provider, and query reads it.
         */
        static File file;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // A single row of display name and byte length, which is how the importer learns the
            // file name it stores the font under, such as DejaVuSerif.ttf.
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        /**
         * Only query is used by these tests; the other operations answer null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the settings' "Font" row, which opens the font chooser on the home screen. */
    private static HomeActivity home() {
        // The settings screen is opened and its Font row tapped first, because the home screen is
        // built from the intent that tap starts.
        SettingsActivity settings = SettingsActivityTest.openSettings();
        SettingsActivityTest.tap(settings, R.string.pref_font);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Idling the main looper lets the home screen show the chooser dialog that later steps
        // look up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the font chooser's row that shows the text. */
    private static void pick(CharSequence text) {
        View row = SettingsActivityTest.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), text);
        // The matched view is often the label inside a row, so the walk climbs parents until it
        // reaches the view that carries the click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the chooser's "Add custom font" entry and answers the system picker with the file. */
    private static void importThroughPicker(HomeActivity activity, File picked) {
        PickedFiles.file = picked;
        // The authority test.picked must match the content URI built below, or the resolver finds
        // no provider for the name and size query.
        Robolectric.buildContentProvider(PickedFiles.class).create("test.picked");
        pick(activity.getText(R.string.font_add_custom_font));
        // The custom-font entry opens a further dialog, and its positive button is what starts the
        // system picker.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The result must come back with this request code, otherwise the activity does not treat
        // the delivered intent as a picked font.
        assertEquals(5404, picker.requestCode);
        Uri uri = Uri.parse("content://test.picked/" + picked.getName());
        // Robolectric's resolver has no file behind the URI, so the import's read of the font
        // bytes is served from the picked file here.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(picked);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // the reload prompt follows the import after a short pause
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Width at text size 100 of a sample mixing digits, a colon and letters; two typefaces that
     * draw this sample alike are taken to be the same font.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(100);
        return paint.measureText("12:45 Hamburgefonstiv");
    }

    private static Typeface clockTypeface(HomeActivity activity) {
        return ((TextView) activity.findViewById(R.id.home_clock)).getTypeface();
    }

    @Test
    public void importedFontDrawsTheHomeScreen() throws Exception {
        HomeActivity activity = home();
        importThroughPicker(activity, SERIF);

        // A tolerance of 0.01 absorbs float rounding; the clock must now measure like the serif
        // file and unlike the default font.
        assertEquals(width(Typeface.createFromFile(SERIF)), width(clockTypeface(activity)), 0.01f);
        assertNotEquals(width(Typeface.DEFAULT), width(clockTypeface(activity)), 0.01f);
        // The import keeps a copy of the font under files/fonts with the picked file's own name.
        assertTrue(new File(activity.getFilesDir(), "fonts/DejaVuSerif.ttf").isFile());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.font_reload_message), shadowOf(prompt).getMessage().toString());
        // Prints where StartTest.screenshot wrote the rendered home screen, for looking at the
        // result by eye.
        System.out.println("Screenshot: "
                + StartTest.screenshot(activity.getWindow().getDecorView(), "font").getAbsolutePath());
    }

    @Test
    public void fileThatIsNoFontShowsTheErrorAndKeepsTheFont() throws Exception {
        HomeActivity activity = home();
        // Measured before the import so the failed import can be shown to leave the clock font as
        // it was.
        float before = width(clockTypeface(activity));
        File notes = new File(activity.getCacheDir(), "notes.ttf");
        // A .ttf name holding plain text, so only the font parsing can reject it.
        Files.writeString(notes.toPath(), "not a font");

        importThroughPicker(activity, notes);

        assertEquals(activity.getString(R.string.error_font_import),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Reading with default 2 and getting 2 shows the font type was never set to another value
        // by the failed import.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("dralalio.launcher.key.FONT_TYPE", 2));
        assertEquals(before, width(clockTypeface(activity)), 0.01f);
        assertFalse(new File(activity.getFilesDir(), "fonts/notes.ttf").exists());
    }

    /** Stores the serif font as the imported custom font, with the given hybrid mode. */
    private static void useCustomFont(boolean hybrid) throws Exception {
        // Writes the same state an import leaves behind, so a test can start with the custom font
        // in use without going through the picker.
        File fonts = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts");
        fonts.mkdirs();
        Files.copy(SERIF.toPath(), new File(fonts, "DejaVuSerif.ttf").toPath());
        // Font type 1 selects the custom font, and the file name must match the copy in
        // files/fonts; commit writes synchronously before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("dralalio.launcher.key.FONT_TYPE", 1)
                .putBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", hybrid)
                .putString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", "DejaVuSerif.ttf").commit();
    }

    @Test
    public void settingsRowsUseTheChosenFont() throws Exception {
        useCustomFont(false);
        SettingsActivity settings = SettingsActivityTest.openSettings();
        TextView row = (TextView) SettingsActivityTest.find(settings.getWindow().getDecorView(), settings.getText(R.string.pref_font));
        assertEquals(width(Typeface.createFromFile(SERIF)), width(row.getTypeface()), 0.01f);
    }

    @Test
    public void switchingBackToTheSystemFont() throws Exception {
        useCustomFont(true);
        HomeActivity activity = home();
        assertEquals(width(Typeface.createFromFile(SERIF)), width(clockTypeface(activity)), 0.01f);

        pick(activity.getText(R.string.font_name_system));

        // Choosing the system font draws with sans-serif-light and stores font type 0.
        assertEquals(width(Typeface.create("sans-serif-light", Typeface.NORMAL)), width(clockTypeface(activity)), 0.01f);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(activity).getInt("dralalio.launcher.key.FONT_TYPE", 2));
    }

    @Test
    public void longPressRemovesAnImportedFontAfterAsking() throws Exception {
        useCustomFont(true);
        // A second imported font beside the one in use, so its chooser row can be removed.
        File sans = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts/DejaVuSans.ttf");
        Files.copy(new File(SERIF.getParentFile(), "DejaVuSans.ttf").toPath(), sans.toPath());
        home();
        View row = SettingsActivityTest.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "DejaVuSans");
        // The long-click handler sits on an ancestor of the label, so the walk climbs until a
        // long-clickable view is found.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation is titled with the font's name without its .ttf ending.
        assertEquals("DejaVuSans", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sans.exists());
    }

    @Test
    public void chooserOffersTheHybridModeAndTheOtherImportedFonts() throws Exception {
        useCustomFont(true);
        File sans = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fonts/DejaVuSans.ttf");
        Files.copy(new File(SERIF.getParentFile(), "DejaVuSans.ttf").toPath(), sans.toPath());
        HomeActivity activity = home();
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Picking the font already in use turns hybrid mode off, going by the stored flag.
        pick("DejaVuSerif");
        assertFalse(prefs.getBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", true));
        // The chooser is reopened by handing HomeFonts its choose-font intent directly, instead of
        // going through settings again.
        activity.fonts.onIntent(new Intent(HomeFonts.ACTION_CHOOSE_FONT));
        pick("DejaVuSans");
        assertEquals("DejaVuSans.ttf", prefs.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null));
        // The clock now measures like the second font, so the switch took effect without a
        // restart.
        assertEquals(width(Typeface.createFromFile(sans)), width(clockTypeface(activity)), 0.01f);
    }
}
