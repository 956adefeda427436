/*
 * Checks that the running application's Koin container can build the types declared in
 * componentsModule and definitionsModule. The first module's mapping count is pinned first. Then
 * the primary type of each mapping in both modules is requested from LauncherApplication.koin and
 * must yield an instance of that type.
 */
package app.backup

import dralalio.launcher.LauncherApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinModuleTest {
    /** The started application builds each of the 148 definitions of ComponentsRegistration's module, and the others. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun startedApplicationBuildsEveryDefinitionOfTheModule() {
        val modules = listOf(componentsModule(), definitionsModule())
        assertEquals(148, modules[0].mappings.size)
        val types = modules.flatMap { it.mappings.values }.map { it.beanDefinition.primaryType }
        for (type in types) {
            assertTrue(type.toString(), type.isInstance(LauncherApplication.koin.get<Any>(type)))
        }
    }
}
