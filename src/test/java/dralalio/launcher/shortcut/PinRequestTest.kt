/*
 * Checks the launcher's handling of a shortcut pin request from start to finish. A dynamic proxy
 * implements the hidden IPinItemRequest interface, and a LauncherApps.PinItemRequest is built
 * around it by reflection. The request travels in an ACTION_CONFIRM_PIN_SHORTCUT intent that must
 * resolve to AddItemActivity. The test then reads the dialog the activity shows and presses its
 * positive button. It expects the proxy to have recorded one accept call and the activity to be
 * finishing.
 */
package dralalio.launcher.shortcut

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Bundle
import android.widget.TextView
import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PinRequestTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anAppsShortcutPinRequestShowsTheShortcutAndOkAcceptsIt() {
        // The system's side of the request: its shortcut, and the answers it is given.
        val accepted = ArrayList<Bundle?>()
        val shortcut = ShortcutInfo.Builder(app, "compose").setShortLabel("Compose").build()
        // The interface is not in the public SDK, so it is loaded by name; both the proxy and the
        // constructor call below need this Class object.
        val inner = Class.forName("android.content.pm.IPinItemRequest")
        // accept records its bundle, getShortcutInfo returns the shortcut above, and hashCode and
        // equals go by identity. Any other method returns true if its return type is a primitive
        // boolean and null otherwise, since a proxy returning null for a primitive return type
        // would throw.
        val system = Proxy.newProxyInstance(inner.classLoader, arrayOf(inner)) { proxy, method, args ->
            when (method.name) {
                "accept" -> accepted.add(args[0] as Bundle?)
                "getShortcutInfo" -> shortcut
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                else -> if (method.returnType == Boolean::class.javaPrimitiveType) true else null
            }
        }
        // PinItemRequest's constructor taking the binder interface and a request type is not
        // public, so it is called by reflection with REQUEST_TYPE_SHORTCUT.
        val request = ReflectionHelpers.callConstructor(LauncherApps.PinItemRequest::class.java, ClassParameter(inner, system),
            ClassParameter.from(Int::class.javaPrimitiveType, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT))
        val intent = Intent(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT).setPackage(app.packageName)
            .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request)
        // The launcher takes such requests.
        assertEquals(AddItemActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        // setup() takes the activity through create, start and resume, after which its
        // confirmation dialog is the latest AlertDialog.
        val activity = Robolectric.buildActivity(AddItemActivity::class.java, intent).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getText(R.string.app_options_add_to_home_screen), shadowOf(dialog).title)
        // The dialog's view is a TextView that holds the shortcut's short label.
        assertEquals("Compose", (shadowOf(dialog).view as TextView).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the main-thread work queued by the click before the accepted count and the
        // finishing state are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(1, accepted.size)
        assertTrue(activity.isFinishing)
    }
}
