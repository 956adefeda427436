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
      // Usage 0 and content type 0 are passed as is to the builder.
      AudioAttributes attrs = new AudioAttributes.Builder().setUsage(0).setContentType(0).build();
      // The request is built once and kept so the same object can later be used to abandon focus.
      this.focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attrs).build();
   }
}
