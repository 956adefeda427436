package app.backup

import dralalio.launcher.LauncherApplication
import org.koin.core.Koin

/** A Koin component that takes its collaborators from the app's Koin, which LauncherApplication starts. */
interface KoinComponent : org.koin.core.component.KoinComponent {
    /**
     * Every implementer resolves from LauncherApplication's Koin, not Koin's global context.
     */
    override fun getKoin(): Koin = LauncherApplication.koin
}
