/*
 * Builds a settings screen headed by the credits string and lists credits first, then changelog,
 * then layout, whatever order the constructor receives them in.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.R;

/** The credits page. */
public final class CommunitySettingItem extends PreferenceScreen {

    public CommunitySettingItem(Context context, PrefItem changelog, PrefItem credits, PrefItem layout) {
        super(context);
        setHeader(context.getText(R.string.pref_credits));
        add(credits);
        add(changelog);
        add(layout);
    }
}
