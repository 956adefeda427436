/*
 * Lets the user pick a font file through the system content picker, copies it into app storage and
 * applies it. importFont waits for the picker result and passes the returned Uri to
 * importTypeface. It then notifies the host callbacks or shows a failure dialog. importTypeface
 * reads the name and size through FileInfoReader, chooses fontsDir or noBackupDir by size, and
 * checks that the target stays inside that directory. It then copies the stream and loads the file
 * as a Typeface before handing it to the host.
 */
package app.backup

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.delay

class FontImporter(
    @JvmField val host: FontManager,
    config: FontImportConfig
) {
    @JvmField
    val activity = config.activity

    suspend fun importFont() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")

        val callbacks = host.callbacks

        // 5404 is the request code of the font picker
        val result = CoroutineHelper.awaitActivityResult(callbacks, intent, 5404)

        // A cancelled picker or a missing result returns silently, with no dialog.
        if (result == null || result.resultCode != Activity.RESULT_OK) {
            return
        }

        // A null Intent or Uri counts as a failed import, so the failure dialog is shown.
        val imported = result.data?.data?.let { importTypeface(it) } ?: false

        if (imported) {
            host.callbacks.onFontImported(host.host)
            delay(50L)
            DialogHelper.showError(activity, ReloadFontCallback(host))
        } else {
            DialogHelper.showError(activity, ErrorMessages.fontImportFailed)
        }
    }

    fun importTypeface(data: Uri): Boolean {
        // The setting is read but does not gate the import
        (host.settingsProvider as ProgressSource).getFontType().enabled

        val context = host.context

        val info = FileInfoReader.query(context, data) ?: return false

        // The display name becomes the file name; without one the import stops.
        val name = info.name as String? ?: return false

        val stream: InputStream? = try {
            context.contentResolver.openInputStream(data)
        } catch (_: FileNotFoundException) {
            null
        } catch (_: SecurityException) {
            null
        }

        if (stream == null) {
            return false
        }

        // Fonts up to 8 MB go to the fonts directory, larger ones to the no-backup directory
        val small = info.size <= 8_000_000L
        val cacheDir = host.fontsDir

        return try {
            cacheDir.mkdir()

            val noBackup = host.noBackupDir
            noBackup.mkdir()

            val dir = if (small) cacheDir else noBackup

            val file = File(dir, name)

            // Canonical paths resolve any .. or separators in the name. For example, dir /x/fonts
            // gives base /x/fonts/, so a name that resolves to /x/other fails the prefix test.
            if (!isInsideDir(dir, file)) {
                stream.close()
                return false
            }

            stream.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }

            val typeface: Typeface? = FontManager.loadTypefaceFromFile(file)

            // FileOutputStream has already overwritten any existing file of the same name, so the
            // deleted file is the new copy.
            if (typeface == null) {
                file.delete()
                false
            } else if (small && !host.trimFontCache(file)) {
                false
            } else {
                host.applyCustomFont(file, typeface)
                true
            }
        } catch (ex: Exception) {
            ErrorLogger.log(ex)
            false
        }
    }

    /**
     * The appended separator stops a sibling directory such as fonts2 from matching the prefix
     * fonts.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(base)
    }
}
