package app.backup;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.R;

/** The changelog's versions, from the app's resources (codes, names and notes at the same index). */
public final class ChangelogEntries {
    public final List<ChangelogVersion> versions = new ArrayList<>();

    public ChangelogEntries(Context context) {
        Resources resources = context.getResources();
        int[] codes = resources.getIntArray(R.array.changelog_codes);
        String[] names = resources.getStringArray(R.array.changelog_names);
        String[] notes = resources.getStringArray(R.array.changelog_notes);
        for (int i = 0; i < codes.length; i++) {
            versions.add(new ChangelogVersion(codes[i], names[i], notes[i]));
        }
    }
}
