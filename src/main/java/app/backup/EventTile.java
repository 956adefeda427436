package app.backup;

import android.content.Context;

/** A calendar event as its tile shows it. */
public final class EventTile {
    public final Context context;
    public final CharSequence title;

    /**
     * title is a CharSequence, so styled text can be passed as is.
     */
    public EventTile(Context context, CharSequence title) {
        this.context = context;
        this.title = title;
    }
}
