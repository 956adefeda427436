/*
 * Stores two untyped slots whose meaning depends on which constructor ran: synchronized weak maps
 * of pending callbacks, a locale list with a letter map, a weight map with its sorted keys, a Room
 * database, or plain key and value strings. Each method casts the slots to the types it expects
 * without checking kind, so a method called on a holder built for another purpose fails with a
 * ClassCastException. Only the locale constructors call loadLocaleMappings, which later calls may
 * repeat to rebuild the letter map from the current default locales.
 */
package app.backup;

import android.animation.Animator;
import android.database.Cursor;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.RemoteException;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.room.RoomDatabase;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class Holder implements ValueTask, ListenerRegistration, ErrorResponseListener {
   /**
    * Only toString reads this, to pick the weight map form for kind 4.
    */
   public final int kind;
   /**
    * Its type depends on the constructor used, so every reader must cast it to what that
    * constructor stored.
    */
   public Object primary;
   public Object secondary;

   public Holder() {
      this.kind = 6;
   }

   public Holder(int kind) {
      this.kind = kind;
      // Each map is wrapped for synchronization, and failPendingCallbacks copies each one while
      // holding its lock.
      if (kind == 8) {
         this.primary = Collections.synchronizedMap(new WeakHashMap());
         this.secondary = Collections.synchronizedMap(new WeakHashMap());
      } else if (kind != 7 && kind != 13 && kind != 14) {
         // kinds 7, 13 and 14 start with both fields empty
         this.primary = EmptyLocales.instance;
         // The map must exist before loadLocaleMappings runs, because that method clears it and
         // fills it as a Map.
         this.secondary = new LinkedHashMap();
         loadLocaleMappings();
      }
   }

   public Holder(Animator animator) {
      this.kind = 2;
      this.primary = null;
      this.secondary = animator;
   }

   public Holder(Animation animation) {
      this.kind = 2;
      this.primary = animation;
      this.secondary = null;
   }

   public Holder(TextView textView) {
      this.kind = 1;
      // Throws NullPointerException on a null view before anything is stored.
      textView.getClass();
      this.primary = textView;
   }

   public Holder(WorkDatabase database) {
      this.kind = 0;
      this.primary = database;
      this.secondary = new ExecutorTask(this, database, 1);
   }

   public Holder(RequestDispatcher dispatcher, String name) {
      this.kind = 11;
      this.primary = name;
      this.secondary = dispatcher;
   }

   public Holder(ConfigSource source) {
      this.kind = 15;
      this.secondary = Collections.synchronizedMap(new HashMap());
      this.primary = source;
   }

   public Holder(Object primary, int kind, Object secondary) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * For example, {"a": 0.5, "b": -1.0, "c": 2.0} keeps a as 0.5 and c as 1.0 and drops b, and the
    * key list becomes a and c, ordered by LocaleComparator.
    */
   public Holder(Map weights) {
      this.kind = 4;
      this.primary = new WeightMap();
      this.secondary = new ArrayList();
      weights.getClass();
      WeightMap weightMap = (WeightMap)this.primary;
      weightMap.ensureCapacity(weights.size());
      Iterator iterator = weights.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry entry = (Entry)iterator.next();
         // non-positive weights are skipped, the rest are capped at 1
         if (!((Float)entry.getValue() <= 0.0F)) {
            WeightMap target = (WeightMap)this.primary;
            String key = (String)entry.getKey();
            float weight = Math.min(1.0F, (Float)entry.getValue());
            target.put(key, weight);
         }
      }

      ((ArrayList)this.secondary).clear();
      // The key list is rebuilt from the weight map, so it always holds exactly the map's keys.
      ArrayList keys = (ArrayList)this.secondary;
      keys.ensureCapacity(((WeightMap)this.primary).size);
      ((ArrayList)this.secondary).addAll(((WeightMap)this.primary).keySet());
      Collections.sort((ArrayList)this.secondary, new LocaleComparator(2, this));
   }

   @Override
   public final Object checkSessionStatus() {
      // Returns TRUE when the bundle has no session id or the store does not know it, and FALSE
      // when the stored status is 6. Otherwise it returns TRUE only when moving from the stored
      // status to the first pack's reported status is not a valid transition.
      SessionStore store = (SessionStore)this.primary;
      Bundle bundle = (Bundle)this.secondary;
      store.getClass();
      int sessionId = bundle.getInt("session_id");
      Boolean result;
      if (sessionId == 0) {
         result = Boolean.TRUE;
      } else {
         HashMap sessions = store.sessions;
         if (!sessions.containsKey(sessionId)) {
            result = Boolean.TRUE;
         } else {
            SessionEntry entry = (SessionEntry)sessions.get(sessionId);
            if (entry.info.status == 6) {
               result = Boolean.FALSE;
            } else {
               // Only the first pack name is read, and any further packs in the bundle are not
               // checked.
               List packNames = bundle.getStringArrayList("pack_names");
               if (packNames == null || packNames.isEmpty()) {
                  throw new PackStateException("Session without pack received.");
               }

               int packStatus = bundle.getInt(BundleKeys.forPack("status", (String)packNames.get(0)));
               result = !PackStates.isValidTransition(entry.info.status, packStatus);
            }
         }
      }

      return result;
   }

   /**
    * A message without a "name" is ignored, and a missing "params" bundle becomes an empty one,
    * whose origin is null, so the event goes to the secondary listener.
    */
   public final void onAnalyticsMessage(int id, Bundle extras) {
      String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", id, extras);
      Log.isLoggable("FirebaseCrashlytics", 2);
      String name = extras.getString("name");
      if (name != null) {
         Bundle params = extras.getBundle("params");
         if (params == null) {
            params = new Bundle();
         }

         AnalyticsListener listener;
         // events whose origin is "clx" go to the primary listener
         if ("clx".equals(params.getString("_o"))) {
            listener = (AnalyticsListener)this.primary;
         } else {
            listener = (AnalyticsListener)this.secondary;
         }

         // The chosen listener may be null, and then the event is dropped.
         if (listener != null) {
            listener.onEvent(params, name);
         }
      }

   }

   @Override
   public final void registerListener() {
      SessionRegistry registry = (SessionRegistry)this.primary;
      ListenerRequest request = (ListenerRequest)this.secondary;

      try {
         if (false) {
            throw (RemoteException) null;
         }
         // Passes the request held in the secondary slot with true and a new ResultCallback.
         registry.register(request, true, new ResultCallback());
      } catch (RemoteException e) {
      }

   }

   public final void failPendingCallbacks(boolean all, Status status) {
      HashMap pending;
      // Copying each map under its own lock lets the loops run without holding either lock and
      // keeps them safe from concurrent edits to the live maps.
      synchronized((Map)this.primary) {
         pending = new HashMap((Map)this.primary);
      }

      HashMap callbacks;
      synchronized((Map)this.secondary) {
         callbacks = new HashMap((Map)this.secondary);
      }

      Iterator pendingIterator = pending.entrySet().iterator();

      while(pendingIterator.hasNext()) {
         Entry entry = (Entry)pendingIterator.next();
         if (all || (Boolean)entry.getValue()) {
            PendingKeys.requireKey(entry.getKey());
            throw null;
         }
      }

      Iterator callbackIterator = callbacks.entrySet().iterator();

      while(callbackIterator.hasNext()) {
         Entry entry = (Entry)callbackIterator.next();
         // A callback is picked when all is true or its Boolean flag is true, and each one picked
         // gets an ApiException wrapping the same status.
         if (all || (Boolean)entry.getValue()) {
            ((ResultCallback)entry.getKey()).onFailure(new ApiException(status));
         }
      }

   }

   /**
    * Returns null when no row matches the key or when long_value is SQL NULL.
    */
   public final Long getLongPreference(String key) {
      SqlStatement statement = SqlStatement.acquire(1, "SELECT long_value FROM Preference where `key`=?");
      statement.bindString(1, key);
      ((RoomDatabase)this.primary).assertNotSuspendingTransaction();
      Long value = null;
      Cursor cursor = CursorHelper.query((RoomDatabase)this.primary, statement, false);

      Long result;
      try {
         if (cursor.moveToFirst() && !cursor.isNull(0)) {
            value = Long.valueOf(cursor.getLong(0));
         }

         result = value;
      } finally {
         // Closing in finally releases the cursor and statement even if reading the row throws.
         cursor.close();
         statement.release();
      }

      return result;
   }

   /**
    * Room rolls back in endTransaction unless setTransactionSuccessful was reached, so an
    * exception from writeValue discards the block's writes.
    */
   public final void runInTransaction(TransactionBlock block) {
      ((RoomDatabase)this.primary).beginTransaction();
      ((RoomDatabase)this.primary).assertNotSuspendingTransaction();

      try {
         ((ScopedWriter)this.secondary).writeValue(block);
         ((RoomDatabase)this.primary).setTransactionSuccessful();
      } finally {
         ((RoomDatabase)this.primary).endTransaction();
      }

   }

   @Override
   public final void onErrorResponse(String url, int code, Throwable error, byte[] body, Map headers) {
      ((RequestDispatcher)this.secondary).dispatch(true, code, error, body);
   }

   public final void loadLocaleMappings() {
      List locales;
      if (PlatformSupport.supportsLocaleList) {
         LocaleHelper.Companion.getClass();
         locales = LocaleListConverter.fromLocales(LocaleList.getDefault());
      } else {
         locales = Collections.singletonList(Locale.getDefault());
      }

      // The letter map is cleared below, so it reflects only the current locale list, not earlier
      // calls.
      this.primary = locales;
      ((Map)this.secondary).clear();
      Map letters = (Map)this.secondary;

      // walk from the least preferred locale so that the preferred ones win
      for (int i = locales.size() - 1; i >= 0; i--) {
         String language = ((Locale)locales.get(i)).getLanguage();
         // Locales whose language is null add nothing.
         if (language == null) {
            continue;
         }

         DiacriticMode distinct = DiacriticMode.DISTINCT;
         switch (language) {
            case "da":
            case "nb":
            case "nn":
            case "no":
               letters.put('\u00e6', distinct);
               letters.put('\u00f8', distinct);
               letters.put('\u00e5', distinct);
               break;
            case "sv":
            case "fi":
               letters.put('\u00e5', distinct);
               letters.put('\u00e4', distinct);
               letters.put('\u00f6', distinct);
               break;
            case "es":
            case "fil":
               letters.put('\u00f1', distinct);
               break;
            case "de":
               DiacriticMode withLetter = DiacriticMode.WITH_LETTER;
               letters.put('\u00e4', withLetter);
               letters.put('\u00f6', withLetter);
               letters.put('\u00fc', withLetter);
               break;
            default:
               break;
         }
      }

   }

   @Override
   public final String toString() {
      switch (this.kind) {
         case 4:
            return ((WeightMap)this.primary).toString();
         default:
            return super.toString();
      }
   }

   /**
    * With both slots null it throws "Missing required properties: key value", and with only the
    * value missing the message ends in " value".
    */
   public final SessionResult build() {
      String missing = "";
      if (this.primary == null) {
         missing = "" + " key";
      }

      String allMissing = missing;
      if (this.secondary == null) {
         allMissing = missing + " value";
      }

      if (allMissing.isEmpty()) {
         // Both slots are cast to String here, so they must hold strings or be null.
         return new SessionResult((String)this.primary, (String)this.secondary);
      } else {
         throw new IllegalStateException("Missing required properties:" + allMissing);
      }
   }
}
