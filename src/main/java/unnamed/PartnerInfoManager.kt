/*
 * Keeps partner details for an email or domain lookup in a settings store. When the store reports
 * an outdated data version, the details are fetched from the API; otherwise they are rebuilt from
 * the store. fetchRemote saves the response under the store's lock, reads it back as a
 * UserPartnerDetails and emits that on a state subject. Most other accessors read single store
 * fields directly. scheduleLoad queues a background worker, either at once or after a delay taken
 * from remote config.
 */
package unnamed

import androidx.work.NetworkType.CONNECTED
import androidx.work.WorkRequest
import java.util.concurrent.TimeUnit
import to.go.galmevex.PartnerInfoWorker
import to.go.velrelia.RemoteConfigManager
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo

class PartnerInfoManager(
    private val api: AccountLookupRepository,
    private val store: PartnerSettings,
    private val workQueue: WorkQueue,
    private val remoteConfigManager: RemoteConfigManager,
    private val type: LookupType,
    private val compositeDisposable: CompositeDisposable
) {

    /**
     * fetchRemote emits into this subject, and so does the delayed branch of enqueueWork.
     */
    private val stateSubject = SubjectFactory.create<UserPartnerDetails>(1)

    /**
     * Used by observeEnabledFlag to reduce a fetched result to its DNS verification flag.
     */
    object DigestEnabledSelector : (UserPartnerDetails) -> Boolean {
        override fun invoke(it: UserPartnerDetails) =
            it.flags.isDnsVerificationEnabled
    }

    /**
     * Null flags are stored as false and null urls as empty strings. Mail limits missing from the
     * response fall back to remote config values. Every save also stamps CURRENT_DATA_VERSION.
     * It holds the store's lock, as buildPartnerInfo does, so no one reads half a saved record.
     */
    private fun savePartnerInfo(info: UserPartnerDetails) = synchronized(store) {
        with(info) {
            store.brand = brand
            store.partnerName = partnerName
            store.partnerId = partnerId
            store.paidFlag = isPaid
            store.shouldCheckForValidation = flags.isDnsVerificationEnabled
            store.mailService = mailService
            store.dataVersion = CURRENT_DATA_VERSION
            store.isCannyEnabled = this.flags.isCannyEnabled
            store.disableSupportTickets = this.flags.disableSupportTickets ?: false
            store.partnerSupportPanelUrl = urls.partnerSupportPanel ?: ""
            store.isRenewBannerEnabled = this.flags.enableRenewBanner ?: false
            store.dnsRecordSetupUrl = urls.dnsRecordSetupUrl ?: ""
            store.hostUrl = urls.hostUrl ?: ""
            store.partnerChangePasswordUrl = urls.partnerChangePasswordUrl ?: ""
            store.disableNativeApps = this.flags.disableNativeApps ?: false
            store.disallowEnablingThirdPartyLogin = this.flags.disallowEnablingThirdPartyLogin ?: false
            store.partnerState = partnerState
            store.maxMailSize = mailProperties?.maxMailSize ?: RemoteConfigReader.maxMailSize(remoteConfigManager)
            store.maxMailFileSize = mailProperties?.maxMailFileSize ?: RemoteConfigReader.maxMailFileSize(remoteConfigManager)
            store.maxMailMimeParts = mailProperties?.maxMailMimeParts ?: RemoteConfigReader.maxMailMimeParts(remoteConfigManager)
        }

    }

    /**
     * The map saves the response and then rebuilds from the store, so the emitted value carries
     * stored defaults, such as an empty string for a null url, rather than the raw response.
     */
    fun fetchRemote() = when (type) {
        is LookupType.Email -> api.fetchByEmail(type.value)
        is LookupType.Domain -> api.fetchByDomain(type.value)
    }
        .map { savePartnerInfo(it); buildPartnerInfo() }
        .doOnSuccess { getStateSubject().tryEmit(it) }

    /**
     * Returns the stored partnerChangePasswordUrl, which is empty when the last response had none.
     */
    fun getStoredId(): String = store.partnerChangePasswordUrl

    fun getLastSyncTime(): Long = store.partnerId

    fun getStateSubject(): StateSubject<UserPartnerDetails> = stateSubject

    /**
     * Holding the store's lock keeps this read from interleaving with savePartnerInfo, and
     * mailProperties is always non-null in the result.
     */
    fun buildPartnerInfo() = synchronized(store) { UserPartnerDetails(
        brand = store.brand,
        partnerId = store.partnerId,
        partnerState = store.partnerState,
        partnerName = store.partnerName,
        isPaid = store.paidFlag,
        flags = FlagsForPartnerInfo(
            _shouldEnableDNSVerification = store.shouldCheckForValidation,
            isCannyEnabled = store.isCannyEnabled,
            disableSupportTickets = store.disableSupportTickets,
            enableRenewBanner = store.isRenewBannerEnabled,
            disableNativeApps = store.disableNativeApps,
            disallowEnablingThirdPartyLogin = store.disallowEnablingThirdPartyLogin
        ),
        urls = UserPartnerDetails.Urls(
            partnerSupportPanel = store.partnerSupportPanelUrl,
            dnsRecordSetupUrl = store.dnsRecordSetupUrl,
            hostUrl = store.hostUrl,
            partnerChangePasswordUrl = store.partnerChangePasswordUrl
        ),
        mailService = store.mailService,
        mailProperties = MailProperties(
            maxMailSize = store.maxMailSize,
            maxMailMimeParts = store.maxMailMimeParts,
            maxMailFileSize = store.maxMailFileSize
        )
    ) }


    /**
     * Read from remote config on every access; for example, 30 minutes becomes 1,800,000 ms.
     */
    private val cacheDuration: Long
        get() = TimeUnit.MINUTES.toMillis(RemoteConfigReader.cacheDurationMinutes(remoteConfigManager))


    /**
     * Single.just builds the snapshot when this method is called, not on subscribe; only the fetch
     * path emits to the state subject.
     */
    fun loadPartnerInfo(): Single<UserPartnerDetails> = (if (isSyncRequired())
        fetchRemote()
    else
        Single.just(buildPartnerInfo()))

    /**
     * False only when support tickets are disabled and the panel url is empty; for example, true
     * with "" gives false.
     */
    fun isUnsynced(): Boolean = with(store) {
        !disableSupportTickets || partnerSupportPanelUrl.isNotEmpty()
    }

    fun isOptedIn(): Boolean = store.isCannyEnabled

    fun isOwnBrand(): Boolean = store.brand == OWN_BRAND

    /**
     * Because of short-circuiting, buildPartnerInfo and its store lock are reached only when the
     * first two checks pass.
     */
    fun shouldShowPartnerInfo(): Boolean = RemoteConfigReader.isPartnerInfoEnabled(remoteConfigManager)
            && isOwnBrand()
            && buildPartnerInfo().hasStateBitEight()

    fun isPartnerEnabled(): Boolean = store.isRenewBannerEnabled

    fun isFlagged(): Boolean =
        store.disallowEnablingThirdPartyLogin || store.disableNativeApps

    /**
     * The panel url is returned only while support tickets are disabled; otherwise the result is
     * an empty string.
     */
    fun getPendingValue(): String =
        store.run { if (disableSupportTickets) partnerSupportPanelUrl else "" }

    fun observeEnabledFlag(): Single<Boolean> =
        if (isSyncRequired())
            /**
             * Fetching here also saves the result and emits it on the state subject.
             */
            fetchRemote().map(DigestEnabledSelector)
        else
            Single.just(store.shouldCheckForValidation)

    /**
     * Whether to sync rests entirely on the store's own isDataVersionOutdated property.
     */
    private fun isSyncRequired(): Boolean = store.isDataVersionOutdated

    fun scheduleLoad() {
        // enqueueWork runs as scheduleLoad subscribes; the subscription joins compositeDisposable.
        Completable.fromAction {
            enqueueWork()
        }.subscribe().addTo(compositeDisposable)
    }

    /**
     * Outdated data is enqueued at once; otherwise the work is delayed by cacheDuration. Both
     * branches pass the same backoff delay and true.
     */
    private fun enqueueWork() = if (isSyncRequired())
        workQueue.enqueue(
            CONNECTED,
            WORK_NAME,
            PartnerInfoWorker::class,
            WorkRequest.MIN_BACKOFF_MILLIS,
            true
        ) else workQueue.enqueueWithDelay(
        CONNECTED,
        PartnerInfoWorker::class,
        WORK_NAME,
        cacheDuration,
        WorkRequest.MIN_BACKOFF_MILLIS,
        true
    )
        .also {
            // The also block is attached to the enqueueWithDelay call in the else branch, so the
            // emit and the log happen only when the data is current.
            stateSubject.tryEmit(buildPartnerInfo())
            LOG.info("Partner info call skipped")
        }

    companion object {

        const val OWN_BRAND = "neo"

        /**
         * savePartnerInfo stamps this value on every save.
         */
        private const val CURRENT_DATA_VERSION = 14

        /**
         * Both enqueue calls use this as the work name.
         */
        private const val WORK_NAME = "partner-info"

        private val LOG = LoggerFactory.getLogger(PartnerInfoManager::class.java,"partner-info-service")


    }
}
