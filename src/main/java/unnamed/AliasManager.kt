package unnamed

import kotlin.time.Duration.Companion.seconds
import to.go.bratanix.feature_settings.FeatureSettingsService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

/**
 * Maintains the list of email aliases that a given account may send as.
 */
class AliasManager(
    private val defaultRetry: DefaultRetry,
    private val fetchSendersApi: SendersApi,
    private val aliasDao: AliasDao,
    private val email: String,
    private val accountService: AccountSyncManager,
    private val compositeDisposable: CompositeDisposable,
    featureSettingsService: FeatureSettingsService
) {

    /**
     * This is set from the DB subscription in init. It stays null until a row marked isDefault
     * arrives, or when no row is marked.
     */
    private var currentAlias: AliasItem? = null

    /**
     * Triggers the fetching of our alias information from the server if we are allowed to send as aliases.
     */
    init {
        // Every refresh emission with SEND_AS enabled starts a new fetch, and each fetch adds its
        // subscription to compositeDisposable.
        featureSettingsService.refreshObservable
            .subscribe { ut ->
                val sendAsFeature = ut.getFeatureSetting(FeatureType.SEND_AS)
                logger.debug("Send as feature received $sendAsFeature")

                // A missing setting is treated the same as a disabled one.
                if (sendAsFeature != null && sendAsFeature.isEnabled) {
                    fetchSenders()
                }
            }
            .addTo(compositeDisposable)

        // Setup our current alias by taking the default from the list of DB data
        aliasesObservable2.doOnNext { list ->
            currentAlias = list.firstOrNull { it.isDefault }
        }.subscribe({ }, { e -> logger.error("Error getting aliases", e) })
            .addTo(compositeDisposable)
    }

    /**
     * Runs on the io scheduler with up to 5 retries, waiting the shared timeout more before each. Failures are only
     * logged, so callers never see them.
     */
    fun fetchSenders() {
        fetchSendersApi.api()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .retryWhen(RetryHandler(Backoff.Linear(), timeout, 5, defaultRetry.scheduler))
            .subscribe({ lv ->
                aliasDao.upsert(lv.alias())
            }, { e -> logger.error("Fetch senders api failed", e) })
            .addTo(compositeDisposable)
    }

    /**
     * @return A list of aliases observable. The list always contains the default alias.
     */
    val aliasesObservable: Single<List<AliasItem>>
        get() = aliasDao.observeAll().map { list -> list + defaultAlias }

    /**
     * @return All aliases from the DB exclusive of the default alias.
     */
    val aliasesObservable2: io.reactivex.Observable<List<AliasItem>>
        get() = aliasDao.observeAllChanges()

    /**
     * @return All aliases from the DB exclusive of the default alias.
     */
    val aliases: List<AliasItem>
        get() = aliasDao.all

    /**
     * @return The default alias associated to the account.
     */
    val defaultAlias: AliasItem
        get() = AliasItemFactory.create(accountService.getDisplayName(), email)

    /**
     * @return The current alias. The default if not set.
     */
    fun getActiveAlias(): AliasItem {
        // When no alias is current, this falls back to defaultAlias, which is rebuilt from
        // displayName and email on each call.
        return currentAlias ?: defaultAlias
    }

    companion object {
        private val timeout = 2.seconds
        private val logger = LoggerFactory.getLogger(
            AliasManager::class.java,
            "alias-service"
        )
    }
}
