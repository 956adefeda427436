package app.backup

/** A spec's kind (Kind or FallbackKind) and its category. */
open class BaseSpec(@JvmField val kind: Any, @JvmField val category: Category)

/**
 * The two kinds are separate types, which is why a spec's kind is typed Any.
 */
enum class Kind { DEFAULT }

enum class FallbackKind { FALLBACK }

enum class Category { DEFAULT, ALTERNATE }
