/*
 * Shows a typed secret command in a dialog and, once Run is pressed, runs it in a coroutine on the
 * given scope. Running branches on the command's kind: a shortcut sync on the IO dispatcher, or
 * writing one boolean preference taken from the command's path. Either success shows a short
 * toast, while a SecretCommandException raised on the way becomes an error dialog.
 */
package app.backup

import android.preference.PreferenceManager
import android.widget.Toast
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import dralalio.launcher.secretcmd.SecretCommandException
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The secret command's dialog ([DispatchLambda] 26); its Run button runs the command. */
fun showSecretCommand(activity: HomeActivity, command: SecretCommand, scope: CoroutineScope) {
    // The dialog is filled first; its positive listener is then set so the Run press launches
    // runSecretCommand on scope.
    DialogHelper.show(activity) { dialog ->
        DispatchLambda(command, 26, ActivityHolder(activity)).invoke(dialog)
        (dialog as DialogBuilder).positiveListener = { _: Any?, _: Any?, _: Any? -> scope.launch { runSecretCommand(activity, command) } }
        Unit
    }
}

/** Runs the command; one that can't run shows why ([SettingsActionLambda] 16). */
suspend fun runSecretCommand(activity: HomeActivity, command: SecretCommand) {
    try {
        when (command.kind) {
            CommandKind.SHORTCUT -> {
                // The sync runs off the main thread, and its result says whether it succeeded.
                val synced = withContext(Dispatchers.IO) {
                    ShortcutSync(activity, LauncherApplication.get(Database::class.java)).run()
                }
                // A false sync result joins the error path, showing the unknown-error text.
                if (!synced) throw SecretCommandException(activity.getString(R.string.error_unknown))
                Toast.makeText(activity, R.string.secret_command_done, Toast.LENGTH_SHORT).show()
            }
            CommandKind.PREF -> {
                // For a path of [KEY, true] this is true; "True" or "yes" give null, because the
                // strict parse is case-sensitive.
                val value = command.path.getOrNull(1)?.toBooleanStrictOrNull()
                // Any path length other than two, or an unreadable value, shows this usage text
                // and writes nothing.
                if (command.path.size != 2 || value == null) throw SecretCommandException("/pref.KEY.true|false")
                // The first path part is appended to the key prefix, so [KEY, true] stores true
                // under dralalio.launcher.key.KEY.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean("dralalio.launcher.key." + command.path[0], value).apply()
                Toast.makeText(activity, R.string.secret_command_done, Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: SecretCommandException) {
        // Only SecretCommandException is caught here; other exceptions reach the caller.
        DialogHelper.show(activity, SettingsActionLambda(16, e))
    }
}
