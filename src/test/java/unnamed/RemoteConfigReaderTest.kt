package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import to.go.velrelia.RemoteConfigManager

/**
 * Remote Config as the app sets it up, with its bundled defaults and no fetched values: the keys
 * read by name come typed from res/xml/remote_config_defaults.xml, the JSON configs are empty and
 * RemoteConfigReader falls back to its own defaults.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemoteConfigReaderTest {
    @Test
    fun bundledDefaultsAreReadTypedAndEmptyConfigsFallBack() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        ShadowLooper.idleMainLooper()
        val manager = RemoteConfigManager(remoteConfig, BackgroundMonitor())

        assertEquals(5000, manager.getSnackbarDuration())
        assertEquals(1048576L, manager.uploadBodySizeLimit())
        assertFalse(manager.isCoSiteGateEnabled())
        assertFalse(manager.isAnrWatchdogEnabled)

        assertNull(manager.constantsConfig)
        assertEquals(5L, RemoteConfigReader.undoDelay(manager))
        assertEquals(2, RemoteConfigReader.readCacheDays(manager))
        assertEquals(emptyList<String>(), RemoteConfigReader.readLookups(manager))
        assertNull(RemoteConfigReader.getDefaultSubject(manager))
    }
}
