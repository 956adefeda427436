/*
 * Builds an AudioManager handle and one focus request for full audio focus gain, with usage and
 * content type left unknown. Nothing in this class requests or abandons focus itself.
 */
package app.backup;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

public final class AudioFocusHelper {
   public final AudioManager audioManager;
   public final AudioFocusRequest focusRequest;

   public AudioFocusHelper(Context context) {
      super();
      this.audioManager = ContextCompat.getSystemService(context, AudioManager.class);
      AudioAttributes attrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_UNKNOWN).setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).build();
      // Kept as a field so the same request object is on hand for any later request or abandon
      // call.
      this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attrs).build();
   }
}
