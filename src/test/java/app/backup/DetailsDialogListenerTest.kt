/*
 * Checks when DetailsDialogListener opens its alert dialog and when it reports an event through
 * the callback it is built with, which here appends to events.
 */
package app.backup

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The details dialog's rules: what is tracked, and what is not shown. */
@RunWith(RobolectricTestRunner::class)
class DetailsDialogListenerTest {
    private val events = ArrayList<String>()
    /**
     * The dialog is configured with the title "Title" on a Robolectric activity, so an opened
     * dialog can be recognised by that title.
     */
    private val listener = DetailsDialogListener { events += it }.apply {
        dialog = DetailsDialog(DetailsConfig(null, "Title", "Message", 0),
            DialogKey(Robolectric.buildActivity(Activity::class.java).setup().get()))
    }

    @Test
    fun anAttachedNodeWithAChildIsTrackedButNotShownAgain() {
        // An anonymous AttachedNode with the SEARCH key; setting or clearing its child decides
        // which path showDetails takes.
        val node = object : AttachedNode(NodeContext(), NodeKey.SEARCH, null) {}
        node.child = RootNode()
        // With a child set, showDetails reports details_dialog once but opens no alert dialog.
        listener.showDetails(node, true)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("details_dialog"), events)

        node.child = null
        // With no child and false as the flag, the dialog opens and no second event is recorded.
        listener.showDetails(node, false)
        assertEquals("Title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
        assertEquals(listOf("details_dialog"), events)
    }

    @Test
    fun anItemOfContextType5IsIgnored() {
        // An item whose IconKey carries 5 and that has no app info opens nothing and reports
        // nothing.
        listener.showDetails(object : LauncherItem("Alpha", IconKey("alpha", 5)) { override fun hasAppInfo() = false }, true)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(emptyList<String>(), events)
    }
}
