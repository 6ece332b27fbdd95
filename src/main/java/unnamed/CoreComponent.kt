package unnamed

import to.go.db.CustomerDatabase
import to.go.db.MailDatabase

/**
 * The part of the app graph that follows the selected session: the app's customer database, the
 * selected mailbox's mail database, and the graphs of the selected mailbox or customer bundle.
 * Each getter answers for the selection at the time of the call; null when nothing of that kind
 * is selected.
 */
interface CoreComponent {
    fun userDatabase(): CustomerDatabase

    fun emailDatabase(): MailDatabase?

    fun mainComponent(): MainComponent?

    fun mailPitchComponent(): MailPitchComponent?

    /** The selected session's graph, which opens the home, site and account screens. */
    fun screenNavigator(): ScreenNavigator?
}
