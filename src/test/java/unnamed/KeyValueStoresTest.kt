package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import to.go.velrotia.MedusaPreAuthStore

/** The stores need only a Context, so a plain Application stands in for the app's. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyValueStoresTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun sessionSettingsSurviveReopeningAndStayWithTheirSession() {
        val store = SessionStore(context, "mail-7")
        store.session = "token-7"
        store.mailBaseUrl = "http://127.0.0.1:8080/"
        store.mailIdNumber = 7L

        val reopened = SessionStore(context, "mail-7")
        assertEquals("token-7", reopened.session)
        assertEquals("http://127.0.0.1:8080/", reopened.mailBaseUrl)
        assertEquals(7L, reopened.mailIdNumber)

        val other = SessionStore(context, "mail-8")
        assertNull(other.session as String?)
        assertEquals(0L, other.mailIdNumber)
    }

    @Test
    fun aStoreOpenedAtANewerVersionRunsItsUpgrade() {
        val labels = LabelFetchPreferences("mail-1", context)
        assertTrue(labels.shouldFetchLabels)
        labels.shouldFetchLabels = false
        assertFalse(LabelFetchPreferences("mail-1", context).shouldFetchLabels)

        // The same file as it was at version 2: opening it at version 3 wipes it.
        KeyValueStore(context, "mail-2", "label-store", 2).put("should-fetch-labels", false)
        assertTrue(LabelFetchPreferences("mail-2", context).shouldFetchLabels)
    }

    /** PreAuthEventSender sends the events of a snapshot one by one and removes each once it is sent. */
    @Test
    fun anEventQueueSnapshotStaysAsTakenWhileSentEventsAreRemoved() {
        val store = MedusaPreAuthStore(context)
        val (opened, next) = listOf("app_opened", "next_tapped").map { AnalyticsEvent(EventType.EMAIL, "", AccountType.FlockAccount, it, 1L, emptyMap()) }
        store.send(opened)
        store.send(next)
        val snapshot = store.snapshot()
        store.removeEvents(listOf(opened))
        assertEquals(listOf(opened, next), snapshot)
        assertEquals(listOf(next), store.snapshot())
    }
}
