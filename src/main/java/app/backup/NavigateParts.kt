package app.backup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.widget.EditText
import android.widget.Toast
import android.preference.PreferenceManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.textfield.TextInputLayout
import dralalio.launcher.LauncherApplication
import dralalio.launcher.R
import dralalio.launcher.backend.weather.model.WeatherLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// The parts that NavigateBlock's and ClickActionLambda's cases call.

/** Where an option's click runs: the menu's context and scope, the store its changes go to, and the list's refresh. */
class ActivityHost(@JvmField val context: Context, @JvmField val scope: CoroutineScope, @JvmField val target: ItemStore,
    @JvmField val refresh: () -> Unit)

/** Puts the text on the clipboard and says so. */
private fun copy(context: Context, text: CharSequence) {
    /**
     * The copied text serves as both the clip's label and its content.
     */
    context.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(text, text))
}

/** The hide dialog's "don't show the app in the search either" check; the hide itself is [ConfirmAction] 14. */
class AddLambda(private val item: LauncherItem, continuation: Continuation<*>?) : (Any?, Any?) -> Any? {
    /**
     * The check starts ticked and stays so unless the dialog reports false.
     */
    @JvmField
    var checked = true

    override fun invoke(dialog: Any?, checked: Any?): Any? {
        // A value that is not a Boolean is ignored, which leaves the last state in place.
        if (checked is Boolean) this.checked = checked
        return Unit
    }
}

/** Removes an imported font file (the font removal dialog's Okay). */
class DeleteLambda(private val file: File, continuation: Continuation<*>?, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * This returns File.delete's result, which is false when the file was missing or could not be
     * removed.
     */
    override fun invoke(dialog: Any?, view: Any?, continuation: Any?): Any? = file.delete()
}

/** Resumes the continuation with the task's result (the current location). */
class ContinuationCallback(private val kind: Int, private val continuation: Continuation<Any?>) : (Any?) -> Any? {
    /**
     * A continuation resumes only once; resuming the same one again throws IllegalStateException.
     */
    override fun invoke(value: Any?): Any? = continuation.resume(value)
}

/**
 * Bridges a Play services task's success to a function; the result passed on may be null.
 */
class SuccessListenerAdapter(private val callback: (Any?) -> Any?) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}

/** Resumes the continuation with the task's failure. */
class FailureListenerAdapter(private val kind: Int, private val continuation: Continuation<Any?>) : OnFailureListener {
    /**
     * The awaiting coroutine gets this exception thrown at the point where it suspended.
     */
    override fun onFailure(e: Exception) = continuation.resumeWithException(e)
}

/** The fixed weather location dialog's submit: searches the typed place, stores the match and closes the dialog. */
class LocationSubmitLambda(private val found: ValueHolder, private val kind: Int, private val dialog: LocationDialog) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(builder: Any?, field: Any?, continuation: Any?): Any? {
        // The field must be an EditText; any other view throws ClassCastException.
        val input = field as EditText
        dialog.scope.launch {
            // This assumes the field sits two levels inside a TextInputLayout, and any other
            // nesting throws ClassCastException.
            searchLocation(input, found, LauncherApplication.koin.get(), input.parent.parent as TextInputLayout, dialog)
            (found.value as WeatherLocation?)?.let {
                // This runs after searchLocation returns, in the same coroutine, and when found
                // holds no location nothing is saved.
                saveLocation(TextSource(LauncherApplication.koin.get()), WEATHER_LOCATION_KEY,
                    Json.encodeToString(WeatherLocation.serializer(), it), dialog)
            }
        }
        // Returns at once, while the search and the save finish later in the dialog's scope.
        return Unit
    }
}

/** What the notification troubleshooting page's options are for. */
interface Receiver

/** The notification troubleshooting options: 0 the battery optimisation settings, 1 the maker's auto-start screen. */
class BatteryLambda(private val receiver: Receiver?, private val context: Context, private val kind: Int) : ViewClickListener {
    override fun onClick(event: ClickEvent) {
        // Kind 0 opens the battery optimisation list; any other kind asks for the auto-start
        // intent and does nothing when there is none.
        val intent = if (kind == 0) Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS) else ColorUtils.getAutoStartIntent() ?: return
        ActivityLauncher.launch(context, intent, null)
    }
}

/** The app's settings. */
class SettingsProvider(private val context: Context) {
    /**
     * These are the same default preferences that NotificationViewModel reads, so the batching
     * setting lives here too.
     */
    fun getSharedPreferences() = PreferenceManager.getDefaultSharedPreferences(context)
}

/** A colour row's icon: the colour. */
class ColorLambda(private val color: Int, continuation: Continuation<*>?) : (Any?, Any?, Any?) -> Any? {
    /**
     * A new drawable is made on each call, so no two rows share one.
     */
    override fun invoke(scope: Any?, context: Any?, continuation: Any?): Any? = StyledIcon(ColorDrawable(color), null, 1f)
}

/** A colour row's tap: its hex code in [NavigateBlock] 2's dialog, whose Copy copies it. */
class HexLambda(private val kind: Int, private val hex: String) : ViewClickListener {
    /**
     * Each tap builds a new dialog from the tapped view's context.
     */
    override fun onClick(event: ClickEvent) = DialogHelper.show(event.view.context, NavigateBlock(hex, kind, hex))
}

/** Copies the text (kind 13). */
internal fun copyText(context: Context, text: CharSequence) = copy(context, text)

// Case 15's lookup: each item is resolved by [source], then its key by [resolve].
interface Key

interface KeyedItem {
    fun key(): Key
}

/**
 * Because this is a fun interface, a lambda can stand in for the source.
 */
fun interface ItemSource {
    fun resolve(item: KeyedItem): Any
}

abstract class Resolver(@JvmField val source: ItemSource) {
    /**
     * The result is nullable because a key may resolve to nothing.
     */
    abstract fun resolve(key: Key): Any?
}
