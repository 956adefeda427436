package app.backup

import android.content.Context
import android.os.UserHandle
import android.os.UserManager

/** The device's user profiles and their serial numbers. */
class UserScope(context: Context) {
    private val userManager = context.getSystemService(UserManager::class.java)

    val userHandles: List<UserHandle> get() = userManager.userProfiles

    fun getSerial(user: UserHandle): Long = userManager.getSerialNumberForUser(user)
}
