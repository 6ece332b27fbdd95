package unnamed

/**
 * A row of the local search index (the SearchStoreEntry table): the searchable text of one
 * message, or of a thread when messageId is empty. participants is kept in the fromAddress column.
 */
data class SearchIndexEntry(
    val id: Long = 0,
    val threadId: Long,
    val messageId: String = "",
    val umid: Long? = null,
    val subject: String,
    val snippet: String,
    val bodyText: String = "",
    val participants: String
)
