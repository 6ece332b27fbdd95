package unnamed

/**
 * A store of string settings by key (the calendar SDK's settings, e.g. TransactionIdHolder's last
 * delta transaction); get answers null for a key never put.
 */
interface StringStore {
    fun put(key: String, value: String)

    fun get(key: String): String?
}
