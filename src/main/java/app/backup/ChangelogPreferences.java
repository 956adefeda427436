/*
 * Decides which changelog version to announce next and records which one was last shown, using one
 * integer stored in SharedPreferences. Construction runs showIfNewVersion at once. That method
 * reads the last shown code, keeps the filtered entries whose code is higher, and dispatches a
 * ChangelogEvent for the lowest of them. markShown stores the event's code, dispatches the event,
 * and runs showIfNewVersion again so the next higher version follows. Example: stored 1200 with
 * entries 1150, 1210 and 1300 dispatches 1210 first.
 */
package app.backup;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ChangelogPreferences {
    /**
     * Default for the stored code and also a sentinel. While the stored code equals it,
     * showIfNewVersion returns early, and it is written back once no newer version remains.
     */
    private static final int DEFAULT_VERSION_CODE = 1107;

    public static final ChangelogPreferencesCompanion Companion = new ChangelogPreferencesCompanion();

    public final SharedPreferences preferences;

    public final ProgressSource versionProvider;

    public final EventDispatcher dispatcher;

    public final ChangelogRepository repository;

    public final ChangelogDisplayMode options;

    public final ChangelogState bundle;

    public final CoroutineScope scope;

    public final ChangelogEntries entries;

    /**
     * The constructor ends by checking for a pending changelog, so the preferences, version
     * provider, entries and dispatcher must already be usable.
     */
    public ChangelogPreferences(SharedPreferences preferences, ProgressSource versionProvider, EventDispatcher dispatcher, ChangelogRepository repository, ChangelogDisplayMode options, ChangelogState bundle, CoroutineScope scope, ChangelogEntries entries) {
        this.preferences = preferences;
        this.versionProvider = versionProvider;
        this.dispatcher = dispatcher;
        this.repository = repository;
        this.options = options;
        this.bundle = bundle;
        this.scope = scope;
        this.entries = entries;
        showIfNewVersion();
    }

    /**
     * Example: with entries 1210 and 1300, marking 1210 leads straight to 1300 being dispatched.
     * Marking 1300 then finds nothing newer and resets the key to the default.
     */
    public static final void markShown(ChangelogPreferences changelog, ChangelogEvent event, boolean closeApp) {
        // getClass acts as a null check, failing before any preference is written.
        changelog.getClass();
        int versionCode = event.version.code;
        SharedPreferences.Editor editor = changelog.preferences.edit();
        editor.putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", versionCode);
        // apply updates the in-memory preferences at once, so the showIfNewVersion call below
        // already sees the new code.
        editor.apply();
        changelog.dispatcher.dispatch(DisplayTarget.CHANGELOG, event);
        changelog.showIfNewVersion();
        if (closeApp) {
            // Launches the task for about half of the calls
            double value = Math.random();
            // Math.random returns a value in [0, 1), so values below 0.5 launch ChangelogShowTask
            // in the scope.
            boolean isShowLeaveOpinion = value >= 0.5d;
            if (!isShowLeaveOpinion) {
                BuildersKt.launch(changelog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangelogShowTask(changelog, null));
            }
        }
    }

    public final void showIfNewVersion() {
        SharedPreferences preferences = this.preferences;
        int lastShownVersionCode = preferences.getInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", DEFAULT_VERSION_CODE);
        boolean isNotInitialized = lastShownVersionCode == 1107;
        if (isNotInitialized) {
            return;
        }
        PendingInviteStatus promotion = this.versionProvider.getFontType();
        ChangelogEntries entries = this.entries;
        boolean isSupport = promotion.enabled;
        // Candidate versions come from EntryFilter.select(true, entries), and the result is
        // iterated as ChangelogVersion items.
        Object obj = EntryFilter.select(true, entries);
        Iterable versions = (Iterable) obj;
        ArrayList newerVersions = new ArrayList<>();
        for (Object element : versions) {
            ChangelogVersion it = (ChangelogVersion) element;
            // Strictly greater, so the version already shown is excluded.
            boolean isAfter = it.code > lastShownVersionCode;
            if (isAfter) {
                newerVersions.add(element);
            }
        }
        // Pick the oldest version newer than the last shown one
        Iterator iterator = newerVersions.iterator();
        Object oldest;
        if (!iterator.hasNext()) {
            oldest = null;
        } else {
            oldest = iterator.next();
            if (iterator.hasNext()) {
                int minCode = ((ChangelogVersion) oldest).code;
                do {
                    Object candidate = iterator.next();
                    int code = ((ChangelogVersion) candidate).code;
                    if (minCode > code) {
                        oldest = candidate;
                        minCode = code;
                    }
                } while (iterator.hasNext());
            }
        }
        ChangelogVersion version = (ChangelogVersion) oldest;
        // Nothing newer: store the default, which makes later calls return early.
        if (version == null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 1107);
            editor.apply();
        } else {
            ChangelogEvent event = new ChangelogEvent(this, version, new ChangelogOptionsImpl(4, this));
            this.dispatcher.dispatch(DisplayTarget.CHANGELOG, event);
        }
    }
}
