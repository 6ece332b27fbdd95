package unnamed

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The account preferences of one mailbox as the device keeps them (AccountPreferencesService):
 * the server's preferences last fetched, and the choices made in the settings. Each flag has a flow
 * that starts with its present value and follows its changes.
 *
 * - "read receipts" is conversation (threaded) view, what the lists show threads or messages by;
 *   the service persists a threaded-view change under it;
 * - "threaded view" is the server's threadedViewEnabled flag, kept inverted as the service writes it;
 * - "notifications" is whether pinned mail is synced and shown on top (isSyncEnabled).
 */
class AccountPreferencesStore(context: Context, prefix: String) {
    private val store = KeyValueStore(context, prefix, "account-preferences-store", 1)

    private val readReceipts = flag("read-receipts-enabled", true)
    private val threadedView = flag("threaded-view-enabled", false)
    private val notifications = flag("notifications-enabled", true)
    private val htmlCompose = flag("html-compose-default", true)

    private var fetched: Boolean by PreferenceDelegate(store, "fetched", Boolean::class, false)
    private var fetchedAt: Long by PreferenceDelegate(store, "fetched-at", Long::class, 0L)
    private var fetchInterval: Long by PreferenceDelegate(store, "fetch-interval", Long::class, 0L)
    private var serverTimestamp: Long by PreferenceDelegate(store, "server-timestamp", Long::class, -1L)
    private var signatures: String by PreferenceDelegate(store, "signatures-json", String::class, "{}")

    fun isFetched(): Boolean = fetched

    fun markFetched(isFetched: Boolean) {
        fetched = isFetched
        fetchedAt = System.currentTimeMillis()
    }

    fun isReadReceiptsEnabled(): Boolean = readReceipts.value

    fun setReadReceipts(enabled: Boolean) = readReceipts.set(enabled)

    fun persistThreadedView(threadedView: Boolean) = readReceipts.set(threadedView)

    fun readReceiptFlow(): Observable<Boolean> = readReceipts.flow()

    /** Only the changes of conversation view after subscribing, not its present value. */
    fun threadedViewDelayFlow(): Observable<Boolean> = readReceipts.flow().skip(1)

    fun isThreadedViewEnabled(): Boolean = threadedView.value

    fun setThreadedView(enabled: Boolean) = threadedView.set(enabled)

    fun threadedViewFlow(): Observable<Boolean> = threadedView.flow()

    fun isSyncEnabled(): Boolean = notifications.value

    fun setNotificationsEnabled(enabled: Boolean) = notifications.set(enabled)

    fun notificationFlow(): Observable<Boolean> = notifications.flow()

    /** Whether the composer starts in rich text (HTML) rather than plain text. */
    fun isHtmlComposeDefault(): Boolean = htmlCompose.value

    /** How long fetched preferences hold, in milliseconds. */
    fun lastFetchTime(): Long = fetchInterval

    fun setLastFetchTime(interval: Long) {
        fetchInterval = interval
    }

    /** The server's timestamp of the preferences (-1 before any). */
    fun cachedTimestamp(): Long = serverTimestamp

    fun saveFetchTime(timestamp: Long) {
        serverTimestamp = timestamp
    }

    /** True when the preferences were never fetched, or fetched longer ago than they hold. */
    fun isCacheStale(): Boolean = !fetched || System.currentTimeMillis() - fetchedAt > fetchInterval

    fun signaturesJson(): String = signatures

    fun setSignaturesJson(json: String) {
        signatures = json
    }

    private fun flag(key: String, default: Boolean) = Flag(key, default)

    /** A stored flag and the flow of its values. */
    private inner class Flag(private val key: String, default: Boolean) {
        private val subject = BehaviorSubject.createDefault(store.getBoolean(key, default))

        val value: Boolean
            get() = subject.value!!

        fun set(enabled: Boolean) {
            store.put(key, enabled)
            subject.onNext(enabled)
        }

        fun flow(): Observable<Boolean> = subject.distinctUntilChanged()
    }
}
