package app.backup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

/** The calendar tip's preview: what opening the agenda shows, and the intent that opens it. */
public final class AgendaPreviewHolder {
    public final Context context;

    public AgendaPreviewHolder(Context context) {
        this.context = context;
    }

    /**
     * view must be a TextView, or the cast throws.
     */
    public void bind(View view) {
        ((TextView) view).setText(context.getText(dralalio.launcher.R.string.pref_calendar_agenda_launch_tip_short));
    }

    /** The calendar app's agenda at today. */
    public Intent agendaIntent() {
        // The time is read on each call, so the agenda opens at the moment of the call, in epoch
        // milliseconds.
        Uri uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
                .appendPath(Long.toString(System.currentTimeMillis())).build();
        // The new-task flag lets the intent start from a context that isn't an Activity.
        return new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
