/*
 * Identifies an app by package name and an optional user profile; equality and hashing cover both,
 * so a key with no profile never equals one with a profile.
 */
package app.backup;

import android.os.UserHandle;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import java.util.Objects;

/** The package an app belongs to, and the user profile when it is known. */
public class AppKey {
    @ColumnInfo(name = "package_name")
    public final String packageName;
    @Ignore
    public final UserHandle userHandle;

    /**
     * The constructor Room uses, since the two-argument one is ignored; keys read from the table
     * have no profile.
     */
    public AppKey(String packageName) {
        this(packageName, null);
    }

    @Ignore
    public AppKey(String packageName, UserHandle userHandle) {
        this.packageName = packageName;
        this.userHandle = userHandle;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AppKey && packageName.equals(((AppKey) other).packageName)
                && Objects.equals(userHandle, ((AppKey) other).userHandle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, userHandle);
    }
}
