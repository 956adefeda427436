package app.backup

/**
 * Stores [key] and [data] through [prefs], then dismisses [dialog].
 */
internal suspend fun saveLocation(prefs: TextSource, key: String, data: String, dialog: LocationDialog) {
    // Saving comes before dismissing, so the dialog only closes after the value has been stored.
    TextSource.save(prefs, key, data)
    dialog.dismiss()
}
