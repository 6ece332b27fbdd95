package unnamed

import io.reactivex.Completable

/**
 * Builds bulk requests and sends them through [BulkApi].
 */
class BulkOperations(
    private val bulkApi: BulkApi,
) {
    /**
     * Sends a bulk move to the given [targetFolder]. Trash and spam are addressed by their
     * folder type, any other folder by its id.
     *
     * @param targetFolder the [Folder] to move to.
     * @param commonBulkAttributes the common predicates for bulk operations.
     */
    fun bulkMove(
        targetFolder: Folder,
        commonBulkAttributes: BulkAttributes,
        requestId: String,
    ): Completable = when (targetFolder.type) {
        // Trash and spam are sent as a folder type; every other folder falls through to the
        // id-based operation.
        FolderType.TRASH,
        FolderType.SPAM,
        -> bulkApi.move(BulkFolderOperation.ofFolderType(targetFolder.type, commonBulkAttributes), requestId)
        else -> bulkApi.move(BulkFolderOperation.ofFolder(targetFolder.id, commonBulkAttributes), requestId)
    }

    fun bulkUpdateAll(
        commonBulkAttributes: BulkAttributes,
        requestId: String,
    ): Completable {
        // Updates everything the common attributes match; nothing else narrows it.
        return bulkApi.update(BulkUpdateOperation.from(commonBulkAttributes), requestId)
    }

    fun bulkThread(
        threadState: ThreadState,
        commonBulkAttributes: BulkAttributes,
        requestId: String,
    ): Completable {
        // Applies threadState to every item the common attributes match.
        return bulkApi.changeThreadState(BulkThreadChangeAttributes.fromThreadState(threadState, commonBulkAttributes), requestId)
    }
}
