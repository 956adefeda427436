/*
 * Holds the application context and the services that a backup or restore needs, plus static
 * helpers for cache folders, data file paths, copying and zipping. The of method builds an
 * instance from the launcher's registered services. The getBackupDir and getRestoreDir methods
 * hand out freshly emptied cache folders, and zipDirectory packs a folder tree into a zip stream.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.LauncherApplication;
import dralalio.launcher.niagarald.AuthApi;
import dralalio.launcher.niagarald.NiagaraldAccountManager;
import dralalio.launcher.savesystem.Database;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlinx.serialization.json.Json;

/** Creates backups of the launcher's data and restores them (BackupCreator, RestoreBackupCoroutine). */
public final class BackupManager {
    public final Context context;
    public final AuthApi authApi;
    public final NiagaraldAccountManager niagaraldAuth;
    public final Json json;
    public final Database database;
    public final SharedPreferences preferences;
    public final FontManager fontManager;

    public BackupManager(Context context, AuthApi authApi, NiagaraldAccountManager niagaraldAuth, Database database,
                         SharedPreferences preferences, FontManager fontManager) {
        this.context = context;
        this.authApi = authApi;
        this.niagaraldAuth = niagaraldAuth;
        // Json.Default is kotlinx serialization's default configuration; it is fixed here rather
        // than passed in.
        this.json = Json.Default;
        this.database = database;
        this.preferences = preferences;
        this.fontManager = fontManager;
    }

    public static BackupManager of(Context context) {
        // The application context is kept, so the manager does not hold onto an activity passed
        // in.
        return new BackupManager(context.getApplicationContext(), LauncherApplication.get(AuthApi.class),
                LauncherApplication.get(NiagaraldAccountManager.class), LauncherApplication.get(Database.class),
                LauncherApplication.get(SharedPreferences.class), LauncherApplication.get(FontManager.class));
    }

    public static File getBackupDir(BackupManager manager) {
        // Every call wipes the folder, so a second call discards whatever an earlier caller wrote
        // there.
        return emptyDir(new File(manager.context.getCacheDir(), "backup"));
    }

    public static File getRestoreDir(BackupManager manager) {
        return emptyDir(new File(manager.context.getCacheDir(), "restore"));
    }

    private static File emptyDir(File dir) {
        // Deleting a missing folder is harmless; mkdirs then recreates it along with any missing
        // parents.
        FilesKt.deleteRecursively(dir);
        dir.mkdirs();
        return dir;
    }

    public static File getDatabaseFile(BackupManager manager) {
        return manager.context.getDatabasePath(Database.NAME);
    }

    public static File getPreferencesFile(BackupManager manager) {
        // Default shared preferences live in shared_prefs as the package name plus
        // "_preferences.xml", e.g. app.example_preferences.xml for package app.example.
        return new File(manager.context.getDataDir(), "shared_prefs/" + manager.context.getPackageName() + "_preferences.xml");
    }

    public static void copyFile(File source, File target, boolean overwrite) throws IOException {
        if (overwrite) {
            // With overwrite the target is replaced; without it, Files.copy throws
            // FileAlreadyExistsException when the target exists.
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Files.copy(source.toPath(), target.toPath());
        }
    }

    // Nothing is left to do once the copy has returned: the checkpoint before it made the file whole.
    public static void finishDatabaseCopy(BackupManager manager, File databaseFile) {
    }

    // The live database file is overwritten at the end of the restore, once Room has closed it.
    public static void replaceDatabase(BackupManager manager, File databaseFile) {
    }

    /** Adds the directory's files to the zip, named by their paths below it. */
    public static void zipDirectory(File dir, ZipOutputStream zip, String prefix) throws IOException {
        // The dir argument must be an existing, readable directory, since listFiles returns null
        // otherwise.
        for (File child : dir.listFiles()) {
            // A null prefix marks the root. A file b.txt inside sub becomes sub/b.txt, while
            // top-level files keep their bare names.
            String name = prefix == null ? child.getName() : prefix + "/" + child.getName();
            if (child.isDirectory()) {
                zipDirectory(child, zip, name);
            } else {
                // Each entry is opened, filled through an 8 KiB buffer and closed before the next
                // one. Directories get no entries of their own, so an empty folder leaves nothing
                // in the zip.
                zip.putNextEntry(new ZipEntry(name));
                try (InputStream in = new FileInputStream(child)) {
                    ByteStreamsKt.copyTo(in, zip, 8192);
                }
                zip.closeEntry();
            }
        }
    }
}
