/*
 * Shows a media section's device list only while the section is visible and a wired headset or
 * Bluetooth A2DP output is present. The section is visible when the media list is non-empty and
 * the permission source is enabled. When it becomes visible, refreshAudioState scans AudioManager
 * outputs once and registers a broadcast receiver; hiding the section unregisters it. The initial
 * scan, route broadcasts passed to onAudioRouteChanged and visibility flips all recompute
 * availability through updateMediaAvailable. The section also supplies the media permission
 * prompt, which is gated by a feature flag that showPromptIfNeeded sets once the Bluetooth
 * permission is granted.
 */
package app.backup

import android.Manifest
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.CoroutineScope

/**
 * Media section that shows its devices while a wired headset or a Bluetooth A2DP device is connected.
 */
class BluetoothAudioSection(
    root: RootNode,
    registry: Favorites,
    scope: SectionScope,
    internal val context: Context,
    private val coroutineScope: CoroutineScope,
    private val permissionState: ProgressSource,
    private val mediaState: ProductCatalog,
    private val permissionChecker: PermissionChecker,
    serviceLocator: SectionScope,
    private val listenerRegistry: ComponentImpl,
    private val promptHandler: PromptHandler,
    private val featureFlags: FeatureFlags,
    private val dispatcher: EventDispatcher,
    private val deviceMatcher: DeviceMatcher,
) :
    BaseSection(root, scope), PromptSource, DeviceSource, ServiceSource {

    companion object {
        /**
         * Requests the Bluetooth permission. Once it is granted, registers a listener,
         * sets the prompt flag and refreshes the prompt.
         */
        suspend fun showPromptIfNeeded(section: BluetoothAudioSection, wirelessRequested: Boolean) {
            // Below API 31 the request returns true without asking; a refusal returns before any
            // listener or flag is touched.
            val bluetoothPermissionGranted = section.requestBluetoothPermission()
            if (!bluetoothPermissionGranted) {
                return
            }

            val permissionListener = PermissionGrantedListener(
                wirelessRequested,
                section.dispatcher.key,
            )
            // Once flag 8192L is set, isPromptAllowed rejects MEDIA_SECTION_PERMISSION_PROMPT, so
            // the prompt is refreshed only after the flag changes.
            section.listenerRegistry.register(permissionListener)
            (section.featureFlags as FeatureFlagsImpl).setFlag(true, 8192L)
            section.promptHandler.show(PromptKind.MEDIA_SECTION_PERMISSION_PROMPT, section)
        }
    }

    /**
     * True when the section is visible and a headset or A2DP device is connected.
     */
    private var mediaAvailable = false
    /**
     * The cast requires registry to be a NodeRegistry; any other implementation throws
     * ClassCastException here.
     */
    private val deviceList = (registry as NodeRegistry).mediaApps
    /**
     * Both route flags start false and are compared against fresh values, so availability is
     * recomputed only when one actually changes.
     */
    private var wiredHeadsetConnected = false
    private var bluetoothA2dpConnected = false
    /**
     * Below API 23 there is no manager, so the output scan finds nothing and the route flags keep
     * their values.
     */
    private val audioManager = if (VersionChecks.isApi23OrLater) {
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    } else {
        null
    }
    private val audioReceiver = AudioStateReceiver(this)
    /**
     * Guards against registering or unregistering the receiver twice; refreshAudioState also uses
     * it to scan only once per registration.
     */
    private var receiverRegistered = false
    private var visible = false

    init {
        AuthorityValidator.register(permissionState, this)

        /**
         * Register for runtime device change notifications.
         */
        serviceLocator.changeNotifier.registerListener(this)
    }

    /**
     * Hiding the section returns an empty list instead of changing deviceList.
     */
    override fun getDevices(): Collection<LauncherItem> {
        return if (mediaAvailable) {
            deviceList
        } else {
            emptyList()
        }
    }

    /**
     * When the Device list changes runtime, check if we need to display/hide the section.
     */
    override fun onSettingsChanged(changeType: PendingInviteStatus) {
        updateVisibility()
    }

    override fun onDeviceListChanged(changes: Any) {
        // Compared by equality, so only a change to the media list re-evaluates visibility.
        val isMediaDeviceChange = changes == deviceList
        if (!isMediaDeviceChange) {
            return
        }

        updateVisibility()
    }

    override fun createDeviceSession(item: LauncherItem): BaseItem? {
        if (!mediaAvailable) {
            return null
        }

        // indexOf gives -1 for an item not in the list, which yields null; an item at index 2
        // yields WallpaperIconItem(2, ...).
        val idx = deviceList.indexOf(item)
        return if (idx >= 0) {
            WallpaperIconItem(idx, item, deviceMatcher.matchRule)
        } else {
            null
        }
    }

    override fun onStart() {
        // Does nothing unless the section is visible and the receiver is not yet registered.
        refreshAudioState()
    }

    override fun stopListening() {
        // Visibility and route flags are left as they are, so the next onStart rescans outputs and
        // registers again.
        if (receiverRegistered) {
            context.unregisterReceiver(audioReceiver)
            receiverRegistered = false
        }
    }

    /**
     * Whether a prompt is allowed to show.
     */
    override fun isPromptAllowed(type: PromptKind): Boolean {
        return when (type) {
            PromptKind.MEDIA_SECTION_PERMISSION_PROMPT -> {
                // Requires visibility, hasBluetoothConnectPermission() returning true and flag
                // 8192L still unset; any other PromptKind throws SwitchCaseException.
                visible && hasBluetoothConnectPermission() && !(featureFlags as FeatureFlagsImpl).getFlag(8192L)
            }
            else -> throw SwitchCaseException(type)
        }
    }

    override fun buildPromptDialog(type: PromptKind, host: PromptHost): PromptSpec {
        return when (type) {
            PromptKind.MEDIA_SECTION_PERMISSION_PROMPT -> {
                // The dialog's result is delivered to onPermissionDialogResult.
                host.builder.render(
                    host = host,
                    message = R.string.dialog_permission_required_nearby_devices_music,
                    positive = R.string.button_more,
                    icon = R.drawable.ic_ip_cat_music,
                    callback = this::onPermissionDialogResult
                )
            }
            else -> throw SwitchCaseException(type)
        }
    }

    /**
     * Tracks current audio route state (wired headset / Bluetooth A2DP).
     */
    private fun refreshAudioState() {
        // While registered, broadcasts keep the flags current; while hidden, nothing is tracked.
        if (receiverRegistered || !visible) {
            return
        }

        val manager = if (VersionChecks.isApi23OrLater) audioManager else null
        val outputs = manager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS) ?: emptyArray()
        var wired = false
        var a2dp = false

        // With outputs [speaker, wired headset], wired becomes true and a2dp stays false; other
        // device types are ignored.
        for (device in outputs) {
            when (device.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
                AudioDeviceInfo.TYPE_WIRED_HEADSET,
                -> wired = true

                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> a2dp = true
            }
        }

        // Each flag is checked separately, so if both change, updateMediaAvailable runs twice but
        // notifies only when the combined value flips.
        if (wired != wiredHeadsetConnected) {
            wiredHeadsetConnected = wired
            updateMediaAvailable()
        }

        if (a2dp != bluetoothA2dpConnected) {
            bluetoothA2dpConnected = a2dp
            updateMediaAvailable()
        }

        // The receiver is registered after the initial scan; these are the three actions that
        // onAudioRouteChanged handles.
        val filter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
            addAction(Intent.ACTION_HEADSET_PLUG)
        }
        context.registerReceiver(audioReceiver, filter)
        receiverRegistered = true
    }

    private fun hasBluetoothConnectPermission(): Boolean {
        // Below API 31 this is always false; otherwise it is the negation of
        // PermissionCheckerImpl.hasPermission for BLUETOOTH_CONNECT.
        return if (!VersionChecks.isApi31OrLater) {
            false
        } else {
            val required = Manifest.permission.BLUETOOTH_CONNECT
            !(permissionChecker as PermissionCheckerImpl).hasPermission(required)
        }
    }

    private suspend fun checkPromptNeeded(wirelessRequested: Boolean): Boolean {
        val bluetoothPermissionGranted = permissionState.currentState().enabled

        // Either the route check's Boolean or the dialog's result; only the latter can match POSITIVE.
        val result: Any = if (!bluetoothPermissionGranted ||
            deviceList.isEmpty() ||
            !hasBluetoothConnectPermission()
        ) {
            // Taken when the permission source is disabled, the list is empty or
            // hasBluetoothConnectPermission() is false.
            val dialog = RouteDialog(true, this, wirelessRequested)
            coroutineScope.awaitDialog(dialog)
        } else {
            checkMediaRoute(wirelessRequested)
        }

        // For this to be true, hasBluetoothConnectPermission() must be false, which forces the
        // RouteDialog branch above, so the result is always the dialog's.
        return bluetoothPermissionGranted && !hasBluetoothConnectPermission() && result == DialogResult.POSITIVE
    }

    /**
     * Runs the route check and returns whether it ended positive.
     */
    private suspend fun checkMediaRoute(wirelessRequested: Boolean): Boolean {
        val dialog = RouteCheck(this, wirelessRequested)
        // Suspends on coroutineScope until the route check dialog returns.
        val result = coroutineScope.awaitDialog(dialog)
        return result == DialogResult.POSITIVE
    }

    private fun updateVisibility() {
        // A non-empty list with the permission source disabled still leaves the section hidden.
        val isVisible = deviceList.isNotEmpty() &&
            permissionState.currentState().enabled
        // An unchanged visibility leaves the receiver and the prompt untouched.
        if (visible == isVisible) {
            return
        }

        visible = isVisible
        if (isVisible) {
            refreshAudioState()
        } else {
            // Route flags keep their last values, but availability turns false because visible is
            // now false.
            if (receiverRegistered) {
                context.unregisterReceiver(audioReceiver)
                receiverRegistered = false
            }
        }
        // Availability counts only while visible, so it follows each flip.
        updateMediaAvailable()

        // Refreshed on every flip because isPromptAllowed depends on visible.
        promptHandler.show(PromptKind.MEDIA_SECTION_PERMISSION_PROMPT, this)
    }

    private suspend fun requestBluetoothPermission(): Boolean {
        if (!VersionChecks.isApi31OrLater) {
            return true
        }

        val granted = (permissionChecker as PermissionCheckerImpl).requestPermission(Manifest.permission.BLUETOOTH_CONNECT)
        // The prompt is refreshed whether or not the permission was granted.
        promptHandler.show(PromptKind.MEDIA_SECTION_PERMISSION_PROMPT, this)
        return granted
    }

    /**
     * Applies updated audio availability and forwards change notification.
     */
    private fun updateMediaAvailable() {
        val old = mediaAvailable
        // visible=true, a2dp=false, wired=true gives true; visible=false gives false whatever the
        // flags are.
        mediaAvailable = visible && (bluetoothA2dpConnected || wiredHeadsetConnected)
        if (old == mediaAvailable) {
            return
        }

        // Listeners are notified only when availability flips, not on every recomputation.
        changeNotifier.notifyChanged(deviceList)
    }

    /** A route broadcast: the headset plug's state, A2DP's connection state, or the adapter turned off. */
    fun onAudioRouteChanged(intent: Intent) {
        when (intent.action) {
            // A "state" extra of 1 means plugged in; a missing extra defaults to 0, which counts
            // as unplugged.
            Intent.ACTION_HEADSET_PLUG -> wiredHeadsetConnected = intent.getIntExtra("state", 0) == 1
            BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED ->
                bluetoothA2dpConnected = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0) == BluetoothProfile.STATE_CONNECTED
            // Any adapter state other than STATE_ON clears A2DP, as does a missing extra (default
            // 0); turning on sets nothing until an A2DP connection broadcast arrives.
            BluetoothAdapter.ACTION_STATE_CHANGED ->
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) != BluetoothAdapter.STATE_ON) bluetoothA2dpConnected = false
        }
        // Runs for every action, and updateMediaAvailable returns early when availability is
        // unchanged.
        updateMediaAvailable()
    }

    private suspend fun onPermissionDialogResult(result: DialogResult) {
        if (result == DialogResult.POSITIVE) {
            // Only a positive answer opens settings; the prompt is refreshed either way so its
            // gating is checked again.
            permissionChecker.openPermissionSettings()
        }

        promptHandler.show(PromptKind.MEDIA_SECTION_PERMISSION_PROMPT, this)
    }
}
