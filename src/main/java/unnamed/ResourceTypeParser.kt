package unnamed

/**
 * Finds the owner of a piece of work in its tags, which hold the [ResourceType] keys that
 * [WorkQueue] put there ("#account 42", "#bundle 7 3", "#customer 3"). A bundle wins over its
 * customer, whose key the bundle's work carries as well.
 */
object ResourceTypeParser {
    fun parse(tags: Set<String>): ResourceType? {
        val parts = tags.map { it.split(" ") }
        parts.firstOrNull { it.size == 2 && it[0] == "#account" }?.get(1)?.toLongOrNull()?.let {
            return ResourceType.MailType(it)
        }
        parts.firstOrNull { it.size == 3 && it[0] == "#bundle" }?.let { bundle ->
            val bundleId = bundle[1].toLongOrNull()
            val customerId = bundle[2].toLongOrNull()
            if (bundleId != null && customerId != null) {
                return ResourceType.BundleType(bundleId, customerId)
            }
        }
        return parts.firstOrNull { it.size == 2 && it[0] == "#customer" }?.get(1)?.toLongOrNull()
            ?.let { ResourceType.CustomerType(it) }
    }
}
