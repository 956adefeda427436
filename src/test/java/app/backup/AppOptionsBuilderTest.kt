/*
 * Each test builds an AppOptionsBuilder with nulls for most collaborators, but with a real
 * NodeRegistry, the default SharedPreferences, a ProgressSource and an OptionItemFactory, then
 * compares the options it lists with expected type names. The tests change the registry or a
 * preference before building, so each list reflects that state. options turns every listed entry
 * into a string, which lets plain string lists and filters express the expected order.
 */
package app.backup

import android.preference.PreferenceManager
import android.view.View
import app.backup.OptionType.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Which options the builder lists for which item. */
@RunWith(RobolectricTestRunner::class)
class AppOptionsBuilderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Filled per test with hidden, favorite, suggested, excluded and media items.
     */
    private val registry = NodeRegistry()

    /**
     * The id is the label's hash, the package is org.example.<label> and the activity is Main;
     * flags are set on the entity.
     */
    private fun app(label: String, flags: Int = 0, system: Boolean = false) =
        AppItem(AppEntity(label.hashCode(), AppKey("org.example.$label"), "Main").also { it.label = label; it.flags = flags }, system, context)

    /**
     * Without a holder, an anonymous ItemHolder on a bare View returns the item; the node defaults
     * to RootNode.
     */
    private fun builder(item: LauncherItem, holder: ItemHolder? = null, node: Any = RootNode()) = AppOptionsBuilder(null, null,
        LauncherModel(holder ?: object : ItemHolder(View(context)) { override val item = item }, node), null, null, null, null, null,
        null, null, null, null, ProgressSource(PendingInviteStatus(false)), null, null, null,
        PreferenceManager.getDefaultSharedPreferences(context), null, context, registry, null, null, null, null, null, null, null, null,
        null, OptionItemFactory(context), null)

    /** The listed options' types; a toggle shows as MEDIA with its state. */
    private fun options(item: LauncherItem, holder: ItemHolder? = null, node: Any = RootNode()) =
        ArrayList<Any>().also { builder(item, holder, node).addOptions(item, it) }
            .map { if (it is ToggleOption) "MEDIA ${it.checked}" else (it as OptionItem).type.name }

    /**
     * Enum constants become their names so they compare with the strings from options.
     */
    private fun names(vararg types: Any) = types.map { it.toString() }

    @Test
    fun itemNotInstalledGetsOnlyInstallAndRemove() {
        // Not installed yet with app info.
        val gone = object : LauncherItem("Gone") {
            override fun isInstalled() = false
            override fun hasAppInfo() = true
        }
        // Such an item gets only these two options, in this order.
        assertEquals(names(INSTALL, REMOVE_UNINSTALLED), options(gone))
    }

    @Test
    fun systemAppGetsTheExplanationAndPlainHideOthersUninstallAndAdvancedHide() {
        val user = app("Mail")
        // The full list for a user app, in order.
        assertEquals(names(APP_INFO, UNINSTALL, EDIT_ICON_OR_NAME, BLACKLIST_ADD_ADVANCED, FAVORITES_ADD, EDIT_POP_UP_EXPANDED,
            ADD_TO_CATEGORY), options(user))
        val system = options(app("Phone", system = true))
        // Only the first four are checked: NO_UNINSTALL and plain BLACKLIST_ADD replace the user
        // app's entries.
        assertEquals(names(APP_INFO, NO_UNINSTALL, EDIT_ICON_OR_NAME, BLACKLIST_ADD), system.take(4))
    }

    @Test
    fun hiddenAppIsOfferedShowingAndFavoritesFromHiddenEvenWhenSystem() {
        val phone = app("Phone", system = true)
        registry.hiddenItems += phone
        val listed = options(phone)
        // Only the hide and favorites options are kept for the comparison.
        assertEquals(names(BLACKLIST_REMOVE, FAVORITES_ADD_FROM_BLACKLIST), listed.filter { it == "BLACKLIST_REMOVE" || it.startsWith("FAVORITES") })
        assertEquals(false, listed.contains("BLACKLIST_ADD"))
    }

    @Test
    fun suggestionOptionsFollowExclusionFavoritesTheNodeAndTheSetting() {
        val mail = app("Mail")
        val excluded = app("Notes")
        registry.suggestedItems += listOf(mail, excluded)
        registry.excludedFromSuggestions += excluded
        assertEquals(true, options(mail).contains("SUGGESTIONS_REMOVE"))
        assertEquals(true, options(excluded).contains("SUGGESTIONS_ADD"))
        // Any node other than RootNode drops the suggestions option.
        assertEquals(false, options(mail, node = Any()).contains("SUGGESTIONS_REMOVE"))

        registry.favoriteItems += mail
        // Once a favorite, FAVORITES_EDIT is the only favorites or suggestions option left.
        assertEquals(listOf("FAVORITES_EDIT"), options(mail).filter { it.startsWith("FAVORITES") || it.startsWith("SUGGESTIONS") })

        // commit writes at once, so the next builder reads the switch as off.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("dralalio.launcher.key.SHOW_MOST_USED_APPS", false).commit()
        assertEquals(false, options(excluded).contains("SUGGESTIONS_ADD"))
    }

    @Test
    fun appShortcutIsReadOnlyAndUnpinnedASavedOneEditable() {
        val deep = ShortcutRequest(0, ShortcutOwner("org.example.mail", null), ShortcutRecord(0, 0, "org.example.mail", "new", "New mail"))
        // Kind 0, as HomeSearch builds for app shortcuts, gets only pin and category.
        assertEquals(names(SHORTCUT_PIN_AND_ADD_TO_FAVORITES, ADD_TO_CATEGORY), options(deep))
        val saved = ShortcutRequest(2, ShortcutOwner("org.example.mail", null), ShortcutRecord(1, 2, "org.example.mail", "new", "New mail"))
        // Kind 2 with record ids 1 and 2 gets the editing options.
        assertEquals(names(EDIT_ICON_OR_NAME, FAVORITES_ADD, EDIT_POP_UP_EXPANDED, ADD_TO_CATEGORY), options(saved))
    }

    @Test
    fun itemInsideAPopUpGetsNoPopUpOption() {
        val mail = app("Mail")
        // A NestedItemHolder makes the builder leave out the pop-up option.
        assertEquals(false, options(mail, NestedItemHolder(View(context), mail)).contains("EDIT_POP_UP_EXPANDED"))
    }

    @Test
    fun mediaAppsGetTheCheckedToggleFlaggedAppsTheUncheckedOneAndFlaggedCalendarsTheTip() {
        val player = app("Player")
        registry.mediaApps += player
        // The toggle is the second-to-last option.
        assertEquals("MEDIA true", options(player).dropLast(1).last())
        assertEquals("MEDIA false", options(app("Radio", flags = 16)).dropLast(1).last())
        assertEquals(false, options(app("Mail")).any { it.startsWith("MEDIA") })
        // With flags 0x4000 or 1, the calendar tip comes third.
        assertEquals(names(APP_INFO, UNINSTALL, CALENDAR_LAUNCH_TIP), options(app("Calendar", flags = 0x4000 or 1)).take(3))
    }

    @Test
    fun popUpOptionOnlyForPopUpTypes() {
        val mail = app("Mail")
        assertEquals("Edit the Mail pop-up", builder(mail).createPopUpOption(EDIT_PARENT_POP_UP, mail).title)
        // APP_INFO is not a pop-up type, so the builder rejects it.
        assertThrows(IllegalArgumentException::class.java) { builder(mail).createPopUpOption(APP_INFO, mail) }
    }
}
