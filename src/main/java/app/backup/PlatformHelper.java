/*
 * Static pass-throughs to platform and java.util APIs: content-URI triggers and delays on a
 * JobInfo builder, a comparator, priority queue and spliterator, the UTC time zone, and a
 * wallpaper set from a byte stream.
 */
package app.backup;

import android.app.WallpaperManager;
import android.app.job.JobInfo;
import android.icu.util.TimeZone;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class PlatformHelper {
   public static void addTriggerContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
      builder.addTriggerContentUri(uri);
   }

   public static JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int flags) {
      return new JobInfo.TriggerContentUri(uri, flags);
   }

   public static Comparator newComparator() {
      // Orders elements by the key SortKeyExtractors.DEFAULT extracts, compared with
      // SortKeyComparators.DEFAULT.
      return Comparator.comparing(SortKeyExtractors.DEFAULT, SortKeyComparators.DEFAULT);
   }

   public static PriorityQueue newPriorityQueue(Comparator comparator) {
      // Starts empty and polls the smallest element under the given comparator first.
      return new PriorityQueue(comparator);
   }

   public static void noop() {
   }

   public static void setTriggerMaxDelay(JobInfo.Builder builder, long durationMs) {
      builder.setTriggerContentMaxDelay(durationMs);
   }

   public static void setTriggerUpdateDelay(JobInfo.Builder builder, long durationMs) {
      builder.setTriggerContentUpdateDelay(durationMs);
   }

   public static Spliterator spliteratorOf(Collection collection) {
      // Declares the source ordered, null-free and unmodified during traversal; the spliterator
      // also reports SIZED and SUBSIZED from the collection's size.
      return Spliterators.spliterator(collection, Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE);
   }

   public static TimeZone utcTimeZone() {
      return TimeZone.getTimeZone("UTC");
   }

   public static void setWallpaperStream(WallpaperManager manager, ByteArrayInputStream stream, int which) throws IOException {
      // A null crop hint uses the whole image, true allows backup, and which picks the home or
      // lock wallpaper.
      manager.setStream(stream, null, true, which);
   }
}
