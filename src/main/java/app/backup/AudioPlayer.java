package app.backup;

import android.content.Context;
import android.media.AudioManager;

/** Playback that is held back while no audio output is connected. */
public final class AudioPlayer {
    /** Whether playback should run, and why it is held back (0 when it isn't). */
    public static final class PlaybackInfo {
        public boolean playWhenReady;
        public int suppressionReason;
    }

    /**
     * One instance for the player's life, updated in place, so a reference to it sees later
     * changes.
     */
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    private final AudioManager audioManager;

    public AudioPlayer(Context context) {
        audioManager = context.getSystemService(AudioManager.class);
    }

    public boolean hasSuitableOutput() {
        // Any output the system lists counts, built-in ones too; only an empty list means there is
        // none.
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).length > 0;
    }

    /** The change reason tells what asked for it; here only the state is kept. */
    public void updatePlayWhenReady(int changeReason, int suppressionReason, boolean playWhenReady) {
        playbackInfo.playWhenReady = playWhenReady;
        playbackInfo.suppressionReason = suppressionReason;
    }
}
