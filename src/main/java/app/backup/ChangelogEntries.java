/*
 * Builds the changelog list once, in the constructor, by reading four parallel resource arrays
 * index by index.
 */
package app.backup;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.R;

/** The changelog's versions, from the app's resources (codes, names, notes and blog posts at the same index). */
public final class ChangelogEntries {
    public final List<ChangelogVersion> versions = new ArrayList<>();

    public ChangelogEntries(Context context) {
        Resources resources = context.getResources();
        int[] codes = resources.getIntArray(R.array.changelog_codes);
        String[] names = resources.getStringArray(R.array.changelog_names);
        String[] notes = resources.getStringArray(R.array.changelog_notes);
        String[] blogPosts = resources.getStringArray(R.array.changelog_blog_posts);
        // The loop runs over codes, so each other array needs at least as many entries; with three
        // codes it reads names[2], notes[2] and blogPosts[2].
        for (int i = 0; i < codes.length; i++) {
            ChangelogVersion version = new ChangelogVersion(codes[i], names[i], notes[i]);
            // An empty entry stands for a version without a post and is stored as null.
            version.blogPostUrl = blogPosts[i].isEmpty() ? null : blogPosts[i];
            versions.add(version);
        }
    }
}
