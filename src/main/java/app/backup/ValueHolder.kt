package app.backup

/** A value that a dialog's work leaves for its caller, such as the place a location search found. */
class ValueHolder : java.io.Serializable {
    /**
     * The holder is Serializable, so a value stored here must be serializable too when the holder
     * is saved.
     */
    var value: Any? = null

    /** The package of the icon pack in use, which the icon pack sheet marks. */
    @JvmField var currentPackage: String? = null
}
