package to.go.bratanix.session

/**
 * Which account the app is showing: a mail account, a customer's bundle (site and suite), or none
 * (no one is signed in). SessionListStore builds it from the stored ids; equal selections compare
 * equal, so a stream of them can drop repeats.
 */
sealed class SessionSelection {
    data class MailSelection(val mailId: Long) : SessionSelection()

    data class CustomerSelection(val customerId: Long, val bundleId: Long) : SessionSelection()

    object EmptySelection : SessionSelection()
}
