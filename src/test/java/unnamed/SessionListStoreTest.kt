/*
 * Two tests of sign-in bookkeeping on Robolectric's application context. One watches
 * SessionListStore's sessionObservable while mailboxes are added, selected and removed and a
 * customer session is added. The other checks the folder LoggedOutSessionStore gives a mailbox id
 * before and after removeMail.
 */
package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import to.go.bratanix.session.SessionListStore
import to.go.bratanix.session.SessionSelection

/** Which account is selected after sign-ins and sign-outs, as the launcher and the sessions read it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionListStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theSelectionFollowsSignInsAndFallsBackWhenTheSelectedMailboxSignsOut() {
        val store = SessionListStore(context)
        // Subscribed before any change, so every selection emitted is recorded for the checks on
        // the last value and on whether 12 was ever selected.
        val selections = store.sessionObservable.test()
        assertTrue(store.isEmpty())

        store.putIdEmail(11L, "alice@example.test")
        store.selectMail(11L)
        store.putIdEmail(12L, "bob@example.test")
        store.selectMail(12L)
        assertEquals(SessionSelection.MailSelection(12L), store.createSelection())

        // Removing the selected mailbox 12 leaves 11 as the only one, and the selection falls back
        // to it.
        store.removeMailSession(12L)
        assertEquals(SessionSelection.MailSelection(11L), store.createSelection())
        store.removeMailSession(11L)
        assertEquals(SessionSelection.EmptySelection, store.createSelection())
        assertTrue(store.isEmpty())
        assertEquals(SessionSelection.EmptySelection, selections.values().last())
        assertTrue(selections.values().contains(SessionSelection.MailSelection(12L)))

        // A new customer is selected with the bundle it is added with.
        store.addCustomerSession(21L, 5L)
        selections.assertNoErrors()
        assertEquals(SessionSelection.CustomerSelection(21L, 5L), selections.values().last())
    }

    @Test
    fun aMailboxSignedInAgainGetsAFreshFolder() {
        val store = LoggedOutSessionStore(context)
        val first = store.getSessionDir(11L)
        // A second store instance gives the same folder, so the folder does not depend on which
        // instance is asked.
        assertEquals(first, LoggedOutSessionStore(context).getSessionDir(11L))
        store.removeMail(11L)
        // After removeMail, the same id gets a different folder.
        assertNotEquals(first, store.getSessionDir(11L))
    }
}
