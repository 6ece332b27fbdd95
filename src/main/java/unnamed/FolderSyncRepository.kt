/*
 * Combines folder, Gmail sync and deleted-label streams into lists of folder and label items, and
 * reports whether the current folder is synced. Each folder becomes a sync-aware or plain item,
 * depending on whether its id string is a key in the Gmail info map. Labels follow the folders and
 * are kept only if their id is in the label service's id list. The combined streams emit only
 * after every source has emitted at least once.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import io.reactivex.Single
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.rx2.asFlowable

class FolderSyncRepository(
    private val gmailSyncService: GmailSyncService,
    private val folderService: FolderService,
    private val labelService: LabelService,
    private val folderLabelService: FolderLabelService,
    private val sessionCoroutineScope: CoroutineScope
) {
    /**
     * Re-evaluated whenever either the current folder or the Gmail info map emits; LATEST keeps
     * only the newest folder under backpressure.
     */
    val syncingState: Flowable<Boolean> = Flowable.combineLatest(
        folderLabelService.folders.toFlowable(BackpressureStrategy.LATEST),
        gmailSyncService.observeGmailInfos()
    ) { currentFolder: Folder, ids: Map<String, GmailInfo> ->
        FolderSyncPredicate(currentFolder, ids)
    }

    fun observeFolderItems(): Flowable<List<FolderItem>> {
        return Flowable.combineLatest(folderService.observeFolders(), gmailSyncService.observeGmailInfos(),
            labelService.deletedLabels.asFlowable(sessionCoroutineScope.coroutineContext)) { folders: List<Folder>, ids: Map<String, GmailInfo>, labels: List<Label> ->
            buildFolderItems(folders, ids, labels)
        }
    }

    fun getFolderItemsOnce(): Single<List<FolderItem>> {
        // Takes the first combined list; the empty list is returned only if the stream completes
        // without emitting.
        return observeFolderItems().first(emptyList())
    }

    fun getFolders(): Single<Folder> {
        return folderService.getScheduledFolder()
    }

    fun getCurrentFolderId(): String? {
        return folderLabelService.currentFolder()?.let { folder ->
            gmailSyncService.getGmailId(folder.id)
        }
    }

    fun buildFolderItems(folders: List<Folder>, gmailInfos: Map<String, GmailInfo>, labels: List<Label>) : List<FolderItem> {
        val folderItems = ArrayList<FolderItem>(folders.map { it.toFolderItem(gmailInfos) })
        val filteredLabels = labels.filter { labelService.getAllLabelIds().contains(it.id) }
        folderItems.addAll(filteredLabels.map { it.toLabelItem() })
        return folderItems
    }

    fun Folder.toFolderItem(gmailInfos: Map<String, GmailInfo>): FolderItem {
        // For example, a folder with id 7 and a key "7" in the map gives FolderWithSync with that
        // entry's sync flag; otherwise it gives FolderOnly.
        return if (gmailInfos.keys.contains(id.toString())) {
            FolderItem.FolderWithSync(this, gmailInfos[id.toString()]!!.isSynced())
        } else {
            FolderItem.FolderOnly(this)
        }
    }

    fun Label.toLabelItem(): FolderItem {
        return FolderItem.LabelOnly(this)
    }
}
