/*
 * Forwards MediaController callbacks into a NowPlayingItem. Playback changes go straight through,
 * while metadata changes replace the item's description and artwork and then refresh its art and
 * item state.
 */
package app.backup;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

/** Keeps the now-playing item in step with its session's state and metadata. */
public final class ControllerCallback extends MediaController.Callback {
    private final NowPlayingItem item;

    public ControllerCallback(NowPlayingItem item) {
        this.item = item;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        // A null state is ignored, so the item keeps its last playback state.
        if (state != null) {
            item.updatePlaybackState(state, true);
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        item.description = metadata != null ? metadata.getDescription() : null;
        // A missing description, or a description without an icon bitmap, clears the artwork to
        // null.
        item.iconDrawable = item.description != null && item.description.getIconBitmap() != null
                ? new BitmapDrawable(item.context.getResources(), item.description.getIconBitmap()) : null;
        item.updateArtState();
        item.updateItemState(false);
    }
}
