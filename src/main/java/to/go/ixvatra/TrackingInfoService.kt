/*
 * Keeps locally stored activity receipts in step with a remote message API, and relays the
 * nudge-shown state from a status store. DAO reads and writes run on the IO dispatcher and are
 * wrapped as Rx Single or Completable; the fire-and-forget variants subscribe themselves and park
 * their disposables in the shared composite. Global sync is paged: fetchAndInsertReceipts pulls
 * one page from the stored cursor, advances the cursor and sets a completion flag when the pages
 * run out. Background fetches go through a uniquely named work request. fetchAllTrackInfo
 * separately pages through every batch for a single message header prefix.
 */
package to.go.ixvatra

import androidx.work.WorkRequest
import com.google.gson.Gson
import unnamed.ActivityReceiptDao
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ActivityReceipt
import unnamed.ActivityTrackingInfoData
import unnamed.LoggerFactory
import unnamed.MessageTrackingInfoData
import unnamed.MessageTrackingInfoResponse
import unnamed.NudgeShown
import unnamed.TaskRunner
import unnamed.TrackInfo
import unnamed.TrackingStatusStore
import unnamed.WorkQueue
import unnamed.toTrackedMessage
import unnamed.toTrackingRecord

class TrackingInfoService(
  private val messageAPI: MessageAPI,
  private val activityReceiptsDao: ActivityReceiptDao,
  private val store: TrackingStatusStore,
  private val workQueue: WorkQueue,
  private val compositeDisposable: CompositeDisposable,
) {
  /**
   * Fed only by the init block; hiddenSubject lets callers observe nudge changes without being
   * able to push values into the subject.
   */
  private val subject: PublishSubject<NudgeShown> = PublishSubject.create()
  val hiddenSubject = subject.hide()
  val currentState: NudgeShown get() = store.isNudgeShown

  /**
   * Runs on TaskRunner: it first starts a fetch if sync never began, then forwards every nudge
   * state the store emits; the returned disposable lives as long as the composite does.
   */
  init {
    TaskRunner.execute {
        fetchIfUnsynced()
        store.getNudgeShownState().observe {
          subject.onNext(it)
        }
      }.addTo(compositeDisposable)
  }

  fun getActivityReceiptsByMessageId(messageId: String): Single<List<ActivityReceipt>> {
    return rxSingle(Dispatchers.IO) { activityReceiptsDao.getByMessageId(messageId) }
  }

  fun getAllReceipts() = rxSingle(Dispatchers.IO) { activityReceiptsDao.getAll() }

  fun fetchMessageBatch(
    messageHeaderIdPrefix: String,
    trackIdsToExclude: List<String>? = null,
    cursor: Long? = null,
  ): Single<MessageTrackingInfoResponse> {
    return messageAPI.getMessageTrackingInfo(messageHeaderIdPrefix, trackIdsToExclude, cursor)
  }

  /**
   * Zero is treated as "no cursor" because fetchAllTrackInfo starts from 0, so 0 becomes null
   * (first page) while 57 stays 57.
   */
  fun cursorOrNull(receiptsCursor: Long): Long? {
    return receiptsCursor.takeIf { it != 0L }
  }

  fun getSubjectOfFirstReceipt(): Single<String> {
    return rxSingle(Dispatchers.IO) {
      activityReceiptsDao.getSubject()
    }
  }

  /**
   * The TypeToken keeps the generic element type that erasure would otherwise drop, so Gson builds
   * TrackInfo objects from the JSON array text.
   */
  fun parseTrackInfoList(trackInfoList: String): List<TrackInfo> {
    val listType = object : TypeToken<List<TrackInfo>>() {}.type
    return gson.fromJson(trackInfoList, listType)
  }

  fun countActivitiesViewed(activityListViewed: Long) = activityReceiptsDao.countViewed(activityListViewed)

  /**
   * Nothing is returned to the caller; a failure is only logged.
   */
  fun insertActivityReceipt(activityReceipt: ActivityReceipt) {
    val disposable = insertTrackingInfo(activityReceipt)
      .subscribe(
        { logger.info("Track info Insertion successful") },
        { logger.error("Track info Insertion failed", it) },
      )
    disposable.addTo(compositeDisposable)
  }

  fun insertReceipts(activityTrackingInfoList: List<ActivityTrackingInfoData>): Completable {
    logger.info("Inserting ${activityTrackingInfoList.size} activity tracking info")
    // Parsing runs immediately on the caller's thread, so a malformed trackInfoList throws from
    // this call instead of failing the returned Completable.
    val receipts = activityTrackingInfoList.map { it.toTrackingRecord(parseTrackInfoList(it.trackInfoList)) }
    return rxCompletable(Dispatchers.IO) {
      activityReceiptsDao.insertAll(receipts)
    }
  }

  fun insertTrackingInfo(activityReceipt: ActivityReceipt): Completable {
    logger.info("track info inserting $activityReceipt")
    return rxCompletable(Dispatchers.IO) {
      activityReceiptsDao.insert(activityReceipt)
    }
  }

  /**
   * Whenever the receipt count emits, the cursor and completion flag are reset and a fetch is
   * enqueued, so the next fetch starts again from the first page.
   */
  fun observeReceiptCount(): Observable<Int> {
    return activityReceiptsDao.observeCount()
      .doOnNext {
        store.lastActivityCursor = null
        store.isSyncComplete = false // mark as false since we would need to refetch to cover for the new receipt
        enqueueFetch()
      }
  }

  fun markAsShown() {
    store.updateNudgeStatus(NudgeShown.SHOWN)
  }

  /**
   * Each id gets its own independent write whose failure is logged on its own; the caller cannot
   * wait for them.
   */
  fun setTrackInfoSyncedFor(trackIds: List<String>) {
    for (trackId in trackIds) {
      rxSingle(Dispatchers.IO) { activityReceiptsDao.setTrackingInfoSynced(trackId) }
        .subscribe({}, { logger.error("Failed to mark track info synced for $trackId", it) })
        .addTo(compositeDisposable)
    }
  }

  fun enqueueSyncWorker(threadId: Long, messageHeaderIdPrefix: String, messageId: String) {
    workQueue.enqueue(
      SyncActivityReceiptWorker.buildInputData(threadId, messageHeaderIdPrefix, messageId),
      SyncActivityReceiptWorker::class,
      backoffDelayDuration = WorkRequest.MIN_BACKOFF_MILLIS,
      isExpedited = true,
    )
  }

  /**
   * Maps each entry with the same message id, prefix and thread id, and passes true as the fourth
   * argument in every case.
   */
  fun List<MessageTrackingInfoData>.toActivityTrackingInfos(
    messageHeaderIdPrefix: String,
    messageId: String,
    threadId: Long,
  ): List<ActivityTrackingInfoData> =
    map {
      it.toTrackedMessage(
        messageId,
        messageHeaderIdPrefix,
        threadId,
        true,
      )
    }

  fun trackIdExists(trackId: String): Single<Boolean> =
    rxSingle(Dispatchers.IO) {
      activityReceiptsDao.trackIdExists(trackId)
    }

  /**
   * This is a read-modify-write: it loads the receipt, sets the sync flag, appends the recipient
   * entry and inserts the whole receipt again.
   */
  fun addTrackInfoToReceipt(trackId: String, threadId: Long, recipient: String, trackingInfoSynced: Boolean) {
    val disposable =
      getActivityReceipt(trackId).subscribe(
        {
          it.trackingInfoSynced = trackingInfoSynced
          it.recipientTimestamps += TrackInfo(recipient, threadId)
          insertActivityReceipt(it)
        },
        {
          logger.error("Failed to get track info for $trackId", it)
        },
      )
    disposable.addTo(compositeDisposable)
  }

  /**
   * Example: with a null stored cursor the first 100 are requested; a reply with cursor 57 stores
   * 57; a null cursor or an empty list sets completion; a cursor of 0 leaves the old value in
   * place. In every case the page is still inserted.
   */
  fun fetchAndInsertReceipts(): Completable {
    return if (store.isSyncComplete) {
      Completable.complete()
    } else {
      messageAPI.getTrackingInfo(
        limit = 100,
        cursor = store.lastActivityCursor,
      ).flatMapCompletable {
        if (it.cursor == null || it.trackingInfoList.isEmpty()) {
          store.isSyncComplete = true
        }
        it.cursor?.takeIf { cursor -> cursor != 0L }?.also { cursor ->
          store.lastActivityCursor = cursor
        }
        insertReceipts(it.trackingInfoList)
      }
    }
  }

  fun fetchIfUnsynced() {
    // Fetches only when sync is incomplete and no cursor has been stored yet, so a sync already in
    // progress is not restarted.
    if (!store.isSyncComplete && store.lastActivityCursor == null) {
      enqueueFetch()
    }
  }

  fun fetchAllTrackInfo(threadId: Long, messageHeaderIdPrefix: String, messageId: String): Completable {
    logger.info("fetching all track info for message $messageId $messageHeaderIdPrefix")
    // These atomics hold state across repeats; defer rebuilds the request each round so that it
    // reads the latest cursor.
    val receiptsCursor = AtomicLong(0)
    val shouldStop = AtomicBoolean(false)

    // Fetches page after page until the server returns no further cursor
    return Single.defer {
      fetchMessageBatch(
        messageHeaderIdPrefix,
        cursor = cursorOrNull(receiptsCursor.get()),
      ).flatMap { response ->
        insertReceipts(
          response.messageTrackingInfos.toActivityTrackingInfos(
            messageHeaderIdPrefix,
            messageId,
            threadId,
          ),
        ).andThen(Single.just(response))
      }
    }.doOnSuccess {
      // A non-null cursor is stored for the next round, while null ends the loop; a returned 0 is
      // sent as no cursor on the following round.
      it.cursor?.also { cursor ->
        receiptsCursor.set(cursor)
      } ?: shouldStop.set(true)
    }.repeatUntil { shouldStop.get() }
      .ignoreElements()
  }

  fun getActivityReceipt(trackId: String) =
    rxSingle(Dispatchers.IO) {
      activityReceiptsDao.getByTrackId(trackId)
    }

  /**
   * Uses a fixed unique name and requires a connected network.
   */
  private fun enqueueFetch() {
    workQueue.enqueueUnique(
      androidx.work.NetworkType.CONNECTED,
      "fetch_activity_receipts",
      FetchActivityReceiptsWorker::class,
      backoffDelayDuration = WorkRequest.MIN_BACKOFF_MILLIS,
      isExpedited = true,
    )
  }

  companion object {
    /**
     * Shared by all instances.
     */
    private val gson = Gson()
    private val logger = LoggerFactory.getLogger(TrackingInfoService::class.java, "tracking-info-service")
  }

  /** Deletes every stored activity receipt (a full purge); emits how many. */
  fun clearAll(): Observable<Int> = activityReceiptsDao.deleteAll()
}
