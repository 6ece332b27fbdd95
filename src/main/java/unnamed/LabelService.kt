/*
 * Keeps a local label store in step with a remote label API and exposes it to the app. Create,
 * update and delete calls go to labelApi first on Dispatchers.Default, then write the result to
 * labelDao through coroutines launched in sessionCoroutineScope and not awaited. A flag in
 * labelStore gates background fetching: observing label ids sets it and schedules a unique fetch
 * worker, and fetchLabelsFromApi clears it after downloading both label sets. Per-label cursors
 * hold the oldest synced timestamp and a sync state, and two shared flows split the DAO's label
 * stream into active and flagged lists.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext
import kotlin.math.min
import to.go.draterel.FetchLabelWorker
import io.reactivex.rxkotlin.addTo
import androidx.work.NetworkType
import androidx.work.WorkRequest

class LabelService(

        private val labelDao: LabelDao,
        private val labelApi: LabelApi,
        private val sessionCoroutineScope: CoroutineScope,
        private val labelStore: LabelFetchPreferences,
        private val compositeDisposable: CompositeDisposable,
        private val workQueue: WorkQueue) {

    /**
     * Starts collecting the DAO only when the first subscriber arrives, then replays the latest
     * list to later subscribers for the life of sessionCoroutineScope.
     */
    val activeLabels = ActiveLabelsFlow(labelDao.observeLabels())
            .shareIn(sessionCoroutineScope, SharingStarted.Lazily, 1)

    val deletedLabels = DeletedLabelsFlow(labelDao.observeLabels())
            .shareIn(sessionCoroutineScope, SharingStarted.Lazily, 1)

    init {
        // Runs on construction, so a fetch left pending by an earlier session is scheduled again.
        enqueueFetchWorker()
    }

    suspend fun insertLabels(labels: List<Label>): List<Long> {
        return labelDao.insertLabels(labels)
    }

    fun insertLabel(label: Label) {
        sessionCoroutineScope.launch {
            labelDao.insertLabel(label)
        }
    }

    /**
     * The local insert is launched rather than awaited, so this returns before the row is written,
     * and an insert failure is not caught by this try.
     */
    suspend fun updateLabel(id: Int, name: String, details: String) {
        try {
            withContext(Dispatchers.Default) {
                labelApi.updateLabel(name, id, details)
                insertLabel(Label(id, name, 1, LabelProps(details)))
            }
        } catch (e: Exception) {
            LOG.error("Update Label API failed with exception " + e)
            throw e
        }
    }

    suspend fun deleteLabel(id: Int) {
        try {
            withContext(Dispatchers.Default) {
                labelApi.deleteLabel(id)
                deleteLabelAsync(id)
            }
        } catch (e: Exception) {
            // Failures are logged and rethrown, as in update and create.
            LOG.error("Delete Label API failed with exception: " + e)
            throw e
        }
    }

    /**
     * Returns the id assigned by the API; the local row is written afterwards by a launched
     * coroutine.
     */
    suspend fun createLabel(name: String, details: String): Int {
        try {
            return withContext(Dispatchers.Default) {
                val id = labelApi.createLabel(name, details).id
                insertLabel(Label(id, name, 1, LabelProps(details)))
                return@withContext id
            }
        } catch (e: Exception) {
            LOG.error("Create Label API failed with exception: " + e)
            throw e
        }
    }

    fun deleteLabelAsync(id: Int) {
        sessionCoroutineScope.launch {
            labelDao.deleteLabel(id)
        }
    }

    fun getAllLabelIds(): List<Int> {
        // 2^23 - 1: the lowest 23 bits set
        return listOf(8388607)
    }

    fun observeLabelIds(): Observable<Int> {
        // The side effect runs on every id emission and only while something is subscribed.
        return labelDao.observeLabelIds()
                .doOnNext {
                    labelStore.shouldFetchLabels = true
                    enqueueFetchWorker()
                }
    }

    fun observeLabelCount() = labelDao.observeLabelCount()

    fun enqueueFetchWorker() {
        // The flag is read inside the task, so a fetch that clears it before the task runs
        // prevents the enqueue; the returned handle is disposed with compositeDisposable.
        TaskRunner.execute {
            if (labelStore.shouldFetchLabels) {
                workQueue.enqueueUnique(
                        NetworkType.CONNECTED,
                        "fetch_labels",
                        FetchLabelWorker::class,
                        WorkRequest.MIN_BACKOFF_MILLIS,
                        true)
            }
        }.addTo(compositeDisposable)
    }

    /**
     * If either API call throws, the flag stays set and the exception propagates. The flag is
     * cleared before the awaited insert, so a failed insert leaves it false.
     */
    suspend fun fetchLabelsFromApi() {
        withContext(Dispatchers.Default) {
            val apiLabels = labelApi.fetchLabels().labels
            val ccTemplateLabels = labelApi.fetchCcTemplateLabels().labels

            val allLabels = apiLabels.toMutableList()
            allLabels.addAll(ccTemplateLabels)

            labelStore.shouldFetchLabels = false
            LOG.debug("Labels inserted in db = {}", allLabels)
            insertLabels(allLabels)
        }
    }

    fun hasLabelsSince(labelIds: List<Int>?, timestamp: Long): Boolean {
        return when (labelIds) {
            // A null list answers false without querying the DAO.
            null -> false
            else -> labelDao.hasLabelsSince(labelIds, timestamp)
        }
    }

    fun getLabelCursor(id: Int): Single<LabelCursor> {
        return rxSingle {
            // With no stored cursor, the result has Long.MAX_VALUE as its cursor, the value that
            // treats every later timestamp as older.
            labelDao.getLabelCursor(id) ?: LabelCursor(id, Long.MAX_VALUE)
        }
    }

    fun getLabel(id: Int): Label? {
        return labelDao.getLabel(id)
    }

    /** Forgets every label's sync position, so label lists are fetched again from the newest. */
    fun clearCursors() {
        labelDao.deleteAllLabelCursors()
    }

    /**
     * @param timestamp timestamp of oldest message synced
     */
    fun updateLabelCursor(label: Label, timestamp: Long, syncState: SyncState? = null) {
        sessionCoroutineScope.launch(Dispatchers.Default) {
            val labelCursor = labelDao.getLabelCursor(label.id)
            // A missing cursor, or one with a null position, counts as MAX_VALUE, so the first
            // timestamp always wins; with a stored 1000, a call with 1500 keeps 1000 and a call
            // with 800 stores 800.
            val oldestCursor = labelCursor?.lastSyncCursor ?: Long.MAX_VALUE
            labelDao.upsertLabelCursor(LabelCursor(
                    label.id,
                    min(oldestCursor, timestamp),
                    syncState ?: labelCursor?.syncState ?: SyncState.SYNC_INCOMPLETE
            ))
        }
    }

    fun updateLabelCursorSyncState(id: Int, syncState: SyncState) {
        sessionCoroutineScope.launch {
            val labelCursor = labelDao.getLabelCursor(id)
            // Only syncState changes on an existing cursor; a new cursor gets no position.
            labelDao.upsertLabelCursor(labelCursor?.copy(syncState = syncState)
                    ?: LabelCursor(id, null, syncState))
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(LabelService::class.java, "label-service")
    }

    /**
     * Each collect subscribes to the upstream flow again, wrapping the downstream collector so
     * every list is filtered before delivery.
     */
    class ActiveLabelsFlow(private val flow: Flow<List<Label>>) : Flow<List<Label>> {
        override suspend fun collect(collector: FlowCollector<List<Label>>) {
            flow.collect(
                    ActiveLabelsCollector(collector)
            )
        }
    }

    class ActiveLabelsCollector(private val collector: FlowCollector<List<Label>>) : FlowCollector<List<Label>> {
        override suspend fun emit(value: List<Label>) {
            // Drops labels for which hasSelectedFlag() is true and sorts by name ignoring case, so
            // ["beta", "Alpha"] is emitted as ["Alpha", "beta"].
            collector.emit(
                    value.filterNot { it.hasSelectedFlag() }
                            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            )
        }
    }

    class DeletedLabelsFlow(private val flow: Flow<List<Label>>) : Flow<List<Label>> {
        override suspend fun collect(collector: FlowCollector<List<Label>>) {
            flow.collect(
                    DeletedLabelsCollector(collector)
            )
        }
    }

    class DeletedLabelsCollector(private val collector: FlowCollector<List<Label>>) : FlowCollector<List<Label>> {
        override suspend fun emit(value: List<Label>) {
            // Keeps only labels for which hasSelectedFlag() is true, in the order the DAO gives
            // them.
            collector.emit(value.filter { it.hasSelectedFlag() })
        }
    }

    /** Deletes every stored label and label cursor (a full purge); emits how many labels. */
    fun clearAll(): Observable<Int> = Observable.fromCallable {
        // The deletes run only when the Observable is subscribed, cursors first; the emitted value
        // is whatever deleteAllLabels returns.
        labelDao.deleteAllLabelCursors()
        labelDao.deleteAllLabels()
    }
}
