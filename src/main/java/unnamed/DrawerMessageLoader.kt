package unnamed

import io.reactivex.Completable

// Loads the messages of a drawer option through the message service
internal class DrawerMessageLoader(val messageService: MessageSyncService) {

  /**
   * For drafts the returned Completable is already complete, so subscribers finish at once.
   */
  fun loadDrawerMessages(drawerOption: DrawerOption): Completable {
    val threadSieve = ThreadSieve(drawerOption)
    return when ((drawerOption as? DrawerFolder)?.folder?.type) {
      // Drafts are never loaded through the message service
      FolderType.DRAFTS -> Completable.complete()
      else -> messageService.loadThreadSieve(threadSieve)
    }
  }
}
