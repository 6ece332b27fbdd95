/*
 * Stores and reads one transaction id string in preferences that are created lazily on first
 * access, so constructing the holder does not touch storage.
 */
package unnamed

class TransactionIdHolder(private val settingsFactory: PreferencesProvider) {

    private val settingsLazy = lazy { settingsFactory.createPreferences() }

    private val settings
        get() = settingsLazy.value

    /** Null until the first transaction id is stored. */
    val transactionId: String?
        get() = settings.get(KEY_TRANSACTION_ID)

    fun setTransactionId(transactionId: String) {
        // Overwrites any id stored before.
        settings.put(KEY_TRANSACTION_ID, transactionId)
    }

    companion object {
        private const val KEY_TRANSACTION_ID = "transactionId"
    }
}
