package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.klock.parse
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import to.go.quanevio.calendar.response.DeltaResponse
import to.go.quanevio.calendar.response.Payload
import to.go.quanevio.calendar.response.PayloadType

class DeltaService(
    private val settingsStore: TransactionIdHolder,
    private val calendarApi: CalendarApi,
    private val calendarService: CalendarService,
    private val logger: CalendarSdkLogger
) {

    enum class SyncState {
        SYNCING, IDLE
    }

    private val mutex = Mutex()
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    private var state = SyncState.IDLE

    init {
        // Sync every time the app comes to the foreground
        scope.launch {
            AppLifecycle.observeState().collect { appState ->
                if (appState == AppLifecycle.State.FOREGROUND) sync()
            }
        }
    }

    /**
     * Fetch and save all calendars.
     * Calendars are fetched and saved using a retry mechanism
     */
    suspend fun fetchCalendars() {
        withContext(scope.coroutineContext) {
            retry(3) { calendarService.fetchAndSaveCalendars() }
        }
    }

    /**
     * Fetch delta and process response
     */
    private suspend fun fetchDelta() {
        try {
            val deltaResponse = calendarApi.getDelta(getTransactionId())
            handleDeltaResponse(deltaResponse)
        } catch (e: Exception) {
            logger.logError("Delta api failed", e)
        }
    }

    /**
     * Fetch and save events for calendar specified in payload.
     * Events are fetched and saved using a retry mechanism.
     */
    fun fetchEventsForCalendarAsync(payload: Payload): Deferred<Unit> = scope.async {
        retry(3) {
            calendarService.syncEventsForCalendar(
                payload.calendarId,
                parseTimestamp(payload.eventStartTime),
                true
            )
        }
    }

    /**
     * Return the transaction id from the previous sync if it exists,
     * otherwise fetch the latest transaction id
     */
    private suspend fun getTransactionId(): String {
        val savedId = settingsStore.transactionId
        // If a previously fetched transaction id is present use it
        // otherwise fallback to fetching latest transaction
        return savedId ?: calendarApi.getLatestTransaction().transactionId
            .also { settingsStore.setTransactionId(it) }
    }

    /**
     * Handle the delta api response.
     * Process the transactions of the response if any are present,
     * check the payload type of all transactions and do necessary stuff
     */
    private suspend fun handleDeltaResponse(deltaResponse: DeltaResponse) {
        val transactions = deltaResponse.transactions
        if (transactions.isNullOrEmpty()) return

        // If any transaction contains a calendar sync fetch the calendars again
        if (transactions.any { it.payload.type == PayloadType.CAL_SYNC }) fetchCalendars()

        val transactionDataForEvents = transactions.filter {
            it.payload.type == PayloadType.CAL_EVENT_SYNC
        }.map { transactionData ->
            fetchEventsForCalendarAsync(transactionData.payload)
        }

        try {
            // Wait for all the above transactions to finish processing
            transactionDataForEvents.forEach { it.await() }
        } catch (e: Exception) {
            logger.logError("Error handling delta response", e)
            // The transaction id is left unchanged, so the next sync asks for the same delta
            // again.
            return
        }
        // All events synced, store the transactionId for next sync
        settingsStore.setTransactionId(deltaResponse.transactionId)
    }

    /**
     * Reset state to IDLE
     */
    private suspend fun resetState() {
        mutex.withLock {
            state = SyncState.IDLE
        }
    }

    /**
     * Initiate sync.
     * State is first updated, if it is already SYNCING
     * no new sync processes are started.
     * After all transactions are done we reset the state back to IDLE
     * and, unless [repeat] is off, sync again after a delay while the app is in the foreground.
     */
    private tailrec suspend fun sync(repeat: Boolean = true) {
        // Check and set happen together under the mutex, so only one caller at a time gets true
        // and runs a sync; the rest are logged and dropped.
        if (updateStateSyncing()) {
            fetchDelta()
            // The state is reset before the delay, so a push during the wait syncs at once.
            resetState()
        } else {
            logger.logInfo("Ignoring sync request as sync is already in progress")
        }
        if (!repeat) return
        delay(5000)
        if (AppLifecycle.isForeground()) {
            // tailrec turns the repeat into a loop, so syncing every 5 seconds while in the
            // foreground does not grow the stack.
            return sync()
        }
    }

    /** One sync now (a push); the foreground's loop keeps polling. */
    fun syncImmediate() {
        scope.launch { sync(repeat = false) }
    }

    /** Stops syncing, for a removed mailbox. */
    fun close() = job.cancel()

    /**
     * Parse an ISO timestamp.
     * If no timestamp is given the current time is used
     */
    private fun parseTimestamp(timestamp: String?): Year {
        // A null timestamp falls back to the current time.
        return if (timestamp == null) {
            Year(DateTime.now().yearInt)
        } else {
            val instant = DateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(timestamp)
            Year(instant.utc.yearInt)
        }
    }

    /**
     * Update sync state to signify that sync has started
     */
    private suspend fun updateStateSyncing(): Boolean {
        mutex.withLock {
            if (state != SyncState.SYNCING) {
                state = SyncState.SYNCING
                return true
            }
        }
        return false
    }

    companion object
}
