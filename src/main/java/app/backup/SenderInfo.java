/*
 * Plain mutable holder; each field starts null or false until a caller fills it in.
 */
package app.backup;

import android.graphics.drawable.Icon;

/** A message's sender. */
public final class SenderInfo {
    public CharSequence name;
    public Icon icon;
    public String uri;
    public String key;
    public boolean bot;
    public boolean important;
}
