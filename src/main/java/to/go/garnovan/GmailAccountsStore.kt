/*
 * Keeps the list of GmailInfo as one JSON string in a versioned KeyValueStore and sends each
 * change through an Rx subject. Upserts and removals both go through publishAccounts, which saves
 * the list first and then emits it. Each stream first emits a fresh read from storage, then the
 * later emissions. Banner dismissal works the same way, with a boolean preference and its own
 * subject. Fetch counting is handed to a PendingFetchTracker that shares the same store.
 */
package to.go.garnovan

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import unnamed.GmailInfo
import unnamed.GsonProvider
import unnamed.PendingFetchTracker
import unnamed.PreferenceDelegate
import unnamed.KeyValueStore
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class GmailAccountsStore(private val context: Context, private val prefix: String) {

    private val gson = Gson()

    private val store = object : KeyValueStore(context, prefix, "gmail-accounts-store", 1) {

        // Only the step from version 0 to 1 migrates data; any other version pair does nothing
        // beyond the base upgrade.
        override fun onUpgrade(oldVersion: Int, newVersion: Int) {
            super.onUpgrade(oldVersion, newVersion)
            when {
                oldVersion == 0 && newVersion == 1 -> migrateFrom0To1()
            }
        }

        // Version 0 held a JSON array of JSON strings, one per account, so each string is decoded
        // a second time. A missing key falls back to "[]" and is rewritten as an empty array.
        private fun migrateFrom0To1() {
            // The type of gmail-account-infos changed from Collection<String!>! to Collection<GmailInfo!>! in version 1
            val jsonList = getString("gmail-account-infos", "[]")
            gson
                .fromJson<List<String>>(jsonList, object : TypeToken<List<String>>() {}.type)
                .map { accountJson -> gson.fromJson<GmailInfo>(accountJson, object : TypeToken<GmailInfo>() {}.type) }
                .let { putString("gmail-account-infos", gson.toJson(it)) }
        }
    }

    private val accountsSubject = BehaviorSubject.create<List<GmailInfo>>()
    /**
     * Every read decodes storage again rather than caching, and a missing key yields an empty
     * list.
     */
    private var accountInfos: List<GmailInfo> by object : ReadWriteProperty<Any, List<GmailInfo>> {
        override fun getValue(
            thisRef: Any,
            property: KProperty<*>) =
            store.getString("gmail-account-infos")?.let { jsonList ->
                GsonProvider.gson.fromJson<List<GmailInfo>>(
                    jsonList,
                    object : TypeToken<List<GmailInfo>>() {}.type)
            }.orEmpty()

        override fun setValue(
            thisRef: Any,
            property: KProperty<*>,
            value: List<GmailInfo>) {
            store.putString("gmail-account-infos", GsonProvider.gson.toJson(value))
        }
    }

    private val pendingFetchTracker = PendingFetchTracker(store, "stored-accounts-state")

    private var isBannerDismissed: Boolean by PreferenceDelegate(store, "is-banner-dismissed-key", Boolean::class)
    private val bannerDismissedSubject = BehaviorSubject.create<Boolean>()

    /**
     * Appends when no stored entry has the same accountKey; otherwise replaces every entry with
     * that key in place, keeping list order.
     */
    fun upsertAccount(accountInfo: GmailInfo) {
        when {
            accountInfos.none { storedAccountInfo -> storedAccountInfo.accountKey == accountInfo.accountKey } ->
                accountInfos.toMutableList().apply { add(accountInfo) }.let(::publishAccounts)

            else -> accountInfos.map { when (it.accountKey) { accountInfo.accountKey -> accountInfo; else -> it } }
                .let(::publishAccounts)
        }
    }

    /**
     * Persist before emitting, so the flag is already stored when subscribers see true.
     */
    fun dismissBanner() {
        isBannerDismissed = true
        bannerDismissedSubject.onNext(true)
    }

    fun findByFolderName(folderName: String) =
        accountInfos.find { accountInfo -> accountInfo.folderName == folderName }

    fun accounts() = accountInfos

    /**
     * fromCallable reads storage at each subscription, and subscribeOn moves that read to the io
     * scheduler. LATEST keeps only the newest map when the consumer lags.
     */
    fun accountsByFolderStream() =
        accountsSubject
            .startWith(Observable.fromCallable { accountInfos })
            .map(AccountsByFolderMapper::invoke)
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())

    /**
     * No scheduler is set, so the initial storage read runs on the subscribing thread.
     */
    fun hasAccountsStream() = accountsSubject
        .startWith(Observable.fromCallable { accountInfos })
        .map(HasAccountsMapper::invoke)

    fun bannerDismissedStream() = bannerDismissedSubject.startWith(Observable.fromCallable { isBannerDismissed })

    fun finishFetch() = pendingFetchTracker.releaseFetch()
    fun startFetch() = pendingFetchTracker.acquireFetch()
    fun isFetching() = pendingFetchTracker.hasActiveFetches()

    /**
     * Drops every entry with that id; the list is republished even when nothing matched.
     */
    fun removeAccountsById(accountId: Int) {
        publishAccounts(accountInfos.filter { it.accountId != accountId })
    }

    /**
     * Storage is written before onNext, so a subscriber that calls accounts() sees the new list.
     */
    fun publishAccounts(accountInfos: List<GmailInfo>) {
        this.accountInfos = accountInfos
        accountsSubject.onNext(accountInfos)

    }

    companion object
}
