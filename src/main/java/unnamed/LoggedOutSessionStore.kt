package unnamed

import android.content.Context
import java.util.UUID

/**
 * Names the folder (the key prefix of its stores and files) of each signed-in mailbox and customer.
 * A name is made on first use and kept until the session is removed; signing in again afterwards
 * makes a new one, so nothing left of a signed-out session is read by the next.
 */
class LoggedOutSessionStore(context: Context) {
    private val store = KeyValueStore(context, null, "logged-out-session-store", 1)

    private var mailDirs: Map<Long, String> by PropertyDelegate(store.json("mail-session-dirs", emptyMap<Long, String>()))
    private var customerKeys: Map<Long, String> by PropertyDelegate(store.json("customer-session-keys", emptyMap<Long, String>()))

    /** The prefix SessionStore and the other stores of mailbox [mailId] are kept under. */
    @Synchronized
    fun getSessionDir(mailId: Long): String =
        mailDirs[mailId] ?: "mail-$mailId-${UUID.randomUUID()}".also { mailDirs = mailDirs + (mailId to it) }

    /** The prefix of customer [customerId]'s CustomerSession. */
    @Synchronized
    fun getSessionKey(customerId: Long): String =
        customerKeys[customerId] ?: "customer-$customerId-${UUID.randomUUID()}".also { customerKeys = customerKeys + (customerId to it) }

    @Synchronized
    fun removeMail(mailId: Long) {
        mailDirs = mailDirs - mailId
    }

    @Synchronized
    fun removeCustomer(customerId: Long) {
        customerKeys = customerKeys - customerId
    }
}
