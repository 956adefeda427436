/*
 * Holds the now-playing row's views, looked up once from the row layout at construction, plus two
 * toggle icon drawables coloured like the title. The base holder receives the play, skip-next and
 * skip-previous buttons, and this class reports no launcher item for the row.
 */
package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlinx.coroutines.Job;

import dralalio.launcher.R;

/** The now-playing row's views. */
public final class NowPlayingViewHolder extends ItemHolder {
    public final Context context;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView art;
    public final ImageView playButton;
    public final ToggleIconDrawable playingIcon;
    public final ToggleIconDrawable idleIcon;
    public Job artJob;

    public NowPlayingViewHolder(View itemView) {
        // The play view goes to the base holder here and is also kept below as playButton, so both
        // refer to the same view.
        super(itemView, itemView.findViewById(R.id.action_play), itemView.findViewById(R.id.action_skip_next),
                itemView.findViewById(R.id.action_skip_previous));
        this.context = itemView.getContext();
        this.title = itemView.findViewById(R.id.now_playing_title);
        this.subtitle = itemView.findViewById(R.id.now_playing_subtitle);
        this.art = itemView.findViewById(R.id.now_playing_art);
        this.playButton = itemView.findViewById(R.id.action_play);
        // The title colour is read once here, so a later change to the title's colour does not
        // reach either icon.
        this.playingIcon = new ToggleIconDrawable(true, title.getCurrentTextColor());
        this.idleIcon = new ToggleIconDrawable(false, title.getCurrentTextColor());
    }

    /** The now-playing row shows no launcher item. */
    @Override
    public LauncherItem getItem() {
        return null;
    }

    public void setArt(Drawable drawable, boolean animate) {
        // The animate flag is not used; the drawable is set straight away.
        art.setImageDrawable(drawable);
    }
}
