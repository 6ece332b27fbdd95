/*
 * Persists the login session and account settings as typed properties. Each property delegates
 * reads and writes to a PreferenceDelegate bound to one key in a single KeyValueStore. That store
 * is named "session-store", takes the given prefix and is created with VERSION.
 */
package unnamed

import android.content.Context

class SessionStore(context: Context, prefix: String) {

    private val store = KeyValueStore(context, prefix, "session-store", VERSION)

    /**
     * A value is found again only by its key string, so renaming a key leaves anything stored
     * under the old key unread.
     */
    var session: String by PreferenceDelegate<String>(store, "session-key", String::class, null)
    var mailBaseUrl: String by PreferenceDelegate<String>(store, "base-url-key", String::class, null)
    var email: String by PreferenceDelegate<String>(store, "email-key", String::class, null)
    /**
     * Long properties pass Long::class to the delegate as their type, and String properties pass
     * String::class.
     */
    var mailIdNumber: Long by PreferenceDelegate<Long>(store, "mail-id-key", Long::class, null)
    var maxFileSizeBytes: Long by PreferenceDelegate<Long>(store, "max-file-size-key", Long::class, null)

    /**
     * This key uses underscores, unlike most keys here. It must stay exactly as written to reach
     * stored data.
     */
    var accountId: Long by PreferenceDelegate<Long>(store, "account_id_key", Long::class, null)

    var firstLoginOnTitan: Long by PreferenceDelegate<Long>(store, "first-login-titan-key", Long::class, null)
    var apiBaseUrl: String by PreferenceDelegate<String>(store, "api-base-url-key", String::class, null)
    var bllBaseUrl: String by PreferenceDelegate<String>(store, "bll-base-url-key", String::class, null)
    var pygmyBaseUrl: String by PreferenceDelegate<String>(store, "pygmy-base-url-key", String::class, null)
    var partnerId: Long by PreferenceDelegate<Long>(store, "partner-id", Long::class, null)

    var bundleId: Long by PreferenceDelegate<Long>(store, "bundle-id", Long::class, null)

    companion object {
        // Passed to KeyValueStore together with the store name.
        private const val VERSION = 2
    }
}
