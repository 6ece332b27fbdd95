package unnamed

/**
 * The app-wide attributes every analytics event carries: the device and app (fetchMap), and the
 * ids of the accounts signed in on this device.
 */
public interface IdSource {
    /** The site order ids of the signed-in accounts. */
    public fun getIds(): List<Long>

    /** The signed-in customers. */
    public fun getIdSet(): Set<Long>

    /** The signed-in mail accounts. */
    public fun getPendingIds(): List<Long>

    public suspend fun fetchMap(): Map<String, Any?>
}
