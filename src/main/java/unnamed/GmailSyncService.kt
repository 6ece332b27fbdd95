package unnamed

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import to.go.garnovan.GmailAccountsStore

/**
 * The Gmail accounts whose mail a mailbox brings in, each into a folder of its own: kept in
 * [accountsStore] and fetched again from [api] when the server says they changed.
 */
class GmailSyncService internal constructor(
    private val accountsStore: GmailAccountsStore,
    private val api: GmailSyncApi,
    private val disposables: CompositeDisposable,
) {
    val gmailAccounts: List<GmailInfo>
        get() = accountsStore.accounts()

    /** The accounts by the name of the folder their mail goes to. */
    fun observeGmailInfos(): Flowable<Map<String, GmailInfo>> = accountsStore.accountsByFolderStream()

    /** The Gmail account whose mail goes to folder [folderId], or null. */
    fun getGmailId(folderId: Int): String? =
        accountsStore.findByFolderName(folderId.toString())?.id

    /** Fetches the accounts again and stores them. */
    fun fetchAccounts() {
        accountsStore.startFetch()
        api.getSyncAccounts(GmailAccountsRequest())
            .subscribeOn(Schedulers.io())
            .doFinally { accountsStore.finishFetch() }
            .subscribe(
                { response -> accountsStore.publishAccounts(response.accounts) },
                { logger.warn("Failed to fetch the Gmail accounts", it) },
            )
            .addTo(disposables)
    }

    /**
     * Stops bringing in the mail of Gmail account [gaid] and forgets it here once the server has
     * stopped.
     */
    fun unlink(gaid: Int): io.reactivex.Completable =
        api.stopSync(StopSyncGmailRequest(gaid, GmailAccountsRequest().mailType))
            .doOnComplete {
                accountsStore.publishAccounts(accountsStore.accounts().filter { it.gaid != gaid.toLong() })
            }

    /**
     * Links the Gmail account [email] that the user authorized with [authCode]: the server starts
     * bringing its mail (and contacts) in, and the account it answers with is kept here. [origin]
     * names where linking started.
     */
    fun link(email: String, authCode: String, origin: String): io.reactivex.Completable =
        api.syncGmail(origin, SyncGmailRequest(authCode, GmailAccountsRequest().mailType, true, origin))
            .doOnSuccess { accountsStore.upsertAccount(it.account) }
            .ignoreElement()

    /** Brings the accounts up to date after one was linked. */
    fun sync() = fetchAccounts()

    companion object {
        private val logger = LoggerFactory.getLogger(GmailSyncService::class.java, "gmail-sync")
    }
}
