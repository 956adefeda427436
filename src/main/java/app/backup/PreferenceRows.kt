package app.backup

import android.view.View

/** The rows PreferenceViewHolder binds: an action row (view type 0) and a divider. */
class ActionItem(@JvmField val callback: ((Any?, View) -> Unit)?) : ListItem

/**
 * Carries no data; a divider is told apart only by its type.
 */
class DividerItem : ListItem

/** The list the preference rows are shown in; its owner is handed to each action row's callback. */
class PreferenceAdapter(@JvmField val owner: Any?)
