/*
 * Reads one boolean from the provider's SharedPreferences on the first getValue, keeps it in a
 * field, and serves later reads from that field without touching storage.
 */
package app.backup;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class CachedBooleanPreference {
  public boolean loaded;
  public boolean cachedValue;
  public final PrefsProvider prefs;
  public final String key;
  public final boolean defaultValue;

  public CachedBooleanPreference(PrefsProvider prefs, String key, boolean defaultValue) {
    this.prefs = prefs;
    Intrinsics.checkNotNull(key);
    this.key = key;
    this.defaultValue = defaultValue;
  }

  public final void setValue(boolean value) {
    SharedPreferences.Editor editor = this.prefs.getPreferences().edit();
    editor.putBoolean(this.key, value);
    // apply writes asynchronously but updates the in-memory preferences at once, so a first
    // getValue after this still reads the new value.
    editor.apply();
    this.cachedValue = value;
  }

  public final boolean getValue() {
    if (!this.loaded) {
      this.loaded = true;
      this.cachedValue = this.prefs.getPreferences().getBoolean(this.key, this.defaultValue);
    }
    return this.cachedValue;
  }
}
