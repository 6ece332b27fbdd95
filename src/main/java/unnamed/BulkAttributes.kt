package unnamed

/**
 * What every bulk request (BulkOperations) says about the threads it covers: where they are
 * ([source]), the threads picked out ([threadInfoList]) or left out ([excludedTids],
 * [excludedTtxn]), the sieve's filter and category ([state], ThreadSieve.state) and the last
 * server transaction the device had applied ([transactionId]).
 */
data class BulkAttributes(
    val source: BulkSource,
    val threadInfoList: List<ThreadInfo>,
    val transactionId: Long,
    val excludedTids: List<Long>,
    val excludedTtxn: List<ThreadInfo>,
    val state: Int,
) {
    companion object {
        fun of(threadSieve: ThreadSieve, threadInfoList: List<ThreadInfo>, excluded: List<ThreadInfo>, transactionId: Long) =
            BulkAttributes(
                BulkSource.of(threadSieve.source), threadInfoList, transactionId,
                excluded.map { it.threadId }, excluded, threadSieve.state,
            )
    }
}

/** The folder or label a bulk action's threads are in. */
sealed class BulkSource {
    companion object {
        fun of(drawerOption: DrawerOption): BulkSource = when (drawerOption) {
            is DrawerFolder -> FolderSource(drawerOption.folder.id)
            is DrawerLabel -> LabelSource(drawerOption.label.id)
        }
    }
}

data class FolderSource(val id: Int) : BulkSource()

data class LabelSource(val id: Int) : BulkSource()
