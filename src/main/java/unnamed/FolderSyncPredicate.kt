/*
 * Reports whether the Gmail info stored under the folder's id string is synced, and false when
 * there is none.
 */
package unnamed

object FolderSyncPredicate : Function2<Folder, Map<String, GmailInfo>, Boolean> {
    override fun invoke(folder: Folder, gmailInfos: Map<String, GmailInfo>): Boolean {
        return gmailInfos[folder.id.toString()]?.isSynced() ?: false
    }
}
