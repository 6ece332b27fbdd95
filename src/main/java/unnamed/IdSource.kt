package unnamed

/**
 * ids and idSet may be null, but pendingIds is never null.
 */
public interface IdSource {
    public val ids: List<Long>?

    public val idSet: Set<Long>?

    public val pendingIds: List<Long>

    public suspend fun fetchMap(): Map<String, Any?>
}
