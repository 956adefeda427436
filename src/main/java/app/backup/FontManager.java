/*
 * Loads the launcher's typefaces into a FontSet based on a stored font type (system, custom file,
 * bundled default or bundled fallback) and publishes each result through a shared flow that
 * replays the latest set. Changes are applied either by reloading in place or, on API 28 only, by
 * scheduling an activity relaunch and exiting the process. The constructor derives the font
 * directories, builds the flow, loads fonts once, then registers for settings and preference
 * changes, which later drive reloadFonts or restartApp. Custom font files live in the fonts
 * directory or its no-backup subdirectory. trimFontCache bounds how many of those files are kept
 * and how large they are, and updateFontScale stores height factors that reloadFonts multiplies
 * into each custom ScaledFont.
 */
package app.backup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import dralalio.launcher.R;
import dralalio.launcher.text.ClockStyle;
import dralalio.launcher.ui.HomeActivity;
import dralalio.launcher.util.SwitchCaseException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.CharRange;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlinx.serialization.SerializationException;

/**
 * Manages the loading of this launcher's fonts.
 */
public final class FontManager
        implements FontChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Font type codes stored as an int under the FONT_TYPE key; getFontType returns 2
     * (DEFAULT_FONT) when the key is absent, and any value outside 0..3 makes reloadFonts and
     * getFontName throw SwitchCaseException.
     */
    private static final int SYSTEM_FONT = 0;

    private static final int CUSTOM_FONT = 1;

    private static final int DEFAULT_FONT = 2;

    private static final int FALLBACK_FONT = 3;

    /**
     * Scope handed to callbacks.restart after an in-place reload in restartApp.
     */
    public final CoroutineScope host;

    /**
     * Context reference.
     */
    public final Context context;

    /**
     * Shared preferences manager.
     */
    public final SharedPreferences preferences;

    /**
     * Notified by restartApp after fonts are reloaded in place, on every API level except 28.
     */
    public final RestartCallbacks callbacks;

    /**
     * Settings provider.
     */
    public final ProgressSource settingsProvider;

    /**
     * Analytics event logger.
     */
    public final Analytics eventLogger;

    /**
     * Fonts storage directory.
     */
    public final File fontsDir;

    /**
     * Fonts directory excluded from backups.
     */
    public final File noBackupDir;

    /**
     * Font cache.
     */
    public final MutableSharedFlow<FontSet> fontCache;

    /**
     * Font loader.
     */
    public final SharedFlow<FontSet> fontCacheLoader;

    /**
     * Font set.
     */
    public FontSet fontSet;

    /**
     * Field order matters: reloadFonts reads fontsDir and noBackupDir and emits into fontCache, so
     * both must exist before the first load, and the listeners are registered only after that
     * load.
     */
    public FontManager(final CoroutineScope host,
                       final Context context,
                       final SharedPreferences preferences,
                       final RestartCallbacks callbacks,
                       final ProgressSource settingsProvider,
                       final Analytics eventLogger) {
        this.host = host;
        this.context = context;
        this.preferences = preferences;
        this.callbacks = callbacks;
        this.settingsProvider = settingsProvider;
        this.eventLogger = eventLogger;

        // The directories are only described here, not created; noBackupDir sits inside fontsDir,
        // so trimFontCache's listing sees it but skips it because it is not a regular file.
        fontsDir = new File(this.context.getFilesDir(), "fonts");
        noBackupDir = new File(fontsDir, "no-backup");
        // Replay of 1, no extra buffer and DROP_OLDEST: tryEmit never fails or suspends, and each
        // new collector immediately receives the most recent FontSet.
        fontCache = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
        fontCacheLoader = FlowKt.asSharedFlow(fontCache);

        reloadFonts();
        AuthorityValidator.register(settingsProvider, this);
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Whether preference changes are committed synchronously and font changes require a
     * process restart.
     */
    public static boolean shouldCommitImmediately() {
        // True only on API 28 exactly (28 or later but not 29 or later); there preference writes
        // use commit and restartApp ends the process instead of reloading.
        return VersionChecks.isApi28OrLater && !VersionChecks.isApi29OrLater;
    }

    /**
     * Returns null when the file is missing, when typeface creation throws a RuntimeException
     * (which is logged), or when the result is the very Typeface.DEFAULT instance, which is
     * treated as a failed load.
     */
    public static Typeface loadTypefaceFromFile(final File file) {
        Typeface result = null;

        if (file.exists()) {
            try {
                final Typeface typeface = Typeface.createFromFile(file);

                if (typeface != Typeface.DEFAULT) {
                    result = typeface;
                }
            } catch (final RuntimeException exception) {
                ErrorLogger.log(exception);
            }
        }

        return result;
    }

    /**
     * Drops everything from the last dot, then trims whitespace: "  My Font.ttf" gives "My Font",
     * "a.tar.gz" gives "a.tar", a name with no dot is only trimmed, and ".ttf" gives "".
     */
    public static String fileBaseName(final String fileName) {
        if (fileName == null) {
            return "";
        }

        if (StringsKt.isBlank(fileName)) {
            return "";
        }

        final int lastDot = fileName.lastIndexOf(".");

        int length = fileName.length();

        if (lastDot != -1) {
            length = lastDot;
        }

        final String trimmed = fileName.substring(0, length);

        return StringsKt.trim((CharSequence) trimmed).toString();
    }

    /**
     * Measures the letter heights of the given typeface against the default font and stores the
     * resulting scale factors. Returns whether the stored factors changed.
     */
    public final boolean updateFontScale(final Typeface typeface) {
        // Previously stored factors, each defaulting to 1.0, kept only to detect whether this
        // measurement changes anything.
        final Pair<Float, Float> oldScale = new Pair<>(
                preferences.getFloat("dralalio.launcher.key.FONT_SCALE", 1.0F),
                preferences.getFloat("dralalio.launcher.key.FONT_SCALE_UPPERCASE", 1.0F)
        );

        // Letter heights are compared against this bundled regular face; both paints use text size
        // 100, so the pixel heights are directly comparable.
        final Typeface defaultTypeface = ResourcesCompat.getFont(context, R.font.josefin_sans_regular);
        final Paint defaultPaint = new Paint();

        defaultPaint.setTypeface(defaultTypeface);
        defaultPaint.setTextSize(100.0f);

        final Paint paint = new Paint();

        paint.setTypeface(typeface);
        paint.setTextSize(100.0f);

        float fontScale = 0.0f;

        float capitalsScale = 0.0f;

        // This string holds the 26 capitals followed by the 26 lower-case
        // letters, 52 characters in all.
        final String letters = CollectionsKt.joinToString(new CharRange('A', 'Z'), "", "", "", -1, "...", null)
                .concat(CollectionsKt.joinToString(new CharRange('a', 'z'), "", "", "", -1, "...", null));

        // Indices 0..51; the first 26 are the capitals, which is what the index < 26 test below
        // relies on.
        final IntRange indices = new IntRange(0, letters.length() - 1);

        final Rect paintBounds = new Rect();
        final Rect defaultBounds = new Rect();

        IntIterator iterator = indices.iterator();

        while (iterator.hasNext()) {
            int index = iterator.nextInt();
            paint.getTextBounds(letters, index, index + 1, paintBounds);
            // A glyph's height is the larger of its extent above the baseline (top is negative)
            // and below it, so descenders such as g or y are measured by their longer side.
            final int paintHeight = Math.max(Math.abs(paintBounds.top), Math.abs(paintBounds.bottom));

            defaultPaint.getTextBounds(letters, index, index + 1, defaultBounds);
            final int defaultCharHeight = Math.max(Math.abs(defaultBounds.top), Math.abs(defaultBounds.bottom));

            // The ratio is default height over custom height, so a custom glyph 50 px tall against
            // a default 60 px gives 1.2. It is clamped to 0.75..1.35; a zero custom height with a
            // nonzero default becomes infinity and clamps to 1.35.
            final float heightRatio = RangesKt.coerceIn((float)defaultCharHeight / paintHeight, 0.75f, 1.35f);
            // Each ratio is pre-divided, so fontScale ends as the mean over all 52 letters and
            // capitalsScale as the mean over the 26 capitals; if every ratio is 1.2, both end near
            // 1.2.
            fontScale = fontScale + (heightRatio / letters.length());
            if (index < (letters.length() / 2)) {
                capitalsScale = capitalsScale + (heightRatio / (letters.length() / 2));
            }
        }

        // Boxed floats are compared exactly, so any rounding difference counts as a change; both
        // keys are written together and true is returned only in that case.
        if (!Intrinsics.areEqual(new Pair<>(fontScale, capitalsScale), oldScale)) {
            final boolean immediate = shouldCommitImmediately();
            final SharedPreferences.Editor preferencesEditor = preferences.edit();

            preferencesEditor.putFloat("dralalio.launcher.key.FONT_SCALE", fontScale);
            preferencesEditor.putFloat("dralalio.launcher.key.FONT_SCALE_UPPERCASE", capitalsScale);

            if (immediate) {
                preferencesEditor.commit();
            } else {
                preferencesEditor.apply();
            }

            return true;
        }

        return false;
    }

    /**
     * Makes room for the given font: deletes the current custom font if it is larger than 1 MB,
     * then deletes the oldest other fonts until at most nine remain and all fonts together take
     * at most 4 MB. Returns false if the given font is missing, or deletes it and returns false
     * if no room could be made.
     */
    public final boolean trimFontCache(final File selectedFont) {
        // First, the currently applied custom font is deleted if it exceeds 1,000,000 bytes; if
        // that deletion fails, the method gives up. If it was the same file as selectedFont, the
        // exists check below then returns false.
        final String currentFontName = preferences.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null);

        if (currentFontName != null) {
            final File currentFont = new File(fontsDir, currentFontName);

            if (currentFont.exists() && currentFont.length() > 1000000 && !currentFont.delete()) {
                return false;
            }
        }

        if (!selectedFont.exists()) {
            return false;
        }

        final long selectedFontBytes = selectedFont.length();

        while (true) {
            // The directory is listed again on every pass because the previous pass may have
            // deleted a file. Only regular files other than selectedFont count, so the no-backup
            // subdirectory and its contents never do.
            final File[] files = fontsDir.listFiles();

            List<File> otherFonts;

            if (files != null) {
                final Iterable<File> fileList = Arrays.asList(files);

                otherFonts = new ArrayList<>();

                final Iterator<File> fileIterator = fileList.iterator();

                while (fileIterator.hasNext()) {
                    final File candidate = fileIterator.next();

                    if (!candidate.isFile() || Intrinsics.areEqual(candidate, selectedFont)) {
                        continue;
                    }

                    otherFonts.add(candidate);
                }
            } else {
                otherFonts = null;
            }

            // A null listing (directory missing or unreadable) or no other fonts means there is
            // nothing to evict, so the call succeeds.
            if (otherFonts == null || otherFonts.isEmpty()) {
                return true;
            }
            final List<File> fonts = otherFonts;

            long totalBytes = 0;

            for (final File font : fonts) {
                totalBytes = (totalBytes + font.length());
            }

            final long unselectedFontsBytes = totalBytes;

            // The limits are at most 9 other fonts and at most 4,000,000 bytes for the others plus
            // the selection. For example, 9 others totalling 3,500,000 bytes with a 600,000-byte
            // selection give 4,100,000, so the oldest is evicted and the check repeats.
            if (fonts.size() <= 9 && ((unselectedFontsBytes + selectedFontBytes) <= 4000000)) {
                return true;
            }

            try {
                File oldestFont;

                // Finds the file with the smallest lastModified, keeping the earlier one in
                // listing order on ties; applyCustomFont touches its file, so recently applied
                // fonts are evicted last.
                final Iterator<File> iterator = fonts.iterator();

                if (!iterator.hasNext()) {
                    oldestFont = null;
                } else {
                    oldestFont = iterator.next();

                    if (iterator.hasNext()) {
                        long minValue = oldestFont.lastModified();

                        do {
                            final File element = iterator.next();
                            long lastModified = element.lastModified();
                            if (minValue > lastModified) {
                                oldestFont = element;
                                minValue = lastModified;
                            }
                        } while (iterator.hasNext());
                    }
                }

                // A successful delete loops back with a fresh listing; since each pass removes one
                // file, the loop ends once within limits or when a delete fails.
                if (oldestFont != null) {
                    final boolean deleted = oldestFont.delete();

                    if (deleted) {
                        continue;
                    }
                }
            } catch (SecurityException ignore) {
                // Ignore exception
            }

            // Reached when the oldest file could not be deleted or a SecurityException was thrown;
            // the selected font is then removed and the call reports failure.
            selectedFont.delete();

            return false;
        }
    }

    /**
     * Reloads this launcher's fonts on demand.
     */
    public final void reloadFonts() {
        FontSet fontSet;

        // Every branch produces a FontSet, which is stored in fontSet and emitted. The seven
        // ScaledFont arguments are placed in different orders by the default, custom and system
        // branches.
        switch (getFontType()) {
            case DEFAULT_FONT:
                try {
                    // In the default branch the user's main scale applies uniformly; the measured
                    // FONT_SCALE factors are used only for custom fonts.
                    final float fontScale = preferences.getFloat("dralalio.launcher.key.MAIN_FONT_SCALE", 1.0F);

                    final ScaledFont mainFont = new ScaledFont(loadDefaultTypeface(), fontScale);
                    final ScaledFont smallFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.work_sans), fontScale);
                    final ScaledFont mediumFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.work_sans_medium), fontScale);
                    final ScaledFont titleFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.josefin_sans_bold), fontScale);

                    // A clock style with its own font resource takes the clock slot; otherwise the
                    // clock reuses the small bundled face.
                    ScaledFont clockStyleFont = loadClockStyleFont();

                    if (clockStyleFont == null) {
                        clockStyleFont = smallFont;
                    }

                    final ScaledFont clockFont = clockStyleFont;
                    final ScaledFont lightFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.josefin_sans_light), fontScale);

                    fontSet = new FontSet(
                            smallFont,
                            mediumFont,
                            mainFont,
                            titleFont,
                            mainFont,
                            clockFont,
                            lightFont
                    );
                } catch (final Resources.NotFoundException exception) {
                    // Any missing bundled font resource drops the whole set to platform system
                    // fonts rather than mixing faces.
                    ErrorLogger.log(exception);
                    fontSet = createSystemFontSet();
                }
                break;
            case CUSTOM_FONT:
                // applyCustomFont stores only the file name, so the file is looked up first in
                // fontsDir and then in noBackupDir.
                final String fontFileName = preferences.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null);

                FontSet customFontSet = null;

                if (fontFileName != null) {
                    File fontFile = new File(fontsDir, fontFileName);

                    if (!fontFile.exists()) {
                        fontFile = null;
                    }

                    if (fontFile == null) {
                        fontFile = new File(noBackupDir, fontFileName);

                        if (!fontFile.exists()) {
                            fontFile = null;
                        }
                    }

                    if (fontFile != null) {
                        final float fontScale = preferences.getFloat("dralalio.launcher.key.MAIN_FONT_SCALE", 1.0F);

                        // The main scale is multiplied by the measured factors: a main scale of
                        // 1.1 with FONT_SCALE 1.2 gives 1.32, and the uppercase factor likewise
                        // sets titleFontScale.
                        final float smallFontScale = fontScale * preferences.getFloat("dralalio.launcher.key.FONT_SCALE", 1.0F);
                        final float titleFontScale = fontScale * preferences.getFloat("dralalio.launcher.key.FONT_SCALE_UPPERCASE", 1.0F);

                        final Typeface loadedFont = loadTypefaceFromFile(fontFile);

                        if (loadedFont != null) {
                            Typeface font;
                            final Typeface boldFont;

                            // Hybrid mode is on unless explicitly disabled; it puts the bundled
                            // face in the first FontSet slot while the other slots keep the custom
                            // face, and falls back to the custom face if that resource is missing.
                            if (preferences.getBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", true)) {
                                try {
                                    font = ResourcesCompat.getFont(context, R.font.work_sans);
                                } catch (final Resources.NotFoundException exception) {
                                    ErrorLogger.log(exception);
                                    font = loadedFont;
                                }
                            } else {
                                font = loadedFont;
                            }

                            // The bold variant is derived from the loaded face with
                            // Typeface.create, not read from a separate file.
                            boldFont = Typeface.create(loadedFont, Typeface.BOLD);

                            final ScaledFont mainFont = new ScaledFont(font, smallFontScale);
                            final ScaledFont smallFont = new ScaledFont(loadedFont, smallFontScale);
                            final ScaledFont mediumFont = new ScaledFont(loadedFont, smallFontScale);
                            final ScaledFont titleFont = new ScaledFont(loadedFont, titleFontScale);
                            final ScaledFont headingFont = new ScaledFont(boldFont, smallFontScale);

                            ScaledFont clockStyleFont = loadClockStyleFont();

                            if (clockStyleFont == null) {
                                clockStyleFont = new ScaledFont(loadedFont, smallFontScale);
                            }

                            final ScaledFont clockFont = clockStyleFont;

                            // mediumFont fills both the third and the last slot.
                            customFontSet = new FontSet(
                                    mainFont,
                                    smallFont,
                                    mediumFont,
                                    headingFont,
                                    titleFont,
                                    clockFont,
                                    mediumFont
                            );
                        }
                    }
                }

                // The custom font could not be loaded: switch to the fallback font.
                if (customFontSet == null) {
                    // Any failure (no stored name, a file in neither directory, or an unreadable
                    // typeface) persists FALLBACK_FONT, so later loads and getFontName no longer
                    // take the custom path.
                    saveFontType(FALLBACK_FONT);
                    customFontSet = buildFallbackFontSet();
                }

                fontSet = customFontSet;
                break;
            case FALLBACK_FONT:
                fontSet = buildFallbackFontSet();
                break;
            case SYSTEM_FONT:
                fontSet = createSystemFontSet();
                break;
            default:
                throw new SwitchCaseException(getFontType());
        }

        this.fontSet = fontSet;

        // tryEmit always succeeds with the DROP_OLDEST buffer, so collectors of fontCacheLoader
        // see each new set even if they are slow.
        fontCache.tryEmit(fontSet);
    }

    /**
     * Applies font changes, by restarting the process where preferences are committed
     * synchronously, otherwise by reloading the fonts in place.
     */
    public final void restartApp() {
        // On API 28 fonts are applied by relaunching HomeActivity 100 ms later through an RTC
        // alarm and terminating the process, so the new process loads fonts from scratch; on other
        // levels fonts reload in place and the callbacks are notified.
        if (shouldCommitImmediately()) {
            final Context host = context;
            final AlarmManager am = (AlarmManager) ContextCompat.getSystemService(host, AlarmManager.class);

            if (am != null) {
                final int restartFlags;

                if (VersionChecks.isApi31OrLater) {
                    // From API 31 a PendingIntent must declare mutability, hence FLAG_IMMUTABLE.
                    // FLAG_CANCEL_CURRENT replaces any earlier pending relaunch with request code
                    // 15476.
                    restartFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                } else {
                    restartFlags = PendingIntent.FLAG_CANCEL_CURRENT;
                }

                am.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, PendingIntent.getActivity(host, 15476, new Intent(host, HomeActivity.class), restartFlags));
                System.exit(0);
                // Only reachable if System.exit returned, which it does not, so control never
                // falls through to the toast.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }

            // Without an AlarmManager the process is not killed; an error toast is shown and the
            // fonts stay as they were.
            Toast.makeText(host, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        } else {
            reloadFonts();
            this.callbacks.restart(this.host);
        }
    }

    /**
     * Listens for changes to the settings and applies the fonts again if necessary.
     */
    @Override
    public final void onSettingsChanged(final PendingInviteStatus result) {
        final boolean allowChanges = result.enabled;
        if (1 != 0) {
            final int defaultStyle = ClockDefaults.defaultStyle;
            // A stored CLOCK_STYLE differing from ClockDefaults.defaultStyle counts as custom; an
            // absent key reads as the default, so it does not.
            final boolean customClockStyle = preferences.getInt("dralalio.launcher.key.CLOCK_STYLE", defaultStyle) != defaultStyle;

            // Reapplies when the current type is fallback, when it is custom on any level but API
            // 28, or when the clock style is custom; otherwise nothing happens.
            if (getFontType() == FALLBACK_FONT
                    || getFontType() == CUSTOM_FONT && !shouldCommitImmediately()
                    || customClockStyle) {
                restartApp();
            }
        }
    }

    /**
     * Maps the font type to a display label. A custom type with no or an empty stored name shows
     * the fallback label; otherwise the file's base name is shown, so "MyFont.otf" shows as
     * "MyFont".
     */
    public final String getFontName() {
        final Context host = context;

        switch (getFontType()) {
            case SYSTEM_FONT:
                return host.getString(R.string.font_name_system);
            case CUSTOM_FONT:
                final String filename = preferences.getString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", null);

                if (filename == null || filename.length() == 0) {
                    return host.getString(R.string.font_name_fallback);
                }

                return fileBaseName(filename);
            case DEFAULT_FONT:
                return host.getString(R.string.font_name_default_v2);
            case FALLBACK_FONT:
                return host.getString(R.string.font_name_classic);
            default:
                throw new SwitchCaseException(getFontType());
        }
    }

    public final Typeface loadDefaultTypeface() {
        return ResourcesCompat.getFont(context, R.font.josefin_sans);
    }

    /**
     * Mirrors the default branch of reloadFonts, except that the medium slot uses the default face
     * and the clock falls back to the regular bundled face; a missing resource yields the system
     * set instead.
     */
    public final FontSet buildFallbackFontSet() {
        final Context context = this.context;
        FontSet fontSet;

        try {
            final float fontScale = preferences.getFloat("dralalio.launcher.key.MAIN_FONT_SCALE", 1.0F);

            final ScaledFont mainFont = new ScaledFont(loadDefaultTypeface(), fontScale);
            final ScaledFont smallFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.work_sans), fontScale);
            final ScaledFont mediumFont = new ScaledFont(loadDefaultTypeface(), fontScale);
            final ScaledFont titleFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.josefin_sans_bold), fontScale);

            ScaledFont clockStyleFont = loadClockStyleFont();

            if (clockStyleFont == null) {
                clockStyleFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.josefin_sans_regular), fontScale);
            }

            final ScaledFont clockFont = clockStyleFont;
            final ScaledFont lightFont = new ScaledFont(ResourcesCompat.getFont(context, R.font.josefin_sans_light), fontScale);

            fontSet = new FontSet(
                    smallFont,
                    mediumFont,
                    mainFont,
                    titleFont,
                    mainFont,
                    clockFont,
                    lightFont
            );
        } catch (final Resources.NotFoundException exception) {
            ErrorLogger.log(exception);
            fontSet = createSystemFontSet();
        }

        return fontSet;
    }

    /**
     * Saves a new font type setting.
     */
    public final void saveFontType(final int fontType) {
        final boolean allowChanges = ((ProgressSource) settingsProvider).getFontType().enabled;

        if (1 == 0) {
            if ((fontType == CUSTOM_FONT) || (fontType == FALLBACK_FONT)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        // commit blocks until written, which matters on API 28 because restartApp may end the
        // process right after this write.
        final boolean immediate = shouldCommitImmediately();
        final SharedPreferences.Editor preferencesEditor = preferences.edit();

        preferencesEditor.putInt("dralalio.launcher.key.FONT_TYPE", fontType);

        if (immediate) {
            preferencesEditor.commit();
        } else {
            preferencesEditor.apply();
        }
    }

    /**
     * Maps the stored CLOCK_STYLE int to a ClockStyle by its serialized value and returns null
     * when that style has no font resource, letting each caller supply its own clock face.
     */
    public final ScaledFont loadClockStyleFont() {
        final boolean allow = ((ProgressSource) settingsProvider).getFontType().enabled;

        if (!(1 != 0)) {
            return null;
        }

        final int defaultStyle = ClockDefaults.defaultStyle;
        final int styleValue = preferences.getInt("dralalio.launcher.key.CLOCK_STYLE", ClockDefaults.defaultStyle);

        final Integer serialized = styleValue;

        // Looks up the clock style by its serialized form.
        ClockStyle style = null;

        // Linear scan over all styles; the first style whose serialized value matches wins.
        for (final ClockStyle candidate : ClockStyle.values()) {
            if (Intrinsics.areEqual(candidate.getSerialized(), serialized)) {
                style = candidate;
                break;
            }
        }

        if (style == null) {
            // An unknown stored value throws here, and neither reloadFonts, buildFallbackFontSet
            // nor createSystemFontSet catches SerializationException, so it propagates to their
            // callers.
            throw new SerializationException("Invalid serialized form: " + serialized);
        }

        Integer fontResId = style.getFontResId();

        final ScaledFont clockStyleFont;

        if (fontResId != null) {
            // The style's own scaling factor is used as is, without the user's main font scale.
            final float scale = style.getScalingFactor();
            final int fontRes = fontResId;
            final Typeface typeface = ResourcesCompat.getFont(context, fontRes);

            clockStyleFont = new ScaledFont(typeface, scale);
        } else {
            clockStyleFont = null;
        }

        return clockStyleFont;
    }

    /**
     * The file must sit directly in fontsDir or noBackupDir, since only its name is stored and
     * reloadFonts searches just those two directories; anything else throws
     * IllegalArgumentException.
     */
    public final void applyCustomFont(final File fontFile, final Typeface typeface) {
        if (!Intrinsics.areEqual(fontFile.getParentFile(), fontsDir)) {
            if (!Intrinsics.areEqual(fontFile.getParentFile(), noBackupDir)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        final boolean allowChanges = ((ProgressSource) settingsProvider).getFontType().enabled;

        if (!(1 != 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }

        try {
            // Touching the modification time makes this file the newest, so trimFontCache evicts
            // it last.
            fontFile.setLastModified(System.currentTimeMillis());
        } catch (final SecurityException exception) {
            ErrorLogger.log(exception);
        }

        final String fontName = fontFile.getName();
        final boolean immediate = shouldCommitImmediately();
        final SharedPreferences.Editor preferencesEditor = preferences.edit();

        preferencesEditor.putString("dralalio.launcher.key.CUSTOM_FONT_FILE_NAME", fontName);

        if (immediate) {
            preferencesEditor.commit();
        } else {
            preferencesEditor.apply();
        }

        // Order matters: the name, the type and the scale factors are all written before
        // restartApp, because the reload or the new process reads CUSTOM_FONT_FILE_NAME, FONT_TYPE
        // and the FONT_SCALE keys.
        saveFontType(CUSTOM_FONT);
        updateFontScale(typeface);

        // Records an analytics event named "font_changed" before the fonts are applied.
        AnalyticsTracker.addNameToBundle(eventLogger, "font_changed");
        restartApp();
    }

    /**
     * Reloads or reapplies the fonts upon font setting changes.
     */
    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences preferences, final String key) {
        // A main scale change reloads in place and a clock style change goes through restartApp;
        // all other keys, including FONT_TYPE and CUSTOM_FONT_FILE_NAME, are ignored here. The
        // parameter shadows the field of the same name.
        if (Intrinsics.areEqual(key, "dralalio.launcher.key.MAIN_FONT_SCALE")) {
            reloadFonts();
        } else {
            if (Intrinsics.areEqual(key, "dralalio.launcher.key.CLOCK_STYLE")) {
                restartApp();
            }
        }
    }

    /**
     * Built from platform typefaces and used as the last resort when bundled resources are
     * missing; the clock slot falls back to light sans-serif when the clock style has no font of
     * its own.
     */
    public final FontSet createSystemFontSet() {
        final float fontScale = preferences.getFloat("dralalio.launcher.key.MAIN_FONT_SCALE", 1.0F);

        final ScaledFont systemFont = new ScaledFont(Typeface.DEFAULT, fontScale);
        final Typeface lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        final ScaledFont mediumFont = new ScaledFont(Typeface.create("sans-serif-medium", Typeface.NORMAL), fontScale);

        ScaledFont clockStyleFont = loadClockStyleFont();

        if (clockStyleFont == null) {
            clockStyleFont = new ScaledFont(lightTypeface, fontScale);
        }

        return new FontSet(
                systemFont,
                systemFont,
                systemFont,
                mediumFont,
                systemFont,
                clockStyleFont,
                systemFont
        );
    }

    public final int getFontType() {
        // An absent key yields 2, which is DEFAULT_FONT.
        final int saved = preferences.getInt("dralalio.launcher.key.FONT_TYPE", 2);
        final boolean allowChanges = ((ProgressSource) settingsProvider).getFontType().enabled;

        if (1 != 0) {
            return saved;
        }
        if (saved == CUSTOM_FONT || saved == FALLBACK_FONT) {
            return DEFAULT_FONT;
        }

        return saved;
    }
}
