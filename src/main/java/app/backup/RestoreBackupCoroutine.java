/*
 * Restores a backup from a zip stream in a coroutine. It unpacks the entries into the restore
 * directory and reads backup_info.json. It checks the backup's version and that its user id
 * matches the signed-in account. Then it replaces the preferences file, empties and refills the
 * fonts directory, closes the database and finally copies the backed-up database file over the
 * live one. Unzip and info-file failures are wrapped in BackupException, and whatever escapes
 * invokeSuspend is rethrown unchecked through sneakyThrow.
 */
package app.backup;

import dralalio.launcher.backup.BackupException;
import dralalio.launcher.backup.BackupFileInfo;
import dralalio.launcher.niagarald.NiagaraldAccountManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import androidx.room.RoomDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.SerializationException;

public final class RestoreBackupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupManager backup;
    public final InputStream inputStream;

    public RestoreBackupCoroutine(BackupManager backupManager, InputStream inputStream, Continuation continuation) {
        super(2, continuation);
        this.backup = backupManager;
        this.inputStream = inputStream;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each continuation gets a fresh instance that carries the same manager and input stream.
        return new RestoreBackupCoroutine(this.backup, this.inputStream, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is discarded, so callers always receive Unit.
        RestoreBackupCoroutine coroutine = (RestoreBackupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // If the coroutine was resumed with a failure, it is rethrown here before any file
            // work starts.
            ResultKt.throwOnFailure(obj);
            File restoreDir = BackupManager.getRestoreDir(this.backup);
            BackupManager manager = this.backup;
            InputStream inputStream = this.inputStream;
            manager.getClass();
            try {
                // Closing this stream through closeFinally also closes the underlying inputStream.
                ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                try {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    while (true) {
                        if (nextEntry == null) {
                            break;
                        }
                        // The check below appends File.separator so that a sibling path is
                        // refused: with restoreDir /data/r, the entry "../rx/a" resolves to
                        // /data/rx/a, which starts with "/data/r" but not with "/data/r/".
                        File target = new File(restoreDir, nextEntry.getName());
                        // Reject entries that would escape the restore directory.
                        if (!target.getCanonicalPath().startsWith(restoreDir.getCanonicalPath() + File.separator)) {
                            throw new ZipException("Entry outside of target directory");
                        }
                        if (nextEntry.isDirectory()) {
                            target.mkdirs();
                        } else {
                            // Parent directories are created here as well, because a file entry
                            // can come before its directory entry or have none.
                            File parentFile = target.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                            OutputStream fileOutputStream = new FileOutputStream(target);
                            try {
                                byte[] buffer = new byte[8192];
                                int read = zipInputStream.read(buffer);
                                // read returns -1 at the end of the current entry, so this loop
                                // copies exactly one entry's bytes.
                                while (read >= 0) {
                                    fileOutputStream.write(buffer, 0, read);
                                    read = zipInputStream.read(buffer);
                                }
                            } catch (Throwable th) {
                                // closeFinally closes the output and attaches any close failure to
                                // th as a suppressed exception, and th is then rethrown.
                                CloseableKt.closeFinally(fileOutputStream, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(fileOutputStream, null);
                        }
                        nextEntry = zipInputStream.getNextEntry();
                    }
                } catch (Throwable th) {
                    CloseableKt.closeFinally(zipInputStream, th);
                    throw th;
                }
                CloseableKt.closeFinally(zipInputStream, null);
            } catch (ZipException e) {
                // ZipException is caught before IOException because it is a subclass; both are
                // wrapped the same way.
                throw new BackupException(null, e, 0, 5);
            } catch (IOException e2) {
                throw new BackupException(null, e2, 0, 5);
            }
            BackupManager manager2 = this.backup;
            manager2.getClass();
            BackupFileInfo backupFileInfo;
            try {
                // A missing info file surfaces as FileNotFoundException and malformed JSON as
                // SerializationException, and both are wrapped below.
                backupFileInfo = (BackupFileInfo) manager2.json.decodeFromString(BackupFileInfo.Companion.serializer(), TextFiles.readText(new File(restoreDir, "backup_info.json")));
            } catch (SerializationException e) {
                throw new BackupException(null, e, 0, 5);
            } catch (FileNotFoundException e) {
                throw new BackupException(null, e, 0, 5);
            }
            // A version above 1107 is refused before any live file is touched; 1107 itself is
            // accepted.
            if (backupFileInfo.version > 1107) {
                throw new BackupException(null, null, 1, 3);
            }
            PendingInvite signedInUser = ((NiagaraldAccountManager) manager2.niagaraldAuth).getSignedInUser();
            if (signedInUser == null) {
                throw new BackupException("Not signed in to Niagarald", null, 0, 6);
            }
            String userId = signedInUser.id.toString();
            // The ids are compared as strings, so a backup made under another account is rejected.
            if (!Intrinsics.areEqual(backupFileInfo.userId, userId)) {
                throw new BackupException(null, null, 2, 3);
            }
            File databaseFile = BackupManager.getDatabaseFile(this.backup);
            File preferencesFile = BackupManager.getPreferencesFile(this.backup);
            // Both live files must exist before anything is replaced; otherwise the restore stops
            // with the existing state untouched.
            if (!databaseFile.exists()) {
                throw new BackupException("Database file doesn't exist", null, 0, 6);
            }
            if (!preferencesFile.exists()) {
                throw new BackupException("Preferences file doesn't exist", null, 0, 6);
            }
            BackupManager.replaceDatabase(this.backup, databaseFile);
            BackupManager manager3 = this.backup;
            File preferencesBackup = new File(restoreDir, "preferences.xml");
            manager3.getClass();
            BackupManager.copyFile(preferencesBackup, preferencesFile, true);
            File fontsDir = ((FontManager) this.backup.fontManager).fontsDir;
            // The fonts directory is emptied even when the backup has no fonts folder, so a
            // restore from such a backup leaves no fonts.
            FileUtils.clearDirectory(fontsDir);
            File fontsBackup = new File(restoreDir, "fonts");
            if (fontsBackup.exists()) {
                FileUtils.copyDirectory(fontsBackup, fontsDir);
            }
            RoomDatabase appDatabase = this.backup.database;
            // Close the open database (close takes Room's write lock) so no reader or writer holds
            // it while its file is swapped.
            if (appDatabase.isOpen()) {
                appDatabase.close();
            }
            // SQLite keeps the write-ahead log and shared-memory index next to the database.
            // Deleting them stops stale journal pages from being applied to the database copied in
            // below.
            File walFile = new File(Intrinsics.stringPlus(databaseFile.getPath(), "-wal"));
            File shmFile = new File(Intrinsics.stringPlus(databaseFile.getPath(), "-shm"));
            if (walFile.exists()) {
                walFile.delete();
            }
            if (shmFile.exists()) {
                shmFile.delete();
            }
            BackupManager manager4 = this.backup;
            File databaseBackup = new File(restoreDir, "launcher.db");
            manager4.getClass();
            // The database is copied last, after the connection is closed and the sidecar files
            // are gone.
            BackupManager.copyFile(databaseBackup, databaseFile, true);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked exceptions such as BackupException or IOException pass through unwrapped,
            // even though invokeSuspend does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
