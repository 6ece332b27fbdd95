package unnamed

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * The account's read-receipt usage as last fetched from AtlasApi, kept in a store of the session
 * ([prefix]). It is fetched when the client is created and again on each [refresh] (a tracked
 * message's delta, a usage update); until the first answer every value reads as none.
 */
class AtlasClient(
    private val atlasApi: AtlasApi,
    context: Context,
    prefix: String,
    private val disposables: CompositeDisposable,
) {
    private val store = KeyValueStore(context, prefix, "atlas-store")

    init {
        refresh()
    }

    fun refresh() {
        atlasApi.getUsage()
            .subscribeOn(Schedulers.io())
            .subscribe({ usage ->
                store.put(USED_KEY, usage.used)
                store.putString(LAST_READ_KEY, usage.lastReadTimestamp?.toString())
                store.putString(LAST_SYNC_KEY, usage.periodStart?.toString())
            }, {
                logger.error("Failed to fetch read receipt usage", it)
            })
            .addTo(disposables)
    }

    /** Receipts used in the present period. */
    fun getUsedReadReceiptCount(): Int = store.getInt(USED_KEY)

    /** When the latest receipt was read, as millisecond text; empty when none was. */
    fun getLastReadTimestamp(): String = store.getString(LAST_READ_KEY, "")

    /** When the present period began, as millisecond text: older receipts are not counted; empty when unknown. */
    fun getLastSyncTimestamp(): String = store.getString(LAST_SYNC_KEY, "")

    companion object {
        private const val USED_KEY = "used-read-receipts"
        private const val LAST_READ_KEY = "last-read-timestamp"
        private const val LAST_SYNC_KEY = "last-sync-timestamp"
        private val logger = LoggerFactory.getLogger(AtlasClient::class.java, "atlas")
    }
}
