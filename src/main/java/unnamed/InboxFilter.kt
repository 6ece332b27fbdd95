/*
 * Predicate that is true when the thread's folder ids include the given folder's id.
 */
package unnamed

class InboxFilter(private val thread: MessageThread) : Function1<Folder, Boolean> {
    override fun invoke(folder: Folder): Boolean {
        return thread.folderIds.contains(folder.id)
    }
}
