/*
 * Exercises the backup round trip on Robolectric. setUp signs a user in and seeds three stores:
 * one shared preference, one row in the Room Preference table and one font file. createBackup runs
 * BackupCreator into an in-memory zip, and restore runs RestoreBackupCoroutine on those bytes. The
 * first test checks the zip's entries and user id, changes all three stores, restores, and checks
 * each store is back. The second test feeds restore a zip from another user, one with a higher
 * format version and one whose entry climbs out of its folder, and checks the BackupException and
 * that the preferences stay as they were.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import dralalio.launcher.backup.BackupException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    private Application app;
    private BackupManager manager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The tests reach the auth API, the preferences, the Room database and the fonts folder
        // through this manager, so backup and restore work on the same stores the test seeds.
        manager = BackupManager.of(app);
        // The first test expects backup_info.json to hold the name-based UUID of this account, as
        // userId below computes it.
        manager.authApi.signIn("alice");
        // commit rather than apply, so the value is written to the file synchronously before the
        // backup reads it.
        manager.preferences.edit().putString("theme", "dark").commit();
        offMain(() -> {
            // Raw SQL on the open helper seeds exactly one row; the restored table is later
            // checked by its row count, and the two placeholders are bound from the Object array.
            manager.database.getOpenHelper().getWritableDatabase()
                    .execSQL("INSERT INTO Preference(`key`, long_value) VALUES (?, ?)", new Object[] {"count", 5L});
            return null;
        });
        // mkdirs first, because writeText opens a file output stream that fails when the parent
        // folder does not exist.
        manager.fontManager.fontsDir.mkdirs();
        FilesKt.writeText(new File(manager.fontManager.fontsDir, "custom.ttf"), "font", Charsets.UTF_8);
    }

    @Test
    public void backupHoldsTheFourPartsAndRestoreBringsThemBack() throws Exception {
        byte[] zip = createBackup();
        List<String> entries = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // readAllBytes on a ZipInputStream stops at the end of the current entry, so only
            // backup_info.json's own bytes are read while the loop is positioned on it.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.add(entry.getName());
                if (entry.getName().equals("backup_info.json")) {
                    String info = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    assertTrue(info, info.contains(userId("alice")));
                }
            }
        }
        // containsAll allows extra entries but needs all four parts, with the font stored under
        // the fonts/ prefix.
        assertTrue(entries.toString(), entries.containsAll(List.of("backup_info.json", "launcher.db", "preferences.xml", "fonts/custom.ttf")));

        // Each store is changed after the backup so the restore has something to undo: theme
        // becomes light, the font file is deleted and the Preference table is emptied.
        manager.preferences.edit().putString("theme", "light").commit();
        new File(manager.fontManager.fontsDir, "custom.ttf").delete();
        offMain(() -> {
            manager.database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM Preference");
            return null;
        });
        restore(zip);

        assertEquals("dark", reloadedPreferences().getString("theme", null));
        assertTrue(new File(manager.fontManager.fontsDir, "custom.ttf").exists());
        // A count of 1 means the single seeded row is back after the table was emptied.
        assertEquals(1L, (long) offMain(() -> {
            try (Cursor cursor = manager.database.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM Preference")) {
                cursor.moveToFirst();
                return cursor.getLong(0);
            }
        }));
    }

    @Test
    public void restoreRefusesAnotherUsersBackupAndNewerFormatAndEntriesOutsideItsFolder() throws Exception {
        byte[] alices = createBackup();
        manager.preferences.edit().putString("theme", "light").commit();
        manager.authApi.signIn("bob");
        // Reason 2 comes from alice's user id in a backup restored while bob is signed in; the
        // theme still reads light, so nothing was written.
        assertEquals(2, failure(() -> restore(alices)).reason);
        assertEquals("light", reloadedPreferences().getString("theme", null));

        // A hand-built zip holding only backup_info.json for bob, so the user check passes and
        // only version 1108 can cause the refusal, which carries reason 1.
        byte[] newer = zipOf("backup_info.json", "{\"time\":1,\"userId\":\"" + userId("bob") + "\",\"version\":1108}");
        assertEquals(1, failure(() -> restore(newer)).reason);

        // The entry name ../escaped.txt resolves outside the restore folder; the refusal wraps a
        // ZipException as its cause and the preferences are left unchanged.
        BackupException outside = failure(() -> restore(zipOf("../escaped.txt", "x")));
        assertTrue(outside.getCause() instanceof ZipException);
        assertEquals("light", reloadedPreferences().getString("theme", null));
    }

    private byte[] createBackup() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // BackupCreator writes into out on the worker thread; toByteArray runs only after offMain
        // has waited for it to end.
        offMain(() -> new BackupCreator(manager, out, null).invoke(null, null));
        return out.toByteArray();
    }

    private Object restore(byte[] zip) throws Exception {
        // A BackupException thrown by the coroutine reaches the caller unwrapped, because offMain
        // rethrows the cause.
        return offMain(() -> new RestoreBackupCoroutine(manager, new ByteArrayInputStream(zip), null).invoke(null, null));
    }

    private android.content.SharedPreferences reloadedPreferences() {
        // The preferences are fetched by name with MODE_MULTI_PROCESS so the file on disk is read
        // again, and the restored value is seen rather than a cached one.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    private static String userId(String account) {
        // nameUUIDFromBytes gives a name-based UUID, so the same account name always yields the
        // same id.
        return UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static byte[] zipOf(String name, String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which writes the zip's central directory before
        // toByteArray reads the bytes.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /**
     * Returns the BackupException that job throws; any other exception propagates, and a normal
     * return fails the test with an AssertionError.
     */
    private static BackupException failure(Callable<?> job) throws Exception {
        try {
            job.call();
        } catch (BackupException e) {
            return e;
        }
        throw new AssertionError("no BackupException");
    }

    // Room refuses the main thread, as the app's jobs run on the IO dispatcher.
    private static <T> T offMain(Callable<T> job) throws Exception {
        try {
            // Each call creates a new single-thread executor and blocks on get until the job has
            // finished.
            return Executors.newSingleThreadExecutor().submit(job).get();
        } catch (ExecutionException e) {
            // Rethrowing the cause instead of the ExecutionException lets callers such as failure
            // catch BackupException directly.
            throw (Exception) e.getCause();
        }
    }
}
