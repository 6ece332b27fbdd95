/*
 * Keeps one account's info and bundle info in step between a remote API and local stores.
 * Construction starts a background job that refetches either one when its cache is missing or its
 * store version is outdated, and each return to the foreground checks the avatar cache. Fetched
 * account info passes through an optional hive migration, goId defaulting, the behavior subject,
 * the account store and an avatar download, in that order. Every subscription it starts itself is
 * added to the shared CompositeDisposable, so disposing that container stops pending syncs and
 * downloads.
 */
package unnamed

import android.content.Context
import to.go.melberio.AccountStore
import to.go.melberio.BundleInfoStore
import to.go.melberio.SiteType
import to.go.velrelia.RemoteConfigManager
import java.io.FileNotFoundException
import kotlin.time.Duration.Companion.seconds
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxkotlin.addTo

class AccountSyncManager(
    private val selfEmail: String,
    private val accountId: Long,
    private val context: Context,
    private val defaultRetry: DefaultRetry,
    private val accountInfoApi: AccountRepository,
    private val bundleInfoApi: BundleInfoApi,
    private val accountStore: AccountStore,
    private val bundleInfoStore: BundleInfoStore,
    private val compositeDisposable: CompositeDisposable,
    private val remoteConfigManager: RemoteConfigManager,
    backgroundMonitor: BackgroundMonitor,
) {
    /**
     * Holds the latest fetched AccountInfo for late subscribers. Only fetchAccountInfo feeds it,
     * never the store, so it stays empty until a fetch succeeds in this instance.
     */
    private val accountInfoSubject = BehaviorSubject.create<AccountInfo>()
    private val accountInfoStream = accountInfoSubject.hide()
    /**
     * Steps run by performHiveMigration. Each is wrapped in Completable.defer, so its factory runs
     * anew on every subscription rather than when it is added.
     */
    private val pendingActions: MutableList<Completable> = mutableListOf()

    /**
     * Runs before siteInfo and neoSiteEnabled are initialized, because property initializers and
     * init blocks execute in source order. The work it starts reads neither of them.
     */
    init {
        observeLifecycle()
        backgroundMonitor.addOnForegroundListener { loadAvatar() }.addTo(compositeDisposable)
    }

    private var siteInfo: MailSiteInfo? = null
    private var neoSiteEnabled = false

    fun setSiteInfo(info: MailSiteInfo) {
        siteInfo = info
    }

    fun getSiteInfo(): MailSiteInfo? = siteInfo

    fun setNeoSiteEnabled(enabled: Boolean) {
        neoSiteEnabled = enabled
    }

    fun isNeoSiteEnabled(): Boolean = neoSiteEnabled

    fun addPendingAction(action: () -> Completable) {
        pendingActions.add(Completable.defer(action))
    }

    /**
     * Returns the cached info's avatarUrl, or an empty string when nothing is cached or the url is
     * null. loadAvatar treats empty as having no avatar to check.
     */
    fun getCachedEmail(): String = getCachedAccountInfo()?.avatarUrl ?: ""

    /**
     * Syncs account and bundle info in the background when they are missing or stale.
     */
    fun observeLifecycle() {
        // The checks run on an io thread. Each sync subscribes its own request and returns at
        // once, so this action finishes before the network calls do. The empty error handler
        // receives any error thrown by the checks.
        val job = Completable.fromAction {
            if (needsAccountRefresh()) {
                syncAccountInfo()
            }
            if (needsBundleRefresh()) {
                syncBundleInfo()
            }
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { })

        job.addTo(compositeDisposable)
    }

    private fun needsAccountRefresh(): Boolean = getCachedAccountInfo() == null || accountStore.isStoreVersionOutdated

    private fun needsBundleRefresh(): Boolean = bundleInfoStore.getBundle() == null || bundleInfoStore.isStoreVersionOutdated

    /**
     * True when the remote gate is off. Otherwise only a CO_SITE account passes, so a null account
     * with the gate on gives false.
     */
    fun isCoSiteAllowed(accountInfo: AccountInfo? = getCachedAccountInfo()): Boolean {
        return !remoteConfigManager.isCoSiteGateEnabled() ||
        accountInfo?.siteType == SiteType.CO_SITE
    }

    /**
     * @return whether the given account is allowed and enabled to show a bundle
     */
    fun hasSiteBundle(
        accountInformation: AccountInfo? = null,
        bundleInfo: BundleInfo? = null,
    ): Boolean {
        // Arguments take priority over the caches. With neither an argument nor a cached value,
        // the result is false and nothing is fetched.
        val accountInfo = accountInformation ?: getCachedAccountInfo() ?: return false
        val bundleInfoResponse = bundleInfo ?: getCachedBundleInfo() ?: return false

        return if (accountInfo.sitesEnabled && isCoSiteAllowed(accountInfo)) {
            // A missing Site entry and a null enabled flag both count as not enabled.
            bundleInfoResponse.apps[AppType.Site]?.enabled == true
        } else false
    }

    fun fetchAccountInfo(fetch: Boolean = true): Single<AccountInfo> {
        return accountInfoApi
            .fetchByEmail(selfEmail)
            .subscribeOn(Schedulers.io())
            .doOnError { logger.debug("failed to fetch accountInfo: $it") }
            .flatMap {
                // The migration completes before the same info is passed on. A failed migration
                // fails the Single, so nothing is published or saved.
                hiveMigrationFor(it).toSingleDefault(it)
            }
            .map { withDefaultAccountId(it) }
            .flatMap { accountInfo ->
                accountInfoSubject.onNext(accountInfo)
                accountStore.saveAccountInfo(accountInfo)

                // The avatar download starts as a separate subscription and is not awaited, so the
                // Single succeeds before the image is stored.
                if (fetch) {
                    downloadAvatar(accountInfo.avatarUrl)
                }
                Single.just(accountInfo)
            }
    }

    fun fetchBundleInfo(): Observable<BundleInfo> {
        // Failures are retried through RetryHandler with linear backoff, the companion's 2-second
        // timeout and a count of 5, on the shared retry scheduler.
        return bundleInfoApi.fetchBundleInfo()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .retryWhen(
                RetryHandler(
                    Backoff.Linear(),
                    timeout,
                    5,
                    defaultRetry.scheduler,
                ),
            )
            .flatMap { bundleInfo ->
                cacheBundleInfo(bundleInfo)
                // The bundle is cached before it is emitted, so subscribers see the store already
                // updated.
                Observable.just(bundleInfo)
            }
    }

    /**
     * Fetches the account info without downloading the avatar and maps it to a user.
     */
    fun fetchAccountUsers(): Single<AccountUser> {
        // Passing false skips only the avatar download. Publishing to the subject and saving to
        // the store still happen.
        return fetchAccountInfo(false).map { it.toUser() }
    }

    /**
     * Returns the store's flag list, which isThirdPartyLoginEnabled searches for disable markers.
     */
    fun getAlternateEmails(): List<String> = accountStore.flags

    /**
     * The local store changes only after the API call completes. On error it is left as it was.
     */
    fun setAlternateEmail(alternateEmail: String): Completable {
        return accountInfoApi
            .addAlternateEmail(accountId, alternateEmail)
            .doOnComplete { accountStore.setAlternateEmailByUser(alternateEmail) }
    }

    /**
     * A cache hit returns without network access. Only a miss fetches, and that fetch also
     * downloads the avatar.
     */
    fun getAccountInfoOrFetch(): Single<AccountInfo> {
        return getCachedAccountInfo()?.let {
            Single.just(it)
        } ?: fetchAccountInfo()
    }

    fun getCachedAccountInfo(): AccountInfo? = accountStore.toAccountInfo()
    fun getAccountInfoStream(): Observable<AccountInfo> = accountInfoStream

    fun cacheBundleInfo(bundleInfoResponse: BundleInfo) = bundleInfoStore.updateBundle(bundleInfoResponse)

    fun getCachedBundleInfo(): BundleInfo? = bundleInfoStore.getBundle()

    /**
     * Returns goId, or -1 when nothing is cached or goId is null.
     */
    fun getAccountIdOrDefault(): Long = getCachedAccountInfo()?.goId ?: -1

    fun getCachedAccountId(): Long = getCachedAccountInfo()?.accountId ?: -1

    /**
     * Falls back to the part of the email before '@'.
     */
    fun getDisplayName(): String =
        accountInfoSubject.getValue()?.name?.takeIf { it.isNotEmpty() } ?: selfEmail.substringBefore('@')

    /**
     * Either flag blocks third-party login. An empty flag list allows it.
     */
    fun isThirdPartyLoginEnabled(): Boolean =
        getAlternateEmails().let {
            !it.contains("DISABLE_THIRD_PARTY_LOGIN") &&
            !it.contains("DISABLE_THIRD_PARTY_LOGIN_DUE_TO_ABUSE")
        }

    fun setCoSiteFlag(newValue: Boolean) {
        accountStore.isCoSite = newValue
    }

    fun isCachedFlagSet(): Boolean = getCachedAccountInfo()?.sitesEnabled ?: false

    /**
     * Only sends the flag to the API. The local flags read by isThirdPartyLoginEnabled are not
     * changed here.
     */
    fun disableThirdPartyLogin(): Completable {
        return accountInfoApi.setAccountFlags(listOf("DISABLE_THIRD_PARTY_LOGIN"))
    }

    private fun clearAlternateEmail() {
        accountStore.avatarUrl = ""
    }

    /**
     * @return whether the fetched bundle info differs from the cached one.
     */
    fun hasBundleChanged(): Single<Boolean> {
        // Taken before fetching, because fetchBundleInfo caches the new bundle and a comparison
        // with the store afterwards would always match. firstOrError fails if the stream completes
        // without a value.
        val cachedBundleInfo = getCachedBundleInfo()
        return Observable.wrap(fetchBundleInfo())
            .firstOrError()
            .map { it != cachedBundleInfo }
    }

    fun syncAccountInfo() {
        logger.debug("Fetching account info from api")
        
            // Fire and forget: the outcome is only logged. The subscription is kept in
            // compositeDisposable, so disposing it cancels the request.
            fetchAccountInfo().subscribe(
                {
                    logger.debug("Synced account info for email: $selfEmail")
                },
                {
                    logger.debug("Failed to sync account info for email: $selfEmail")
                },
            ).addTo(compositeDisposable,)
    }

    private fun syncBundleInfo() {
        logger.debug("Fetching bundle info from api")
        
            // Same pattern as syncAccountInfo. fetchBundleInfo's retries run before the failure is
            // logged.
            fetchBundleInfo().subscribe(
                {
                    logger.debug("Synced bundle info for a user")
                },
                {
                    logger.debug("Failed to sync bundle info for a user")
                },
            ).addTo(compositeDisposable,)
    }

    companion object {
        /**
         * Timeout passed to fetchBundleInfo's RetryHandler.
         */
        val timeout = 2.seconds

        private val logger = LoggerFactory.getLogger(AccountSyncManager::class.java, "account")
    }

    private fun withDefaultAccountId(accountInfo: AccountInfo): AccountInfo {
        // Example: goId null and accountId 42 give a copy with goId 42. A non-null goId is kept
        // unchanged.
        return if (accountInfo.goId == null) {
            accountInfo.copy(goId = accountInfo.accountId)
        } else {
            accountInfo
        }
    }

    private fun hiveMigrationFor(accountInfo: AccountInfo): Completable {
        // A null isHive counts as not migrated, so the migration runs unless the store holds true.
        return if (accountInfo.needsHiveMigration && accountStore.isHive != true) {
            performHiveMigration()
        } else {
            Completable.complete()
        }
    }

    private fun performHiveMigration(): Completable {
        // merge subscribes all deferred actions at once and fails on the first error. An empty
        // list completes immediately.
        return Completable
            .merge(pendingActions)
            .doOnError { logger.error("Failed to perform hive migration", it) }
    }

    /**
     * Downloads the avatar image into the local cache and stores its url.
     * The stored url is cleared when no image exists for the account.
     */
    private fun downloadAvatar(avatarUrl: String?) {
        // A null or empty url clears the stored url without any download.
        if (avatarUrl.isNullOrEmpty()) {
            clearAlternateEmail()
            return
        }

        // Retries use a predicate that is false for FileNotFoundException. ignoreElements keeps
        // only completion or error.
        val image = AvatarCache.download(context, avatarUrl)
            .toObservable()
            .retryWhen(
                RetryHandler(
                    Backoff.Linear(),
                    2.seconds,
                    3,
                    defaultRetry.scheduler,
                ) { it !is FileNotFoundException },
            )
            .ignoreElements()

        val job = image.subscribe(
            {
                saveAlternateEmail(avatarUrl)
                logger.debug("Avatar image downloaded successfully")
            },
            { e ->
                if (e is FileNotFoundException) {
                    logger.debug("No image avatar exists for account: $accountId")
                    // No image exists, so the stored url is cleared.
                    clearAlternateEmail()
                } else {
                    logger.warn("Failed to download avatar image", e)
                    // Other failures still store the url, so a later foreground check can find the
                    // cache miss and sync again.
                    saveAlternateEmail(avatarUrl)
                }
            },
        )

        job.addTo(compositeDisposable)
    }

    private fun saveAlternateEmail(alternateEmail: String) {
        accountStore.avatarUrl = alternateEmail
    }

    private fun loadAvatar() {
        // An empty url means there is nothing to check.
        val src = getCachedEmail().takeIf { it.isNotEmpty() } ?: return

        val job = AvatarCache.checkCached(context, src).subscribe({ logger.debug("Avatar present in cache") }) {
            logger.debug("Avatar not present in cache, fetching again.")
            // A cache miss resyncs the account, which downloads the avatar again through
            // fetchAccountInfo.
            syncAccountInfo()
        }

        job.addTo(compositeDisposable)
    }
}
