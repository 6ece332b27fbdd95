package unnamed

import to.go.zennenex.AccountPreferencesService

/**
 * Dispatches folder sync and refresh requests to the thread syncer or the message syncer,
 * depending on the account preferences.
 */
class FolderSyncDispatcher(
    private val periodicMessageSyncer: PeriodicMessageSyncer,
    private val periodicThreadSyncer: PeriodicThreadSyncer,
    private val accountPreferencesService: AccountPreferencesService
) {
    /**
     * With read receipts on, folders sync by thread, otherwise by message. The preference is read
     * on every call, so a change applies to the next request.
     */
    fun syncFolder(folder: Folder) {
        if (accountPreferencesService.isReadReceiptsEnabled()) {
            periodicThreadSyncer.syncThreads(folder)
        } else {
            periodicMessageSyncer.syncFolder(folder)
        }
    }

    fun refreshFolder(folder: Folder) {
        if (accountPreferencesService.isReadReceiptsEnabled()) {
            periodicThreadSyncer.schedule(folder)
        } else {
            periodicMessageSyncer.scheduleFetch(folder)
        }
    }
}
