/*
 * Asks the package manager for the install source of the fixed package name dralalio.launcher, not
 * one read from a context.
 */
package app.backup

import android.content.pm.InstallSourceInfo
import android.content.pm.PackageManager

object InstallSourceHelper {
    /** This app's install source (API 30+). */
    @JvmStatic
    fun getInstallSourceInfo(packageManager: PackageManager): InstallSourceInfo =
        packageManager.getInstallSourceInfo("dralalio.launcher")
}
