/*
 * Looks up a track output by type, treating trackTypes and tracks as parallel arrays. The first
 * index whose type matches selects the SampleQueue at that index. An unmatched type is logged and
 * gets a DiscardingTrackOutput, so its samples are dropped instead of failing.
 */
package app.backup;

import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.TrackOutput;

public final class TrackTypeMap implements TrackOutputLookup {
  public final int[] trackTypes;
  public final SampleQueue[] tracks;

  public TrackTypeMap(int[] trackTypes, SampleQueue[] tracks) {
    this.trackTypes = trackTypes;
    this.tracks = tracks;
  }

  public final TrackOutput trackForType(int trackType) {
    int i = 0;
    while (true) {
      if (i < this.trackTypes.length) {
        // For trackTypes {1, 2} and type 2 the loop stops at i = 1 and returns tracks[1]; with
        // duplicate types the lowest index wins.
        if (trackType == this.trackTypes[i]) {
          return this.tracks[i];
        }
        i++;
      } else {
        StringBuilder stringBuilder = new StringBuilder().append("Unmatched track of type: ").append(trackType);
        LogUtil.log(stringBuilder.toString());
        // A new discarding output is returned on every unmatched call.
        return new DiscardingTrackOutput();
      }
    }
  }
}
