package unnamed

import java.util.Locale

/**
 * The sender of a thread as the priority-inbox dialog offers it: the domain of its address, since
 * the dialog's option moves the future mail of the whole domain. A sender is an address, alone or as
 * "Name <address>".
 */
object SenderUtils {
    /** The sender's domain, lower case, as the remote list of priority senders holds domains. */
    fun normalizeSender(sender: String): String = domainOf(sender).lowercase(Locale.ROOT)

    /** The sender's domain as the dialog shows it. */
    fun formatSender(sender: String): String = domainOf(sender)

    private fun domainOf(sender: String): String {
        val address = sender.substringAfterLast('<').substringBefore('>').trim()
        return address.substringAfterLast('@')
    }
}
