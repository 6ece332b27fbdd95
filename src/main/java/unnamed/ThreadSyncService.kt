/*
 * Keeps the local store of message threads in step with the server, for folders and for labels,
 * and answers the UI's thread queries. A fetch runs from fetchThreadsForSieve through
 * fetchThreadsForFolder or fetchThreadsForDrawer, then updateThreadTimestampsOn. That step drops
 * bad threads, moves the folder or label sync cursor and hands the rest to updateThreads, which
 * saves only threads newer than the stored copy. The excluded-id set is shared state guarded by
 * this object's monitor. The sync state and cursors in folderSyncStore and labelService decide
 * whether a later fetch goes to the server at all and where it resumes.
 */
package unnamed

import androidx.paging.DataSource
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.Dispatchers
import to.go.dordetro.FolderSyncStore
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ThreadSyncService(
  private val threadApi: MessageRepository,
  private val threadDao: ThreadDao,
  private val folderSyncStore: FolderSyncStore,
  val searchService: SearchIndexer,
  val folderService: FolderService,
  private val labelService: LabelService,
  private val compositeDisposable: CompositeDisposable,

  ) {
  /**
   * A PublishSubject only reaches current subscribers, so a listener added through
   * subscribeToThreads misses earlier lists. Only updateThreads feeds it, and only on non-bulk
   * updates.
   */
  private val threadListSubject: PublishSubject<List<MessageThread>> = PublishSubject.create()
  companion object {
    private val LOG = LoggerFactory.getLogger(ThreadSyncService::class.java, "thread-sync")
  }
  /**
   * Reads the thread's current folder mappings, adds folderId if it is absent and writes the whole
   * list back. Existing ids are passed through as stored, duplicates included.
   */
  fun addFolderId(threadId: Long, folderId: Int) {
    val mappings: List<FolderThread> = threadDao.getFolderMappings(threadId)
    val intArray: ArrayList<Int> = object : ArrayList<Int>() {

      init {
         val iterator: kotlin.collections.Iterator<FolderThread> = mappings.iterator()

         while (iterator.hasNext()) {
            val mapping: FolderThread = iterator.next()
            this.add(mapping.folderId)
         }
      }
   }
    if (!intArray.contains(folderId)) {
      intArray.add(folderId)
    }
    threadDao.insertFolderMappings(
      intArray.map {
         FolderThread(threadId,it)
      }
    )
  }
  fun getThreadIdsForFolder(folderId: Int): List<Long> =threadDao.getThreadIds(folderId)
  /**
   * Called only with a non-empty, already filtered list. For folders, filterThreads has removed
   * every thread whose type timestamp is null, so the !! holds on that path. For labels, a batch
   * of at most one thread marks the label SYNC_COMPLETE, so fetchThreadsForDrawer stops going to
   * the server.
   */
  fun updateThreadTimestamp(threadSieve: ThreadSieve, firstThread: MessageThread, threadsFetched: Int) {
    val drawerOption = threadSieve.source
    when (drawerOption) {
      is DrawerFolder -> {
        val sieveId = threadSieve.state
        folderSyncStore.updateSyncCursor(drawerOption.folder, sieveId, getFolderTimestamp(firstThread, drawerOption.folder)!!)
      }
      is DrawerLabel -> {
        if (threadsFetched <= 1) {
          labelService.updateLabelCursor(
            drawerOption.label,
            getLatestThreadTimestamp(firstThread),
            SyncState.SYNC_COMPLETE
          )
        } else {
          labelService.updateLabelCursor(drawerOption.label, getLatestThreadTimestamp(firstThread))
        }
      }
    }
  }

  /**
   * The folder fetch uses the default sieve state from stateOf(), while the cursor is updated
   * through a fresh ThreadSieve(drawerOption). Label fetches pass no cursor. Only completion or
   * error reaches the caller.
   */
  fun fetchThreadsForDrawerOption(drawerOption: DrawerOption): Completable
  {
    val threadSieve = ThreadSieveUtils.stateOf()
    val drawerOptionFetch = when (drawerOption){
      is DrawerFolder -> threadApi.fetchFolderThreads(drawerOption.folder,threadSieve)
      is DrawerLabel -> threadApi.fetchLabelThreads(drawerOption.label)
    }
    return updateThreadTimestampsOn(drawerOptionFetch, ThreadSieve(drawerOption)).ignoreElements()
  }

  fun updateThread(threadId: Long, thread: MessageThread) {
    // The delete must run first; if thread.id equals threadId, inserting first would let the
    // delete remove the new row.
    threadDao.deleteThread(threadId)
    threadDao.insertThread(thread)
  }

  fun updateThreadId(threadId: Long, newId: Long) {
    threadDao.updateThreadId(threadId, newId)
  }

  fun replaceThread(threadId: Long, newThread: MessageThread) {
    threadDao.replaceThread(threadId, newThread)
  }
  fun saveThreadIfNotExcluded(thread: MessageThread): Observable<Unit> {
    // Excluded threads still yield one Unit, so callers see the same shape of result either way.
    val isNotExclude = synchronized(this) { !excludedThreadIds.contains(thread.id) }
     return if (isNotExclude) threadDao.saveThreadAsync(thread) else Observable.just(Unit)
  }
  /**
   * Guarded by synchronized(this) at every use. It is read by saveThreadIfNotExcluded and
   * updateThreads.
   */
  private val excludedThreadIds = mutableSetOf<Long>()

  fun addExcludedThreads(threadIds: List<Long>) {
    synchronized(this) {
      excludedThreadIds.addAll(threadIds)
    }
  }

  fun removeExcludedThread(threadId: Long) {
    synchronized(this) {
      excludedThreadIds.remove(threadId)
    }
  }

  /**
   * Each result is processed on the io scheduler and passed downstream unchanged, including
   * threads that filterThreads dropped. Because flatMap is used, the writes for successive results
   * may overlap.
   */
  fun updateThreadTimestampsOn(
     response: Observable<ThreadResult>,
     threadSieve: ThreadSieve,
     isBulkFetch: Boolean = false
  ): Observable<ThreadResult> {
     return response.observeOn(Schedulers.io()).flatMap {
        val threads = filterThreads(it.threads, threadSieve)
        (if (threads.isNotEmpty()) {
           // This runs when the lambda runs, before the Completable from updateThreads is
           // subscribed, so the cursor moves even if saving then fails.
           updateThreadTimestamp(threadSieve, threads[0], threads.size)
           updateThreads(threads, isBulkFetch)
        } else {
           Completable.fromAction { LOG.debug("thread list is empty for sieve: $threadSieve") }
        })
           .andThen(Observable.just(it))
     }
  }

   /**
    * Excluded threads are dropped first. The search index receives every remaining thread, even
    * ones that then prove stale. A thread is saved only if its transactionId is strictly above the
    * stored one; with no stored row the default Long.MIN_VALUE lets it through. Example: stored 5,
    * incoming 5 is skipped and incoming 6 is saved.
    */
   fun updateThreads(threads: List<MessageThread>, isBulkUpdate: Boolean): Completable {

     val filtered = synchronized(this) { threads.filter {
        !excludedThreadIds.contains(it.id)
     } }
     searchService.indexThreads(filtered)
      return threadDao.getTransactions(filtered.map { it.id }).map { transactions ->
        val latestUpdateTimestamps = transactions.associate { it.id to it.transactionId }
         val getWithDefault = latestUpdateTimestamps.withDefault { Long.MIN_VALUE }

         val filterThreads = filtered.filter {
            it.transactionId > getWithDefault.getValue(it.id)
         }
         filterThreads

      }.doOnNext{
         // The list, even when empty, reaches threadListSubject before it is saved.
         if (!isBulkUpdate){
          threadListSubject.onNext(it)
         }
      }.flatMap {
          threadDao.updateThreadsAsync(it)
      }.ignoreElements()
   }

   /**
    * A folder of any other type, including an unknown one, is keyed on the received timestamp.
    */
   fun getFolderTimestamp(thread: MessageThread, folder: Folder): Long? {
   return when (folder.type) {
      FolderType.SENT -> thread.lastMessageSentTimestamp
      FolderType.DRAFTS-> thread.lastMessageDraftTimestamp
      FolderType.SCHEDULED -> thread.firstScheduledTimestamp
      else -> thread.lastMessageReceivedTimestamp
    }
  }

  /**
   * Folder threads missing their type's timestamp are reported to FirebaseCrashlytics and dropped rather
   * than thrown. Label threads pass through unfiltered.
   */
  fun filterThreads(threads: List<MessageThread>, threadSieve: ThreadSieve): List<MessageThread> {
    val drawerOption = threadSieve.source
    return when (drawerOption) {
       is DrawerFolder -> {
          val folder = drawerOption.folder
          threads.filter {
            if (getFolderTimestamp(it, folder) == null) {
              LOG.debug("Ignoring thread: $it for folder: $folder, for null timestamp")
              FirebaseCrashlytics.getInstance().recordException(
                NullPointerException("Null timestamp on fetched thread: $it, folder: $folder")
              )
              false
            } else {
              true
            }
          }
       }
       is DrawerLabel -> threads
    }
  }

  /**
   * When isBulkFetch is false, the cursor is read right away. The DAO query runs on Dispatchers.IO
   * only when the Single is subscribed. A missing cursor is sent as Long.MAX_VALUE.
   */
  fun shouldBulkFetch(
     folder: Folder,
     state: Int,
     isBulkFetch: Boolean
  ): Single<Boolean> {
     return if (isBulkFetch) Single.just(true)
     else {
        val folderId = folder.id
        val filter = ThreadSieveUtils.filterOf(state)
        val category = ThreadSieveUtils.categoryOf(state)
        val folderTypeName = FolderTypeMapper.toFolderKind(folder.type).name
        val representativeThreadTimestamp = folderSyncStore.getSyncCursor(folder, state)
        rxSingle(Dispatchers.IO) {
           threadDao.shouldBulkFetch(
              folderId,
              filter.name,
              category.name,
              folderTypeName,
              representativeThreadTimestamp ?: Long.MAX_VALUE
           )
        }
     }
  }

  /**
   * The state is reset first because fetchThreadsForFolder returns an empty result while the state
   * is 1. A SYNC_COMPLETE label likewise skips the server. Errors are logged only, and the
   * subscription is kept in compositeDisposable.
   */
  fun syncSieve(threadSieve: ThreadSieve) {
    when (val drawerOption = threadSieve.source) {
      is DrawerFolder -> {
        folderSyncStore.updateSyncState(drawerOption.folder, threadSieve.state, 0)
      }
      is DrawerLabel -> {
        labelService.updateLabelCursorSyncState(drawerOption.label.id, SyncState.SYNC_INCOMPLETE)
      }
    }
    compositeDisposable.add(
      fetchThreadsForSieve(threadSieve).subscribe(
        {},
        { LOG.error("Failed to sync sieve: $threadSieve", it) }
      )
    )
  }

  /**
   * Returns a cold Observable; nothing is fetched until the caller subscribes.
   */
  fun syncFolder(folder: Folder): Observable<ThreadResult> {
    return fetchThreadsForSieve(ThreadSieve(folder))
  }

  fun fetchThreadsForSieve(threadSieve: ThreadSieve, isBulkFetch: Boolean = false): Observable<ThreadResult> {
    val drawerOption = threadSieve.source
    val response = when (drawerOption) {
       is DrawerFolder -> this.fetchThreadsForFolder(drawerOption.folder, threadSieve.state, isBulkFetch)
       is DrawerLabel -> this.fetchThreadsForDrawer(drawerOption.label, isBulkFetch)
    }
    return updateThreadTimestampsOn(response, threadSieve, isBulkFetch)
  }

  /**
   * A label already marked SYNC_COMPLETE yields one empty result without a server call. Otherwise
   * the fetch resumes at lastSyncCursor, with a page size of 200 only for bulk fetches.
   */
  fun fetchThreadsForDrawer(label: Label, isBulkFetch: Boolean): Observable<ThreadResult> {
    return labelService.getLabelCursor(label.id).toObservable()
       .flatMap {
          if (it.syncState == SyncState.SYNC_COMPLETE) {
             Observable.just(ThreadResult(emptyList()))
          } else {
             threadApi.fetchLabelThreads(label, it.lastSyncCursor, if (isBulkFetch) 200 else null)
          }
       }
  }

  /**
   * Setting the state to 1 makes fetchThreadsForFolder return empty results for this folder and
   * state until syncSieve resets it to 0.
   */
  fun startFolderSync(folder: Folder, threadFolder: Int) {
    folderSyncStore.updateSyncState(folder, ThreadSieveUtils.normalizeState(threadFolder), 1)
  }

  /**
   * defer plus repeat re-runs the fetch, so each round reads the cursor the previous round moved.
   * The loop ends on a page under 200 or once the set reaches limit. Example with limit 500: pages
   * of 200, 200 and 200 stop at 600, so the result can exceed limit. The set and flag are made
   * once per call, so subscribing twice adds to the same set.
   */
  fun collectThreads(threadSieve: ThreadSieve, limit: Int): Single<Set<MessageThread>> {
    val breakLoop = AtomicBoolean()
    val threads = mutableSetOf<MessageThread>()

    return Observable.defer {fetchThreadsForSieve(threadSieve, true)}.repeat()
      .map { it.threads }
      .doOnNext {
        threads.addAll(it)
        breakLoop.set(it.size < 200 || threads.size >= limit)
      }
      .takeUntil { _: List<MessageThread> -> breakLoop.get() }
      .ignoreElements()
      .toSingle { threads }

  }

  /**
   * The thread is written back marked schedule-cancelled. Failures are logged, and the subscription lives in
   * compositeDisposable.
   */
  fun fetchAndUpdateThread(threadId: Long) {
    compositeDisposable.add(
      threadDao.getThreadSingle(threadId)
        .doOnSuccess { t: MessageThread ->
          // The cancellable flag (1024) gives way to the cancelled one (2048), as on a message.
          t.state = (t.state and 1024.inv()) or 2048
          threadDao.saveThreadSync(t)
        }
        .subscribe(
          {},
          { LOG.error("Failed to update thread schedule cancelled state", it) }
        )
    )
  }

  /**
   * Both branches pass the same flag value; priority only chooses which DAO method applies it.
   */
  fun setThreadPriority(threadId: Long, priority: Boolean): Completable {
    return if (priority) {
      threadDao.setFlagWithPriority(threadId, 4096)
    } else {
      threadDao.setFlag(threadId, 4096)
    }
  }

  /**
   * fromCallable defers the DAO call until subscription and runs it on the subscribing thread.
   */
  fun updateLabels(threadIds: List<Long>, labelsAdded: Set<Int>, labelsRemoved: Set<Int>): Observable<Unit> =
     Observable.fromCallable { threadDao.updateLabels(threadIds, labelsAdded, labelsRemoved) }

  fun subscribeToThreads(action: (List<MessageThread>) -> Unit) {
    compositeDisposable.add(threadListSubject.subscribe { action(it) })
  }
  /**
   * Each clear signal wipes folder sync data and label cursors, so later fetches start from
   * scratch. This happens only while something subscribes.
   */
  fun observeThreadsChanged(): Observable<Boolean> =
     threadDao.observeCleared().doOnNext{
      folderSyncStore.clearSyncMap()
      labelService.clearCursors()
    }
  fun getFolderSyncTime(folderId: Int): Long? {
     return folderSyncStore.getMinCursor(folderId)
  }

  /**
   * True when hasUnsyncedState holds for at least one id; an empty list gives false.
   */
  fun isAnyFolderSynced(folderIds: List<Int>): Boolean =
     folderIds.any { folderSyncStore.hasUnsyncedState(it) }

  fun isInAnySyncedFolder(
     folderIds: List<Int>,
     lastMessageReceivedTimestamp: Long?,
     lastMessageSentTimestamp: Long?,
     lastDraftTimestamp: Long?,
     firstScheduledTimestamp: Long?
  ): Boolean =
     folderIds.any {
        // A null result, meaning the thread lacks that folder type's timestamp, counts as in
        // range.
        isInSyncedRange(
           it,
           lastMessageReceivedTimestamp,
           lastMessageSentTimestamp,
           lastDraftTimestamp,
           firstScheduledTimestamp
        ) != false
     }

  /**
   * Returns null when the thread has no timestamp for the folder's type, and false when the folder
   * has no sync time or it is 0. Otherwise, for non-scheduled folders the timestamp must not be
   * older than the sync time: with sync time 1000, 1200 gives true and 900 false. Scheduled
   * folders are the reverse: with sync time 1000, 900 gives true.
   */
  fun isInSyncedRange(
     folderId: Int,
     lastMessageReceivedTimestamp: Long?,
     lastMessageSentTimestamp: Long?,
     lastDraftTimestamp: Long?,
     firstScheduledTimestamp: Long?
  ): Boolean? {
     val folderType = folderService.getFolderById(folderId)?.type
     // pick the timestamp matching the folder type
     val timestamp = when (folderType) {
        FolderType.SENT -> lastMessageSentTimestamp
        FolderType.DRAFTS -> lastDraftTimestamp
        FolderType.SCHEDULED -> firstScheduledTimestamp
        else -> lastMessageReceivedTimestamp
     } ?: return null
     val syncedTimestamp = getFolderSyncTime(folderId) ?: 0L
     // scheduled folders compare in the opposite direction
     return !(syncedTimestamp == 0L ||
        if (folderType == FolderType.SCHEDULED) timestamp > syncedTimestamp else timestamp < syncedTimestamp)
  }

  fun fetchThreadsForFolder(
     folder: Folder,
     threadFolder: Int,
     isBulkFetch: Boolean
  ): Observable<ThreadResult> {
     // State 1 short-circuits to one empty result with no server call.
     return if (folderSyncStore.getSyncState(folder, threadFolder) == 1) Observable.just(ThreadResult(emptyList()))
     else {
         // Read when this method is called, not when the returned Observable is subscribed.
         val timestamp = folderSyncStore.getSyncCursor(folder, threadFolder)
        shouldBulkFetch(folder, threadFolder, isBulkFetch).toObservable().flatMap {

           shouldBulkFetch ->
           threadApi.fetchFolderThreads(
              folder,
              threadFolder,
              timestamp,
              if (shouldBulkFetch) 200 else null
           )
        }
     }
  }

  fun getThreadFolderIds(id: Long): Observable<List<Int>> {
     return threadDao.streamThread(id).map {
         it.labelIds
     }.toObservable()
  }

  /**
   * The scheduled timestamp is not considered here. A missing thread, or one with all three
   * timestamps null, gives 0.
   */
  fun getLatestTimestamp(threadId: Long): Long {
      val thread = threadDao.getThread(threadId)
     return if (thread != null) {
         listOfNotNull(
               thread.lastMessageReceivedTimestamp,
               thread.lastMessageSentTimestamp,
               thread.lastMessageDraftTimestamp
         ).reduceOrNull { first: Long, second: Long -> max(first, second) } ?: 0L
      } else 0L
  }
  fun setUnread(threadIds: List<Long>, unreadState: Boolean): Observable<Unit> =
    threadDao.setUnread(threadIds,unreadState)
  fun setStarred(threadIds: List<Long>, starredState: Boolean): Observable<Unit> {
     // label added or removed together with the starred state
     val starredLabelId = 8388607
     // andThen starts the starred update only after the label change completes without error.
     val labelUpdate = if(starredState){
         updateLabels(
            threadIds,
            setOf(starredLabelId),
            emptySet()
         )
      }else {
         updateLabels(
            threadIds,
            emptySet(),
            setOf(starredLabelId)
         )
     }
     return labelUpdate.ignoreElements().andThen(threadDao.setStarred(threadIds, starredState))
  }

  /**
   * Only the first count is taken; a stream that completes empty makes the Single fail.
   */
  fun getFolderCount(folder: Folder, state: Int): Single<Int> =
    threadApi.fetchThreadCount(folder, state).map { it.count }.firstOrError()


  fun fetchThreadsByIds(threadIds: List<Long>): Observable<List<MessageThread>> =
    threadApi.fetchThreads(threadIds).map { it.threads }
  fun getThreadsByIds(ids: List<Long>): Observable<List<MessageThread>> =
     threadDao.observeThreads(ids)
  fun getThreadsByIdsSingle(ids: List<Long>): Flowable<List<MessageThread>> =
     threadDao.streamThreads(ids)
  fun getThreadById(id: Long): Observable<MessageThread> = threadDao.observeThread(id)
  fun getThreadSingle(threadId: Long): Single<MessageThread> = threadDao.getThreadSingle(threadId)

  fun getThreadSync(threadId: Long): MessageThread?= threadDao.getThread(threadId)
  fun getThreadCid(threadCid: Long): Long?=threadDao.getThreadIdByCid(threadCid)

  fun fetchThread(threadId: Long): Observable<MessageThread> = threadApi.fetchThread(threadId)

  /** Stores the server's copy of the thread in place of the stored one, its folders and labels included. */
  fun replaceWithServerThread(threadId: Long): Completable =
    fetchThread(threadId).flatMap { upsertThreads(listOf(it)) }.ignoreElements()

  /**
   * An equal transaction id is not written. The stored thread's cid is carried over onto the
   * incoming thread.
   */
  fun updateThreadIfNewer(thread: MessageThread) {
    val existing = threadDao.getTransaction(thread.id)
     // Example: stored transaction 7, incoming 7 is ignored and incoming 8 is saved with the
     // stored cid.
     if (existing == null || thread.transactionId > existing.transactionId) {
      thread.cid = existing?.cid
      threadDao.saveThreadSync(thread)
    }
  }

  fun upsertThreads(threads: List<MessageThread>): Observable<List<Long>> = threadDao.insertThreads(threads)

  /**
   * Unlike getLatestTimestamp, the scheduled timestamp is included. The !! throws when all four
   * timestamps are null.
   */
  fun getLatestThreadTimestamp(thread: MessageThread): Long {
     return listOfNotNull(
        thread.lastMessageSentTimestamp,
        thread.lastMessageDraftTimestamp,
        thread.firstScheduledTimestamp,
        thread.lastMessageReceivedTimestamp
     ).maxOrNull()!!
  }

  /**
   * RECEIVED and MAX folders share one path. Sieves with only a category use the pinned pager,
   * which honours showPinnedAtTop. Label pages leave out the folders in exFolderIds.
   */
  fun getThreadsPager(threadSieve: ThreadSieve, exFolderIds: List<Int>, showPinnedAtTop: Boolean): DataSource.Factory<Int, ExtendedThread> {
      val filter = threadSieve.filter
      val category = threadSieve.category
      return when (val drawerOption = threadSieve.source) {
        is DrawerFolder -> {
          val folder = drawerOption.folder
          when (FolderTypeMapper.toFolderKind(folder.type)) {
            FolderKind.SENT -> threadDao.getSentThreadsPager(folder.id, filter.name)
            FolderKind.DRAFT -> threadDao.getDraftThreadsPager(folder.id, filter.name)
            FolderKind.SCHEDULED -> threadDao.getScheduledThreadsPager(folder.id, filter.name)
            FolderKind.RECEIVED, FolderKind.MAX -> {
              if (ThreadSieveUtils.isCategoryOnly(threadSieve)) {
                threadDao.getPinnedThreadsPager(folder.id, category.name, showPinnedAtTop)
              } else {
                threadDao.getFolderThreadsPager(folder.id, filter.name, category.name)
              }
            }
          }
        }
        is DrawerLabel -> threadDao.getLabelThreadsPager(drawerOption.label.id, exFolderIds)
      }
   }

   fun getThreadsObservable(threadSieve: ThreadSieve, limit: Int): Single<List<MessageThread>> {
     val filter = threadSieve.filter
     val category = threadSieve.category
     return when (val drawerOption = threadSieve.source) {
       is DrawerFolder -> {
         val folder = drawerOption.folder
         val folderTypeName = FolderTypeMapper.toFolderKind(folder.type).name
         threadDao.getFolderThreads(folder.id, filter.name, category.name, folderTypeName, limit)
       }
       is DrawerLabel -> {
         // Label threads need the current folder ids, so these are loaded first and passed to the
         // label query.
         folderService.getFolderIds().flatMap {
           threadDao.getLabelThreads(drawerOption.label.id, it, limit)
         }
       }
    }
   }
  fun observeThreadUnread(threadId: Long): Flowable<Boolean> =
     threadDao.observeUnread(threadId)

  fun deleteThreads(ids: List<Long>) {
    threadDao.deleteThreads(ids)
  }

  fun updateThreadFolderIds(threadIds: List<Long>, labelIds: Int) {
     threadDao.updateThreadFolderIds(threadIds, labelIds)
  }

  fun deleteThread(id: Long) {
    threadDao.deleteThread(id)
  }

  fun updateThreadFolder(threadType: Long, newid: Int) {
    threadDao.updateThreadFolder(threadType,newid)
  }

  fun updateThreadField(threadId: Long, fieldId: Int, value: Long) {
     threadDao.updateThreadField(threadId,fieldId,value)
  }

  fun addFolderToThread(threadId: Long, draftFolderId: Int): Completable {
    // Nothing is written until the Completable is subscribed.
    return Completable.fromAction { threadDao.setDraftFolder(threadId,draftFolderId) }

  }

  /** Deletes every stored thread (a full purge); emits true once done. */
  fun clearAll(): Observable<Boolean> = threadDao.deleteAll().map { true }
}
