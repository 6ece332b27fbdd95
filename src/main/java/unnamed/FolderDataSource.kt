/*
 * Base class for folder storage, with lookups, Rx streams, counts, read marks, ordering and
 * visibility flags. Subclasses supply the storage operations. The concrete methods here compose
 * those abstract calls. Adding a folder inserts it, sets its read marks, and saves any rules and
 * filters FolderRelations finds for it.
 */
package unnamed

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

abstract class FolderDataSource {
    abstract fun observeFolder(id: Int): Single<Folder>
    abstract fun observeFoldersByType(folderType: FolderType): Single<Folder>
    abstract fun getFolder(id: Int): Folder?
    abstract fun getFolderByType(type: FolderType): Folder?
    abstract fun observeFolders(): Flowable<List<Folder>>
    abstract fun getUnreadCount(id: Int): Int
    abstract fun markFolderRead(folderId: Int)
    /** Removes the stored folder (a folder deleted on the server, DeleteFolderService). */
    abstract fun deleteFolder(folderId: Int)
    abstract fun markFolderUnread(folderId: Int)
    abstract suspend fun getUnreadCountSuspend(folderId: Int): Int
    abstract suspend fun getTotalCountSuspend(folderId: Int): Int
    abstract fun observeUnreadCount(folderId: Int): Flowable<Int>
    abstract fun observeCount(folderId: Int, filterType: String?): Flowable<Int?>
    abstract fun setFolderExpanded(folderId: Int, position: Int, expanded: Boolean)
    abstract fun setFolderSelected(folderId: Int, position: Int, selected: Boolean)

    /**
     * Defaults to folderCount; subclasses may override it.
     */
    open val totalCount: Int
        get() = folderCount

    /**
     * fromCallable reads totalCount when the stream is subscribed, not when this method is called.
     */
    fun totalCountFlow(): Observable<Int?> = Observable.fromCallable { this.totalCount }

    abstract fun moveFolder(folderId: Int, newPosition: Int)
    abstract fun setFolderHidden(folderId: Int, position: Int, hidden: Boolean)
    abstract val folderCount: Int
    abstract val trashCount: Int
    abstract val spamCount: Int

    open fun onFolderSelected(newFolder: Folder) {
        if (newFolder.type == FolderType.TRASH) {
            trashCount
        } else if (newFolder.type == FolderType.SPAM) {
            spamCount
        }
        // A selected folder is stored through the same steps as any added folder.
        addFolder(newFolder)
    }

    fun unreadCountFlow(id: Int): Observable<Int?> {
        // getUnreadCount runs once per subscription.
        return Observable.fromCallable { getUnreadCount(id) }
    }

    fun getFolderState(id: Int): Observable<Folder> {
        // The Single becomes an Observable that emits the folder once and completes.
        return observeFolder(id).toObservable()
    }

    /**
     * Each folder goes through addFolder on its own; an empty list does nothing.
     */
    open fun addFolders(folders: List<Folder>) {
        for (folder in folders) {
            addFolder(folder)
        }
    }

    open fun addFolder(folder: Folder) {
        insertFolder(folder)
        // Unread is marked before read, so read is the last mark set.
        markFolderUnread(folder.id)
        markFolderRead(folder.id)
        // Rules and filters are saved only when FolderRelations returns a non-null list.
        FolderRelations.getRules(folder)?.let {
            saveRules(it)
        }
        FolderRelations.getFilters(folder)?.let {
            saveFilters(it)
        }
    }

    /**
     * addFolder ignores the returned Long.
     */
    abstract fun insertFolder(folder: Folder): Long
    abstract fun saveFilters(filters: List<PinnedMessage>)
    abstract fun saveRules(rules: List<PinnedThread>)
    abstract fun updateFolderValue(folderId: Int, order: Int)
    abstract fun updateFolderParent(folderId: Int, parentId: Int)

    /** Deletes every folder; emits the number of folders deleted. */
    abstract fun deleteAll(): Observable<Int>
}
