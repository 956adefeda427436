/*
 * Builds a backup archive as a coroutine body: it checks for a signed-in session, writes a JSON
 * info file, then copies the database, the preferences file and any fonts into the backup
 * directory, and finally zips that directory into the stream given by the caller. The steps run in
 * this order, so each copy is taken only after the step it relies on, such as the database
 * checkpoint or the timestamp commit.
 */
package app.backup;

import android.content.SharedPreferences;

import dralalio.launcher.backup.BackupException;
import dralalio.launcher.backup.BackupFileInfo;

import dralalio.launcher.niagarald.AuthSession;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

// Suspend lambda that writes the backup info, the database, the preferences and the fonts into the
// backup directory and then zips that directory into the given stream.
public final class BackupCreator extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BackupManager manager;
    public final OutputStream zipStream;

    public BackupCreator(BackupManager launcher, OutputStream outputStream, Continuation continuation) {
        super(2, continuation);
        this.manager = launcher;
        this.zipStream = outputStream;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows at once if the value passed in is a failed result, so no file is written.
            ResultKt.throwOnFailure(obj);
            BackupManager launcher = this.manager;
            File backupDir = BackupManager.getBackupDir(launcher);
            File backupInfoFile = new File(backupDir, "backup_info.json");
            // This time is captured before the session check and stored in the info file. It can
            // differ from the later preference timestamp.
            long currentTimeMillis = System.currentTimeMillis();
            AuthSession session = launcher.authApi.getAuthSession();
            // Without a session the backup stops before anything is written to the backup
            // directory.
            if (session == null) {
                throw new BackupException("Not signed in to Niagarald", null, 0, 6);
            }
            String sessionId = session.id.toString();
            BackupFileInfo info = new BackupFileInfo(currentTimeMillis, sessionId);
            Json json = launcher.json;
            TextFiles.write(backupInfoFile, json.encodeToString(BackupFileInfo.Companion.serializer(), info));
            try {
                // lets the SQLException, which the call does not declare, be caught
                if (false) {
                    throw (SQLException) null;
                }
                // Runs before the database file is copied, so the copy is taken after the
                // checkpoint.
                launcher.database.getHelper().checkpoint();
            } catch (SQLException e) {
                throw new BackupException(null, e, 0, 5);
            }
            File databaseFile = BackupManager.getDatabaseFile(launcher);
            File databaseBackupFile = new File(backupDir, "launcher.db");
            BackupManager.copyFile(databaseFile, databaseBackupFile, false);
            // Called only after the copy has finished, with the source database file.
            BackupManager.finishDatabaseCopy(launcher, databaseFile);
            SharedPreferences.Editor editor = launcher.preferences.edit();
            editor.putLong("dralalio.launcher.key.BACKUP_TIMESTAMP", System.currentTimeMillis());
            // commit() writes synchronously, so the preferences file copied next already holds the
            // new backup timestamp.
            editor.commit();
            File preferencesFile = BackupManager.getPreferencesFile(launcher);
            File preferencesBackupFile = new File(backupDir, "preferences.xml");
            BackupManager.copyFile(preferencesFile, preferencesBackupFile, false);
            File fontsDir = launcher.fontManager.fontsDir;
            // When there is no fonts directory, the archive simply has no fonts entry.
            if (fontsDir.exists()) {
                FileUtils.copyDirectory(fontsDir, new File(backupDir, "fonts"));
            }

            OutputStream zipStream = this.zipStream;
            // The archive writes straight into the caller's stream, and closing it below also
            // closes that stream.
            ZipOutputStream zipOutputStream = new ZipOutputStream(zipStream);
            try {
                try {
                    BackupManager.zipDirectory(backupDir, zipOutputStream, null);
                } catch (ZipException e) {
                    throw new BackupException(null, e, 0, 5);
                } catch (IOException e) {
                    throw new BackupException(null, e, 0, 5);
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AutoCloseableKt.closeFinally(zipOutputStream, th);
                }
            }
            // Closes the stream on success, which finishes the archive.
            AutoCloseableKt.closeFinally(zipOutputStream, null);

            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance that shares the same manager and output stream.
        return new BackupCreator(this.manager, this.zipStream, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BackupCreator creator = (BackupCreator) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so it runs to the end here and returns Unit.
        creator.invokeSuspend(unit);
        return unit;
    }

    // throws any Throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original Throwable leaves unchanged.
        throw (T) thrown;
    }
}
