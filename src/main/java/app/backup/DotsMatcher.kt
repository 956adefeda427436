package app.backup

/** Tells the launcher's own dots icon pack, a Pro feature, from installed icon packs. */
object DotsMatcher {
    /**
     * Tildes keep this apart from every installed pack, since Android package names cannot contain
     * them.
     */
    private const val DOTS_PACKAGE = "~dots~"

    /**
     * Exact, case-sensitive match, with no trimming or prefix test.
     */
    fun matches(packageName: String): Boolean = packageName == DOTS_PACKAGE
}
