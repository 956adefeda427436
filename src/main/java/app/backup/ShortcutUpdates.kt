package app.backup

import android.content.Context
import android.os.UserHandle
import android.os.UserManager

/** An app's shortcut as LauncherApps lists it: [className] is its id; the size is its icon's. */
class PinnedShortcut(
    val packageName: String,
    val className: String,
    val userSerial: Long,
    val width: Int,
    val height: Int,
    val label: String = className,
    val pinned: Boolean = false,
)

/** A package of one user whose shortcuts are brought up to date. */
class PackageKey(@JvmField val packageName: String, @JvmField val userId: Long)

/** A shortcut update: a rewritten row, a stored one gone (kind 2). */
class ShortcutEvent(@JvmField val id: Int, @JvmField val kind: Int)

/** Finds the user a serial number stands for. */
class UserHandleResolver(context: Context) {
    private val users = context.getSystemService(UserManager::class.java)

    /**
     * Null when no user has that serial, for example a removed profile.
     */
    fun getUserHandle(serial: Long): UserHandle? = users.getUserForSerialNumber(serial)
}

/** Where the shortcuts of the update come from. */
interface Source

interface ShortcutStore

/** The stored shortcuts, each with the user serial and icon size it was stored with. */
class ShortcutStoreImpl : ShortcutStore {
    /**
     * record is var so a later put can pair the entity with a new record.
     */
    private class Row(val userSerial: Long, val entity: PinnedShortcut, var record: ShortcutRecord)

    private val rows = ArrayList<Row>()
    private var nextId = 1L

    @Synchronized
    fun queryEntities(packageName: String, userSerial: Long): List<PinnedShortcut> =
        rows.filter { it.userSerial == userSerial && it.entity.packageName == packageName }.map { it.entity }

    @Synchronized
    fun findEntity(userSerial: Long, packageName: String, className: String): ShortcutRecord? =
        find(userSerial, packageName, className)?.record

    /** Drops the shortcut that its app no longer has; the id of the dropped row, or null when none was stored. */
    @Synchronized
    fun removeEntity(userSerial: Long, packageName: String, className: String): Int? {
        // Null when no row matches the serial, package and class name.
        val row = find(userSerial, packageName, className) ?: return null
        rows.remove(row)
        return row.record.id.toInt()
    }

    @Synchronized
    internal fun put(entity: PinnedShortcut, record: ShortcutRecord) {
        // Any row already holding this id goes first, so an id appears at most once.
        rows.removeAll { it.record.id == record.id }
        rows.add(Row(entity.userSerial, entity, record))
    }

    /**
     * Ids start at 1 and rise by one per call, never reused.
     */
    @Synchronized
    internal fun newId() = nextId++

    private fun find(userSerial: Long, packageName: String, className: String) =
        rows.firstOrNull { it.userSerial == userSerial && it.entity.packageName == packageName && it.entity.className == className }
}

/** Writes shortcut rows to the store. */
class ShortcutDao(private val store: ShortcutStoreImpl) {
    /**
     * The entity newEntity stored last. replace throws until newEntity has run.
     */
    private var pending: PinnedShortcut? = null

    /** Puts [new] (made by [newEntity]) in the place of [old]. */
    fun replace(old: ShortcutRecord, new: ShortcutRecord) {
        // The old row is found by the pending entity's serial and old's package and id. new is
        // then stored under the pending entity.
        store.removeEntity(pending!!.userSerial, old.packageName, old.shortcutId)
        store.put(pending!!, new)
    }

    companion object {
        /** A stored row for the shortcut; [defaults] is the callers' default-argument mask. */
        @JvmStatic
        fun newEntity(dao: ShortcutDao, entity: PinnedShortcut, defaults: Int): ShortcutRecord {
            // Type 0, and the label is the shortcut id, which PinnedShortcut keeps as className.
            val record = ShortcutRecord(dao.store.newId(), 0, entity.packageName, entity.className, entity.className)
            dao.pending = entity
            // Stored at once, so it can be found before any replace.
            dao.store.put(entity, record)
            return record
        }
    }
}

/** The packages to update, where their shortcuts come from and where they are stored. */
class UpdateRequest(
    @JvmField val packages: Set<PackageKey>,
    @JvmField val userResolver: Any,
    @JvmField val store: ShortcutStore,
    @JvmField val source: Source,
    @JvmField val forceUpdate: Boolean,
    @JvmField val dao: ShortcutDao,
)

/** A row's state: its flags and label. */
class ItemBuilder(@JvmField var flags: Int, @JvmField var label: CharSequence?)

class ShortcutItemProvider(private val builder: ItemBuilder) {
    fun getBuilder() = builder
}

class LabelSource(@JvmField val title: CharSequence?) {
    /**
     * Returns itself; title holds the text.
     */
    fun getLabel() = this
}

/** A shown shortcut: its row's key, its label and whether it is hidden. */
class ShortcutHolder(@JvmField val listener: ClickListener, @JvmField val labelSource: LabelSource, @JvmField val hidden: Boolean)

/** Collects what an update of the shortcuts changed. */
class ShortcutCollector(@JvmField val provider: Map<Any?, ShortcutItemProvider>) {
    @JvmField
    val builders = ArrayList<ItemBuilder>()

    @JvmField
    val entities = ArrayList<ShortcutRecord>()

    @JvmField
    val events = ArrayList<ShortcutEvent>()

    fun emitBuilder(builder: ItemBuilder) = builders.add(builder)

    fun emitEntity(entity: ShortcutRecord) = entities.add(entity)

    fun emit(event: ShortcutEvent) = events.add(event)
}

class EventWrapper(@JvmField val value: Any?)

interface EventHandler

/** Applies shortcut events to the collector they are handed on to. */
class ShortcutEventHandler(private val collector: ShortcutCollector) : EventHandler {
    /**
     * With emit false the event is dropped. The result is always Unit.
     */
    fun handle(event: ShortcutEvent, emit: Boolean): Any {
        if (emit) {
            collector.emit(event)
        }
        return Unit
    }
}
