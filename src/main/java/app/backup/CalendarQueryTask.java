/*
 * When called, runs a prepared Room query on the provider's database. Kind 0 reads a single long,
 * and any other kind maps rows into EventRow objects. Each branch closes the cursor and releases
 * the query in finally, so the query must not be reused once call returns.
 */
package app.backup;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class CalendarQueryTask implements Callable {
   public final int kind;
   public final DatabaseProvider provider;
   public final RoomSQLiteQuery query;

   public CalendarQueryTask(DatabaseProvider provider, RoomSQLiteQuery query, int kind) {
      this.kind = kind;
      this.provider = provider;
      this.query = query;
   }

   @Override
   public final Object call() {
      int kind = this.kind;
      RoomSQLiteQuery query = this.query;
      DatabaseProvider provider = this.provider;
      switch (kind) {
         case 0: {
            Cursor cursor = DBUtil.query(provider.database, query, false);
            try {
               // An empty result gives 0 instead of null.
               return cursor.moveToFirst() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            } finally {
               cursor.close();
               query.release();
            }
         }
         default: {
            Cursor cursor = DBUtil.query(provider.database, query, false);
            ArrayList list;
            try {
               // Each lookup throws if its column is missing from the result, before any row is
               // read.
               int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
               int startTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
               int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
               int timeZoneOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_offset");
               int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
               // The list is presized to the row count.
               list = new ArrayList<>(cursor.getCount());
               while (cursor.moveToNext()) {
                  int type = cursor.getInt(typeIndex);
                  long startTime = cursor.getLong(startTimeIndex);
                  long duration = cursor.getLong(durationIndex);
                  int timeZoneOffset = cursor.getInt(timeZoneOffsetIndex);
                  int flags = cursor.getInt(flagsIndex);
                  // The constructor takes the values in a different order from the columns: type,
                  // time_zone_offset and flags come first, then start_time and duration.
                  list.add(new EventRow(type, timeZoneOffset, flags, startTime, duration));
               }
            } finally {
               cursor.close();
               query.release();
            }
            return list;
         }
      }
   }
}
