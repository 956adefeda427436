/*
 * Keeps the last audio capabilities reported for the routed output and passes a new set to the
 * listener only when it differs from the stored one.
 */
package app.backup;

import android.content.Context;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

/** Follows the audio capabilities of the output that playback is routed to; tells its listener of changes. */
public final class AudioCapabilitiesTracker {
    public final Context context;
    public final AudioAttributes attributes;
    public AudioDeviceInfo routedDevice;
    /**
     * Starts null until the first report arrives.
     */
    public AudioCapabilities capabilities;
    private final AudioCapabilitiesReceiver.Listener listener;

    public AudioCapabilitiesTracker(Context context, AudioAttributes attributes, AudioCapabilitiesReceiver.Listener listener) {
        this.context = context;
        this.attributes = attributes;
        this.listener = listener;
    }

    public void onCapabilitiesChanged(AudioCapabilities newCapabilities) {
        // The equals test filters repeated reports; the first report always passes, because equals
        // against null is false.
        if (!newCapabilities.equals(capabilities)) {
            capabilities = newCapabilities;
            listener.onAudioCapabilitiesChanged(newCapabilities);
        }
    }
}
