/*
 * Resolves a hostname to a list of addresses, with SYSTEM delegating to InetAddress.getAllByName.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface DnsResolver {
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        @JvmField
        val SYSTEM: DnsResolver = SystemDnsResolver()

        private class SystemDnsResolver: DnsResolver {
            @Throws(UnknownHostException::class)
            override fun lookup(hostname: String): List<InetAddress> {
                try {
                    return InetAddress.getAllByName(hostname).toList()
                } catch (npe: NullPointerException) {
                    throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(npe) }
                }
            }
        }
    }
}
