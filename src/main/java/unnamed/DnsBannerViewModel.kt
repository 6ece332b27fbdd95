/*
 * Drives a DNS banner through LiveData and reports banner analytics. refreshDnsBanner subscribes
 * to loadConfig(true) and shows the banner while that request is subscribed. When the request ends
 * it hides the banner and fires dismissEvent. The subscription joins the injected
 * CompositeDisposable, so the owner of that container decides when it is cancelled. The getters
 * re-read the banner code and partner values on every access.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import to.go.prinezo.DnsBannerConfigService
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.ViewModel
import io.reactivex.rxkotlin.addTo

class DnsBannerViewModel(
    private val partnerInfoService: PartnerInfoManager,
    private val dnsBannerConfigService: DnsBannerConfigService,
    private val accountService: AccountSyncManager,
    private val email: String,
    private val accountId: Long,
    private val medusaEventManager: MailEventReporter,
    private val disposables: CompositeDisposable
) : ViewModel() {

    /**
     * Declared as read-only LiveData but created as MutableLiveData, so the class casts before
     * posting.
     */
    val bannerVisible: LiveData<Boolean> = MutableLiveData(false)

    val dismissEvent: LiveData<Unit> = MutableLiveData()

    /**
     * Computed once at construction; it is null when there is no cached account info.
     */
    private val dnsBannerFlag: String? = accountService.getCachedAccountInfo()
        ?.buildRenewalUrl("dns_banner_android", AppBuildConfig.getProduct())

    fun refreshDnsBanner() {
        val watchBanner = dnsBannerConfigService.loadConfig(true)
        // postValue may be called from any thread; observers receive the value later on the main
        // thread.
        val upstream = watchBanner
            .doOnSubscribe { (bannerVisible as MutableLiveData<Boolean>).postValue(true) }
            .doFinally {
                // hide the banner again and signal the dismiss event once the request ends
                (bannerVisible as MutableLiveData<Boolean>).postValue(false)
                (dismissEvent as MutableLiveData<Unit>).postValue(Unit)
            }
            // the emitted banner code and any error are ignored here
            .subscribe({ }, { })

        upstream.addTo(disposables)
    }

    val bannerDomain: String
        get() = dnsBannerConfigService.getBannerCode().orEmpty()

    val partnerId: Long
        get() = partnerInfoService.getLastSyncTime()

    val isPartnerEligible: Boolean
        get() = partnerInfoService.isOwnBrand()

    fun logBannerShown() {
        medusaEventManager.trackMxAlertEmailSentClicks(partnerId, EmailHash.hash(email), accountId)
    }

    fun logBannerDismissed() {
        medusaEventManager.trackMxAlertEmailSentShown(partnerId, EmailHash.hash(email), accountId)
    }

    fun reportBannerCode(bannerCode: BannerCode) {
        // BAD_DOMAIN and ALL_GOOD both yield an empty string, so the reporter receives the same
        // text for both.
        val bannerCodeText: String = when (bannerCode) {
            BannerCode.BAD_DOMAIN -> {
                ""
            }
            BannerCode.BAD_MX -> {
                "mx"
            }
            BannerCode.BAD_SPF -> {
                "spf"
            }
            BannerCode.BAD_DKIM -> {
                "dkim"
            }
            BannerCode.PENDING_DOMAIN_OWNERSHIP_VERIFICATION -> {
                "domain_ownership"
            }
            BannerCode.ALL_GOOD -> {
                ""
            }
        }

        medusaEventManager.trackMxSpfBlockerShown(bannerCodeText)
    }
}
