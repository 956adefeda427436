/*
 * Routes Android audio-device add and remove events to one of two targets, chosen by an integer
 * kind. With kind 0 the target is an AudioPlayer: adding a device lifts a suppression with reason
 * 3 once a suitable output exists, and removing one applies that suppression when no suitable
 * output remains. With any other kind the target is an AudioCapabilitiesTracker, which receives
 * freshly computed AudioCapabilities after each change. On removal, the tracker's routed device is
 * cleared first if it was among the removed devices.
 */
package app.backup;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.audio.AudioCapabilities;

public final class AudioDeviceCallbackAdapter extends AudioDeviceCallback {
    // 0: target is an AudioPlayer; any other kind: target is an AudioCapabilitiesTracker
    public int kind;
    public final Object target;

    public AudioDeviceCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Uses kind 1, so every callback takes the tracker branch.
     */
    public AudioDeviceCallbackAdapter(AudioCapabilitiesTracker tracker) {
        this(1, tracker);
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesAdded(AudioDeviceInfo[] audioDeviceInfoArr) {
        int i = this.kind;
        if (i != 0) {
            AudioCapabilitiesTracker tracker = (AudioCapabilitiesTracker) this.target;
            tracker.onCapabilitiesChanged(AudioCapabilities.getCapabilities(tracker.context, tracker.attributes, tracker.routedDevice));
        } else if (i == 0 && ((AudioPlayer) this.target).hasSuitableOutput()) {
            AudioPlayer player = (AudioPlayer) this.target;
            // Only suppression reason 3, the one set on device removal below, is lifted here;
            // other suppression reasons stay in place.
            if (player.playbackInfo.suppressionReason == 3) {
                player.updatePlayWhenReady(1, 0, player.playbackInfo.playWhenReady);
            }
        }
    }

    @Override // android.media.AudioDeviceCallback
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] audioDeviceInfoArr) {
        int i = this.kind;
        if (i == 0) {
            if (!((AudioPlayer) this.target).hasSuitableOutput()) {
                AudioPlayer player = (AudioPlayer) this.target;
                // Keeps the current playWhenReady and only sets suppression reason 3, so the
                // added-device path can later recognise and lift exactly this suppression.
                player.updatePlayWhenReady(1, 3, player.playbackInfo.playWhenReady);
            }
            return;
        }
        AudioDeviceInfo routedDevice = ((AudioCapabilitiesTracker) this.target).routedDevice;
        int sdkInt = Util.SDK_INT;
        int index = 0;
        int length = audioDeviceInfoArr.length;
        // The scan stops at the first match, so the routed device is cleared at most once and
        // capabilities are never computed for a device that was just removed.
        while (true) {
            if (index >= length) {
                break;
            } else if (Util.areEqual(audioDeviceInfoArr[index], routedDevice)) {
                ((AudioCapabilitiesTracker) this.target).routedDevice = null;
                break;
            } else {
                index++;
            }
        }
        AudioCapabilitiesTracker tracker = (AudioCapabilitiesTracker) this.target;
        tracker.onCapabilitiesChanged(AudioCapabilities.getCapabilities(tracker.context, tracker.attributes, tracker.routedDevice));
    }
}
