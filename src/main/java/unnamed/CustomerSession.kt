/*
 * Holds a customer's session and profile as properties whose reads and writes go through
 * PreferenceDelegate into one KeyValueStore, built from the caller's prefix and a fixed store
 * name.
 */
package unnamed

import android.content.Context

class CustomerSession(context: Context, prefix: String) {

    /**
     * Every delegate below shares this store, so each key string must stay unique within it.
     */
    private val store: KeyValueStore = KeyValueStore(context, prefix, "customer-session-store")

    /**
     * Each property is bound by its key string, not its property name, so changing a key points
     * the property at a different entry.
     */
    var userId: Long by PreferenceDelegate(store, "user-id", Long::class, null)
    var customerId: String by PreferenceDelegate(store, "customer-id", String::class, null)
    var token: String by PreferenceDelegate(store, "token-id", String::class, null)
    var expiryTimestamp: Long by PreferenceDelegate(store, "expiry-timestamp", Long::class, null)

    var userEmail: String by PreferenceDelegate(store, "user-email", String::class, null)
    var userName: String by PreferenceDelegate(store, "user-name", String::class, null)
    var isDomainAdmin: Boolean by PreferenceDelegate(store, "domain-admin", Boolean::class, null)
    var primaryDomain: String by PreferenceDelegate(store, "primary-domain", String::class, null)

    var apiBaseUrl: String by PreferenceDelegate(store, "api-base-url", String::class, null)
    var bllBaseUrl: String by PreferenceDelegate(store, "bll-base-url", String::class, null)

    /** When the session started on this device (ms since the epoch); 0 until startCustomerSession. */
    var createdAt: Long by PreferenceDelegate(store, "created-at", Long::class, null)

    companion object
}
