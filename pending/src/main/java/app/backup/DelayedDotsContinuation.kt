package app.backup

suspend fun DelayedDotsContinuation(host: PollingHost) {
    // Waits ten seconds before reading the icon pack package.
    pause(durationMillis = 10000L)
    val iconPack = host.cacheProvider.iconPackPackage()
    // Both the package comparison and the matcher must pass before the progress state is
    // consulted.
    if (iconPack != null && PackageManagerHelper.equals(iconPack, "~dots~")) {
        if (DotsMatcher.matches(iconPack)) {
            host.progressSource.progressState().active
            // constant: the progress state read above does not decide this branch
            val active = true
            if (!active) {
                host.cacheProvider.iconPack(null)
                host.finish()
            }
        }
    }
}
