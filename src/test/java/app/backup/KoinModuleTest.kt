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
    /** The started application builds each of the 148 definitions of ComponentsRegistration's module. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun startedApplicationBuildsEveryDefinitionOfTheModule() {
        val types = componentsModule().mappings.values.map { it.beanDefinition.primaryType }
        assertEquals(148, types.size)
        for (type in types) {
            assertTrue(type.toString(), type.isInstance(LauncherApplication.koin.get<Any>(type)))
        }
    }
}
