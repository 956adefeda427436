package app.backup

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** A part of the home list whose items come and go; it tells [changeNotifier] when they change. */
abstract class BaseSection(@JvmField val root: RootNode, scope: SectionScope) {
    @JvmField
    val changeNotifier: ChangeNotifier = scope.changeNotifier

    abstract fun onStart()

    abstract fun stopListening()
}

/** What the home list's sections share. */
class SectionScope(@JvmField val changeNotifier: ChangeNotifier)

/** Tells its listeners which list changed. */
class ChangeNotifier {
    private val listeners = ArrayList<ServiceSource>()

    fun registerListener(listener: ServiceSource) {
        listeners += listener
    }

    fun notifyChanged(changes: Any) {
        for (listener in ArrayList(listeners)) listener.onDeviceListChanged(changes)
    }
}

/** Hears the Pro state and the changed lists. */
interface ServiceSource : FontChangeListener {
    fun onDeviceListChanged(changes: Any)
}

/** A section's items while it shows, and the row of each. */
interface DeviceSource {
    fun getDevices(): Collection<LauncherItem>

    fun createDeviceSession(item: LauncherItem): BaseItem?
}

enum class PromptKind { MEDIA_SECTION_PERMISSION_PROMPT }

enum class DialogResult { POSITIVE, NEGATIVE }

/** Says when its prompts may show and builds them. */
interface PromptSource {
    fun isPromptAllowed(type: PromptKind): Boolean

    fun buildPromptDialog(type: PromptKind, host: PromptHost): PromptSpec
}

/** Shows a source's prompt while the source allows it, and takes it away when it no longer does. */
class PromptHandler(private val host: PromptHost) {
    private val shown = HashMap<PromptKind, PromptSpec>()

    fun show(kind: PromptKind, source: PromptSource) {
        val allowed = source.isPromptAllowed(kind)
        val spec = shown[kind]
        if (allowed && spec == null) {
            shown[kind] = source.buildPromptDialog(kind, host).also { it.dialog.show() }
        } else if (!allowed && spec != null) {
            shown.remove(kind)
            spec.dialog.dismiss()
        }
    }
}

/** Where prompts show; their answers run in [scope]. */
class PromptHost(@JvmField val context: Context, @JvmField val scope: CoroutineScope) {
    @JvmField
    val builder = PromptBuilder()

    /** What the prompt's page works on, and the settings it stores to. */
    @JvmField
    var payload: Any? = null

    @JvmField
    var preferences: Any? = null
}

class PromptBuilder {
    fun render(host: PromptHost, message: Int, positive: Int, icon: Int, callback: suspend (DialogResult) -> Unit): PromptSpec {
        val answer = { result: DialogResult -> host.scope.launch { callback(result) }; Unit }
        return PromptSpec(AlertDialog.Builder(host.context).setIcon(icon).setMessage(message)
            .setPositiveButton(positive) { _, _ -> answer(DialogResult.POSITIVE) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer(DialogResult.NEGATIVE) }
            .create())
    }
}

class PromptSpec(@JvmField val dialog: AlertDialog)

/** Asks the user to connect the section's audio route: Bluetooth audio when [wirelessRequested], else headphones. */
open class RouteDialog(@JvmField val cancelable: Boolean, @JvmField val section: BluetoothAudioSection, private val wirelessRequested: Boolean) {
    fun build(host: PromptHost, callback: suspend (DialogResult) -> Unit): PromptSpec =
        host.builder.render(host, if (wirelessRequested) R.string.media_route_wireless else R.string.media_route_wired,
            android.R.string.ok, R.drawable.ic_ip_cat_music, callback)
}

/** The route check: the same question, answered only by its buttons. */
class RouteCheck(section: BluetoothAudioSection, wirelessRequested: Boolean) : RouteDialog(false, section, wirelessRequested)

/** Shows [dialog] and waits for the user's answer; cancelling it answers NEGATIVE. */
suspend fun CoroutineScope.awaitDialog(dialog: RouteDialog): DialogResult = suspendCancellableCoroutine { answer ->
    val spec = dialog.build(PromptHost(dialog.section.context, this)) { if (answer.isActive) answer.resume(it) }
    spec.dialog.setCancelable(dialog.cancelable)
    spec.dialog.setOnCancelListener { if (answer.isActive) answer.resume(DialogResult.NEGATIVE) }
    spec.dialog.show()
}

interface PermissionChecker {
    fun openPermissionSettings()
}

/** The app's runtime permissions; their settings are the app's details screen. */
class PermissionCheckerImpl(private val context: Context) : PermissionChecker {
    fun hasPermission(permission: String) = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Asks the user for [permission] (at once true when it is held) and waits for the answer. */
    suspend fun requestPermission(permission: String): Boolean = suspendCancellableCoroutine { answer ->
        var launcher: ActivityResultLauncher<String>? = null
        launcher = (context as ComponentActivity).activityResultRegistry.register("permission:$permission",
            ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            answer.resume(granted)
        }
        launcher.launch(permission)
    }

    override fun openPermissionSettings() {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }
}

interface FeatureFlags

/** One-time flags, as bits of one stored number. */
class FeatureFlagsImpl(private val preferences: SharedPreferences) : FeatureFlags {
    fun getFlag(flag: Long) = preferences.getLong("dralalio.launcher.key.FEATURE_FLAGS", 0L) and flag != 0L

    fun setFlag(value: Boolean, flag: Long) {
        val flags = preferences.getLong("dralalio.launcher.key.FEATURE_FLAGS", 0L)
        preferences.edit().putLong("dralalio.launcher.key.FEATURE_FLAGS", if (value) flags or flag else flags and flag.inv()).apply()
    }
}

/** The theme the section's rows follow. */
class DeviceMatcher(@JvmField val matchRule: ThemeSource)

interface ThemeSource

/** Hands the audio route broadcasts to the section. */
class AudioStateReceiver(private val section: BluetoothAudioSection) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = section.onAudioRouteChanged(intent)
}
