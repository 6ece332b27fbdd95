package unnamed

class TransactionIdHolder(private val settingsFactory: PreferencesProvider) {

    /**
     * Preferences are created on first access, not in the constructor. Kotlin's default lazy is
     * synchronized.
     */
    private val settingsLazy = lazy { settingsFactory.createPreferences() }

    private val settings
        get() = settingsLazy.value

    val transactionId: String
        get() = settings.getString(KEY_TRANSACTION_ID)

    fun setTransactionId(transactionId: String) {
        settings.putString(KEY_TRANSACTION_ID, transactionId)
    }

    companion object {
        private const val KEY_TRANSACTION_ID = "transactionId"
    }
}
