/*
 * Keeps a local store of folders in step with a remote folder API, and exposes folders, counts and
 * pinned-item properties as Rx streams and suspend calls. Folder reads go through one shared
 * replaying stream of the stored folders. Observing that stream triggers a sync check, which
 * fetches from the API and writes the result to the store when no inbox is stored or the
 * preference flag asks for a fetch. An AtomicBoolean lets only one fetch chain run at a time, and
 * retries back off while the response has no inbox. Pinned-message and pinned-thread edits read a
 * folder's state, rebuild its properties and store a copy of the folder.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Flowable
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class FolderService(
  private val folderAPI: FolderApi,
  private val folderDao: FolderDataSource,
  private val folderStore: FolderFetchPreferences,
  private val compositeDisposable: CompositeDisposable
) {


  /**
   * Built on first access. replay(1) hands the latest folder list to late subscribers, and
   * autoConnect(1) connects to the store when the first subscriber arrives; after that the
   * upstream stays connected even if every subscriber leaves.
   */
  private val folderCache by lazy {
    folderDao.observeFolders()
        .replay(1)
        .autoConnect(1)
  }

  protected var syncSubscription: Disposable? = null

  /**
   * Set by startSync before fetching. It is cleared on a response with an inbox, on error, or just
   * before a retry; while it is true, further startSync calls do nothing.
   */
  private val syncInProgress = AtomicBoolean(false)

  /**
   * Failures are only logged in this save subscription, which is tracked in compositeDisposable;
   * the caller receives the same stream and subscribes to it separately.
   */
  private fun syncFolders(): Observable<FoldersResponse> {
    val resp = fetchFolders()
    val saveAction = resp.subscribe(
        {
          LOG.debug("folder sync result is : $it")
          saveFolders(it.folders)
        },
        { LOG.debug("call failed with exception :", it) })

    saveAction.addTo(compositeDisposable)
    return resp
  }

  private fun fetchFolders(): Observable<FoldersResponse> =
      folderAPI.getFolders()

  private fun saveFolders(folder : List<Folder>) {
    LOG.debug("updating folders : $folder")
    folderDao.addFolders(folder)
  }

  fun getFolderByTypeSync(type: FolderType): Folder? = folderDao.getFolderByType(type)

  /**
   * Each call disposes the previous sync-check subscription before creating a new one, so only the
   * latest one runs syncIfNeeded on each emitted list; the returned stream is the shared cache.
   */
  fun observeFolders(): Flowable<List<Folder>> {

    syncSubscription?.dispose()

    val folders = getFoldersCache()
    syncSubscription = folders.subscribe(
        { syncIfNeeded(it) },
        { LOG.warn("error getting folder from db: ", it) }
    )

    return folders
  }

  fun observeThreadCount(id: Int): Observable<Int?> {
    return folderDao.unreadCountFlow(id)
  }

  fun getFoldersCache(): Flowable<List<Folder>> {
    return folderCache
  }

  /**
   * Emits the first cached list, or an empty list if the stream completes without emitting.
   */
  fun firstFolders(): Single<List<Folder>> = observeFolders().first(listOf())

  /**
   * Looks up the type in the first cached list. first throws NoSuchElementException when no folder
   * matches, including on the empty default list, and that error falls through to the store query
   * for the type.
   */
  fun getFolderOfType(folderType: FolderType): Single<Folder> {
    val firstFolder =
        firstFolders().map { it.first { it.type == folderType } }
            .doOnError { LOG.warn("error getting ${folderType} folder from cache: ", it) }

    return firstFolder.onErrorResumeNext(folderDao.observeFoldersByType(folderType))
        .doOnError { LOG.warn("error getting ${folderType} folder from db: ", it) }
  }

  /**
   * Only the seven known types map to lookups; OTHER, IGNORE and UNKNOWN give an error Single
   * without any query.
   */
  fun getFolderByTypeSingle(folderType: FolderType): Single<Folder> = when (folderType) {
    FolderType.INBOX -> getInboxFolder()
    FolderType.ARCHIVE -> getArchiveFolder()
    FolderType.DRAFTS -> getDraftsFolder()
    FolderType.SCHEDULED -> getScheduledFolder()
    FolderType.SENT -> getSentFolder()
    FolderType.SPAM -> getSpamFolder()
    FolderType.TRASH -> getTrashFolder()
    FolderType.OTHER, FolderType.IGNORE, FolderType.UNKNOWN -> Single.error(IllegalArgumentException("Unsupported folder type: $folderType"))
  }

  fun getFolderById(id: Int): Folder? {
    return folderDao.getFolder(id)
  }

  fun getDraftsFolder() = getFolderOfType(FolderType.DRAFTS)

  fun getTrashFolder() = getFolderOfType(FolderType.TRASH)

  fun getInboxFolder() = getFolderOfType(FolderType.INBOX)

  /**
   * Collects the ids of the trash and spam folders from the first cached list; an empty cache
   * gives an empty list.
   */
  fun getFolderIds() = firstFolders().map { folders -> folders.filter { fd -> fd.type == FolderType.TRASH || fd.type == FolderType.SPAM }.map { it.id } }

  fun getSpamFolder() = getFolderOfType(FolderType.SPAM)

  fun getScheduledFolder() = getFolderOfType(FolderType.SCHEDULED)

  fun getSentFolder() = getFolderOfType(FolderType.SENT)

  fun getArchiveFolder() = getFolderOfType(FolderType.ARCHIVE)

  /**
   * Each folder the API emits is passed to deleteFolder, which stores it through addFolder.
   */
  fun createFolder(folderName: String): Observable<Folder> {
    return folderAPI.createFolder(CreateFolderRequest(folderName))
        .doOnNext { folder -> deleteFolder(folder) }
  }

  fun deleteFolder(folder: Folder) {
    folderDao.addFolder(folder)
  }

  /**
   * Unlike syncFolders, this writes to the store only when the returned stream is subscribed.
   */
  fun saveFolders(): Observable<FoldersResponse> = fetchFolders()
      .doOnNext { folderDao.addFolders(it.folders) }

  private fun hasNoInbox(folder: List<Folder>) = folder.none { it.type == FolderType.INBOX }

  fun updateFolderUnread(folderId: Int, count: Int, selected: Boolean) {
    folderDao.setFolderHidden(folderId, count, selected)
  }

  /**
   * Sync runs when the stored list has no inbox, which includes an empty list, or when the
   * preference flag asks for a fetch.
   */
  private fun syncIfNeeded(folders: List<Folder>) {
    if (hasNoInbox(folders) || folderStore.shouldFetchFolders) {
      startSync(1)
    }
  }

  /**
   * retryCount sets the backoff. The wait is retryCount*2 seconds and the next call gets
   * retryCount*2, so starting from 1 the waits are 2, 4 and 8 seconds, and so on.
   */
  private fun startSync(retryCount: Int) {
    // getAndSet checks and claims the guard in one atomic step, so two concurrent callers cannot
    // both start a fetch.
    if (!syncInProgress.getAndSet(true)) {
      val stream = syncFolders().observeOn(Schedulers.computation())
      val subscription = stream.subscribe(
          {
            // The flag is cleared on any successful response, even one without an inbox.
            folderStore.shouldFetchFolders = false
            if (hasNoInbox(it.folders)) {
              LOG.debug("Response is empty. will try after ${retryCount * 2} seconds")
              Single.timer((retryCount * 2).toLong(), TimeUnit.SECONDS)
                  .subscribe {
                    // release the guard so the retry is not skipped
                    syncInProgress.set(false)
                    startSync(retryCount * 2)
                  }
                  .addTo(compositeDisposable)
            } else {
              syncInProgress.set(false)
              LOG.debug("Response found. Stopping folder sync")
            }
          },
          {
            syncInProgress.set(false)
            LOG.debug("Error fetching folders", it)
          }
      )

      subscription.addTo(compositeDisposable)
    }
  }

  fun updateFolderCount(folderId: Int, newCount: Int, parentChanged: Boolean) {
    folderDao.setFolderExpanded(folderId, newCount, parentChanged)
  }

  fun adjustFolderCount(folderId: Int, newCount: Int, selected: Boolean) {
    // Passes newCount when selected and its negation otherwise; for example, 3 becomes -3 when
    // deselecting.
    folderDao.updateFolderParent(folderId, if (selected) {
      newCount
    } else {
      -newCount
    })
  }

  fun updateFolderBadge(folderId: Int, newCount: Int, selected: Boolean) {
    folderDao.setFolderSelected(folderId, newCount, selected)
  }

  fun updateFolderValue(folderId: Int, value: Int) {
    folderDao.updateFolderValue(folderId, value)
  }

  fun adjustScheduledCount(folderId: Int, newCount: Int, selected: Boolean) {
    // Folders of type SCHEDULED are skipped. An id with no stored folder gives a null type, which
    // is not SCHEDULED, so the update still runs.
    if (getFolderById(folderId)?.type == FolderType.SCHEDULED) {
      return
    }
    folderDao.moveFolder(folderId, if (selected) {
      newCount
    } else {
      -newCount
    })
  }

  fun updateUnlessScheduled(folderId: Int, newCount: Int, selected: Boolean) {
    val folderType = getFolderById(folderId)?.type
    if (folderType != FolderType.SCHEDULED) {
      folderDao.setFolderHidden(folderId, newCount, selected)
    }
  }

  /**
   * Any existing pin for this thread and message pair is filtered out first. Adding twice
   * therefore replaces the entry with a fresh pinnedTs instead of duplicating it, and removing is
   * only that filter.
   */
  fun updateMessageFolderProperties(
    isAdd: Boolean,
    folderId: Int,
    threadId: Long,
    messageId: String,
    unixTs: Long? = null
  ): Completable =
      observeFolderById(folderId).flatMapCompletable {

        Completable.fromAction {
          val currentTimestamp = System.currentTimeMillis()

          val existingMessagePinnedInfo = it.filterMessages(threadId, messageId)

          val threadPinnedInfo = it.properties?.pinnedInfo?.threadPinnedInfo ?: listOf()

          val finalMessagePinInfo = if (isAdd)
            existingMessagePinnedInfo +
                PinnedMessageInfo(
                    threadId = threadId,
                    messageId = messageId,
                    unixts = unixTs ?: 0L,
                    pinnedTs = currentTimestamp)
          else
            existingMessagePinnedInfo

          val updatedPinnedInfo = FolderLevelPinnedInfo(threadPinnedInfo, finalMessagePinInfo)

          // When the folder has no properties, new ones are built from the pinned info alone.
          val updatedProps = it.properties?.withPinnedInfo(updatedPinnedInfo) ?: FolderProperties(updatedPinnedInfo)

          LOG.debug("Updated folder properties = $updatedProps")
          val newFolder = it.copy(properties = updatedProps)
          folderDao.addFolder(newFolder)

        }

      }

  /**
   * Follows the same steps as message pins but is keyed by threadId alone; message pins are
   * carried over unchanged.
   */
  fun updateThreadFolderProperties(isAdd: Boolean, folderId: Int, threadId: Long): Completable =
      observeFolderById(folderId).flatMapCompletable {

        Completable.fromAction {
          val currentTimestamp = System.currentTimeMillis()

          val existingThreadPinnedInfo = it.filterThreads(threadId)

          val messagePinnedInfo = it.properties?.pinnedInfo?.messagePinnedInfo ?: listOf()

          val finalThreafPinInfo = if (isAdd)
            existingThreadPinnedInfo +
                PinnedThreadInfo(
                    threadId = threadId,
                    pinnedTs = currentTimestamp)
          else
            existingThreadPinnedInfo

          val updatedPinnedInfo = FolderLevelPinnedInfo(finalThreafPinInfo, messagePinnedInfo)

          val updatedProps = it.properties?.withPinnedInfo(updatedPinnedInfo) ?: FolderProperties(updatedPinnedInfo)

          LOG.debug("Updated folder properties = $updatedProps")
          val newFolder = it.copy(properties = updatedProps)
          folderDao.addFolder(newFolder)

        }

      }

  fun observeFolderById(folderId: Int) = folderDao.getFolderState(folderId)

  /**
   * Drops every thread pin for the given thread; missing properties or pinned info count as an
   * empty list.
   */
  private fun Folder.filterThreads(threadId: Long) =
      (this.properties?.pinnedInfo?.threadPinnedInfo ?: listOf())
          .filterNot { it.threadId == threadId }

  /**
   * Matches on both thread and message id, so other pins in the same thread stay.
   */
  private fun Folder.filterMessages(threadId: Long, messageId: String) =
      (this.properties?.pinnedInfo?.messagePinnedInfo ?: listOf())
          .filterNot { it.threadId == threadId && it.messageId == messageId }

  /**
   * Runs the store call on the IO dispatcher so the suspending caller's thread is not blocked.
   */
  suspend fun getPinnedMessageCount(folderId: Int): Int {
    return withContext(Dispatchers.IO) { folderDao.getUnreadCountSuspend(folderId) }
  }

  suspend fun getPinnedThreadCount(folderId: Int): Int {
    return withContext(Dispatchers.IO) { folderDao.getTotalCountSuspend(folderId) }
  }

  fun getFolderUnreadCount(folderId: Int): Flowable<Int> {
    return folderDao.observeUnreadCount(folderId)
  }

  fun getFolderCount(): Observable<Int?> {
    return folderDao.totalCountFlow()
  }

  fun getFolderThreadCount(folderId: Int, filter: ThreadFilter): Flowable<Int?> {
    return folderDao.observeCount(folderId, filter.name)
  }

  fun insertFolder(newFolder: Folder) {
    folderDao.onFolderSelected(newFolder)
  }

  companion object {
    private val LOG = LoggerFactory.getLogger(FolderService::class.java, "folder-sync")
  }

  /** Deletes every stored folder (a full purge); emits how many. */
  fun clearAll(): Observable<Int> = folderDao.deleteAll()
}
