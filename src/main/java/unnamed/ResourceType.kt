/*
 * Derives space-joined string keys for mail, customer and bundle resources; keys lists every key a
 * resource touches.
 */
package unnamed

sealed interface ResourceType {
    val key: String
    val keys: Set<String>


    data class MailType(val mailId: Long) : ResourceType {
        override val key = listOf("#account", mailId).joinToString(" ")
        override val keys = setOf(key)
    }
    data class CustomerType(val customerId: Long) : ResourceType {
        override val key = listOf("#customer", customerId).joinToString(" ")
        override val keys = setOf(key)
    }
    data class BundleType(val bundleId: Long,
                          val customerId: Long) : ResourceType {
        override val key = listOf("#bundle", bundleId, customerId).joinToString(" ")
        val customerKey = CustomerType(customerId).key
        /**
         * A bundle also carries its customer's key, so BundleType(3, 7) gives {"#bundle 3 7",
         * "#customer 7"}.
         */
        override val keys = setOf(key, customerKey)
    }
}
