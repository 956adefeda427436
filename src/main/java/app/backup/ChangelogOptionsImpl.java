package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Closing a changelog event (kind 4): its version is marked shown, which may start the follow-up prompt. */
public final class ChangelogOptionsImpl implements Function1<ChangelogEvent, Unit> {
    private final int kind;
    private final ChangelogPreferences changelog;

    public ChangelogOptionsImpl(int kind, ChangelogPreferences changelog) {
        this.kind = kind;
        this.changelog = changelog;
    }

    @Override
    public Unit invoke(ChangelogEvent event) {
        // Only kind 4 passes true; any other kind marks the version without that flag.
        ChangelogPreferences.markShown(changelog, event, kind == 4);
        return Unit.INSTANCE;
    }
}
