/*
 * Builds the texts and buttons of the DNS banner and runs what each button does, choosing partner
 * or default wording and actions from a brand flag read once at construction. At creation it
 * subscribes to config changes from the banner config service and, for each code, either pushes
 * the DNS banner to the banner store or lets the store handle it automatically. The Check again
 * button shares one observable loading flag that a recheck sets and the reload clears on success
 * or error. Clicks are reported to the event manager only when a cached config response exists,
 * and each subscription made here is collected into one composite disposable.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import email.titan.app.R
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import to.go.prinezo.DnsBannerConfigService
import androidx.databinding.ObservableBoolean

/**
 * Helper for the DNS banner details sheet: builds the banner texts and buttons
 * and handles clicks on those buttons.
 */
class DnsBannerDetailsHelper(
        private val context: Context,
        private val accountId: Long,
        private val email: String,
        private val accountService: AccountSyncManager,
        private val controlPanelService: AttachmentListFetcher,
        private val dnsBannerConfigService: DnsBannerConfigService,
        private val bannerStore: BannerStore,
        private val medusaEventManager: MailEventReporter,
        private val partnerInfoService: PartnerInfoManager,
) {
    /**
     * Read once when the helper is built, so later changes to the brand state don't switch the
     * wording or actions of an existing helper.
     */
    private val isPartner = partnerInfoService.isOwnBrand()
    /**
     * Shared with the Check again button so it can show its checking text; set true by a recheck
     * and false when the reload finishes either way.
     */
    private val loadingState = ObservableBoolean(false)

    private val disposables = CompositeDisposable()

    init {
        // Subscribed on the IO scheduler; errors from the change stream are dropped by the empty
        // handler, which also ends that subscription.
        val disposable = dnsBannerConfigService.getChanges()
                .subscribeOn(Schedulers.io())
                .subscribe(this::modifyCurrentBanner, {})
        disposable.addTo(disposables)
    }

    /**
     * Falls back to ALL_GOOD when the service holds no current config, so labels and text can
     * still be built before any load.
     */
    val bannerCode: BannerCode
        get() = dnsBannerConfigService.getCurrentConfig() ?: BannerCode.ALL_GOOD

    val bannerLabels: Pair<String, String>
        get() = bannerLabelsOf(bannerCode)

    /** The title and text for [code], the state the DNS dialog was given. */
    fun bannerLabelsOf(code: BannerCode): Pair<String, String> = buildBannerInfo(code).run { Pair(title, body) }

    /**
     * Defaults to the current code, so the no-argument call in buildBannerText follows the latest
     * config.
     */
    private fun buildBannerInfo(code: BannerCode = bannerCode): DnsErrorMessage {
        return if (isPartner) forPartner(context, code) else forDefault(context, code)
    }

    /**
     * Emits a help URL rather than the bare token: the DNS record setup URL with the email, the
     * fetched token and a mobile source hook as query parameters. It completes empty without a
     * request when the account's cached flag is unset or that URL is null or empty.
     */
    fun fetchControlPanelToken(): Maybe<String> {
        val partnerId = partnerInfoService.buildPartnerInfo().urls.dnsRecordSetupUrl

        if (!accountService.isCachedFlagSet() || partnerId.isNullOrEmpty()) {
            return Maybe.empty()
        }

        // The fetch runs on the IO scheduler and its errors are only logged before they pass on to
        // the subscriber.
        return controlPanelService.fetchFirstPage()
                .subscribeOn(Schedulers.io())
                .doOnError { LOG.debug("Failed to fetch control panel token: ${it.message}") }
                .doOnSuccess { LOG.debug("Fetched control panel token") }
                .map { buildHelpUrl(partnerId, it.token) }
                .toMaybe()
    }

    /**
     * Keeps the given URL and appends domain (set to the email), token and sourceHook=mobile in
     * that order.
     */
    private fun buildHelpUrl(uri: String, token: String): String = Uri.parse(uri)
            .buildUpon()
            .apply {
                appendQueryParameter("domain", email)
                appendQueryParameter("token", token)
                appendQueryParameter("sourceHook", "mobile")
            }
            .build()
            .toString()

    /**
     * Partners get Setup myself as the primary button, everyone else Learn more; createSetupAction
     * makes the matching choice for the second button.
     */
    fun createPrimaryAction(): BannerButton = if (isPartner) createSetupMyselfAction() else createLearnMoreAction()

    fun createLearnMoreAction(): BannerButton = BannerButton(
            context.getString(R.string.learn_more),
            this::handleKnowMoreClicked
    )

    fun createNeedHelpAction(): BannerButton = BannerButton(
            context.getString(R.string.need_help_to_setup_email),
            this::handleNeedHelpInSetup
    )

    /**
     * Uses the shared loadingState, so the button shows the checking text while the reload started
     * by handleRecheckClick is running.
     */
    fun createCheckAgainAction(): BannerButton = BannerButton(
            context.getString(R.string.check_again),
            this::handleRecheckClick,
            loadingState = loadingState,
            loadingText = context.getString(R.string.checking)
    )

    fun createSetupAction(): BannerButton = if (isPartner) createNeedHelpAction() else createCheckAgainAction()

    fun createSetupMyselfAction(): BannerButton = BannerButton(
            context.getString(R.string.setup_myself),
            this::handleSetupEmailMyself
    )

    @SuppressLint("CheckResult")
    fun handleKnowMoreClicked() {
        // The value from getBannerCode is passed as the URL; a null becomes an empty string before
        // opening.
        Navigator.openUrl(context, dnsBannerConfigService.getBannerCode().orEmpty())
        trackBannerAction("Learn more")
    }

    @SuppressLint("CheckResult")
    fun handleNeedHelpInSetup() {
        Navigator.openUrl(context, AppBuildConfig.getSetupHelpUrl())
        trackBannerAction("Need help")
    }

    @SuppressLint("CheckResult")
    fun handleRecheckClick() {
        // Set before the reload starts so the button switches to its checking text at once;
        // fetchDnsBannerCode clears it.
        loadingState.set(true)
        fetchDnsBannerCode()
        trackBannerAction("Check again")
    }

    @SuppressLint("CheckResult")
    fun handleSetupEmailMyself() {
        // toSingle turns an empty Maybe into an error, so when fetchControlPanelToken declines
        // (cached flag unset or no setup URL) or the fetch fails, the store gets a NoOp action
        // instead of an OpenWebview one.
        val disposable = fetchControlPanelToken().toSingle().subscribe(
                { controlPanelToken -> emitBannerEvent(controlPanelToken) },
                { bannerStore.submitBannerAction(BannerAction.NoOp) }
        )
        disposable.addTo(disposables)

        // Tracked right away, before the token request has finished.
        trackBannerAction("Setup myself")
    }

    /**
     * Modifies the current banner state based on the provided BannerCode.
     *
     * This function is called for every configuration change emitted by the [DnsBannerConfigService]
     * and decides the correct action based on the config.
     *
     * @param bannerCode: The new BannerCode that indicates the current status of the DNS banner.
     */
    private fun modifyCurrentBanner(bannerCode: BannerCode) {
        if (bannerCode.showBanner) {
            bannerStore.pushBanner(BannerType.DNS_BANNER)
        } else {
            bannerStore.handleAutomaticBannerAction(BannerType.DNS_BANNER)
        }
    }

    /**
     * Fetches the DNS banner code and updates the current banner state accordingly.
     *
     * This function queries the dnsBannerConfigService for the latest BannerCode,
     * then triggers the modifyCurrentBanner function with the obtained code to update banner display logic.
     */
    @SuppressLint("CheckResult")
    private fun fetchDnsBannerCode() {
        // Captured before the reload so BannerRedirect can compare the old and new codes once the
        // result arrives.
        val previousCode = bannerCode
        // Results are observed on the main thread because the success path updates the loading
        // flag and may show a Toast.
        val disposable = dnsBannerConfigService.loadConfig(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            LOG.debug("Got dns banner code: ${it.value}")
                            loadingState.set(false)
                            modifyCurrentBanner(it)

                            // A non-null result from BannerRedirect becomes the Toast text; null
                            // shows nothing.
                            val targetUrl = BannerRedirect.resolve(context, previousCode, it)
                            if (targetUrl != null) {
                                showToast(targetUrl)
                            }
                        },
                        { error ->
                            LOG.error("Error while getting dns banner code", error)
                            // Cleared on error too, otherwise the button would stay in its
                            // checking state.
                            loadingState.set(false)
                        }
                )
        disposable.addTo(disposables)
    }

    private fun trackBannerAction(label: String) {
        // With no cached config response the click is not tracked at all.
        val response = dnsBannerConfigService.readCachedResponse() ?: return

        medusaEventManager.trackMxBannerClicked(
                response.optedIn,
                response.expired, label,
                partnerInfoService.getLastSyncTime(),
                UrlUtils.encode(email),
                accountId
        )
    }

    /**
     * Records that the banner details were shown, with the same cached-response guard as
     * trackBannerAction; the email is URL-encoded before it is sent.
     */
    fun trackBannerDetails() {
        val response = dnsBannerConfigService.readCachedResponse() ?: return

        medusaEventManager.trackMxBannerShown(
                partnerInfoService.getLastSyncTime(),
                UrlUtils.encode(email),
                accountId,
                response.optedIn,
                response.expired,
                response.code
        )
    }

    fun showToast(message: String, length: Int = Toast.LENGTH_SHORT) =
        Toast.makeText(context, message, length).show()

    /**
     * Asks the banner store to open a web view with the given value, which from
     * handleSetupEmailMyself is the full help URL.
     */
    fun emitBannerEvent(token: String) = bannerStore.submitBannerAction(BannerAction.OpenWebview(token))

    /**
     * Returns the icon resource for the DNS banner.
     */
    val bannerIconRes: Int
        get() = R.drawable.banner_icon

    fun buildBannerText(): AnnotatedString {
        val bannerInfo = buildBannerInfo()
        // Partners get title and body on separate lines; otherwise title Fix DNS and body Records
        // missing give Fix DNS: Records missing, with Fix DNS: in bold.
        val separator = if (isPartner) "\n" else ": "
        return buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append("${bannerInfo.titleText}$separator") }
            append(bannerInfo.bodyText)
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(DnsBannerDetailsHelper::class.java, "dns-banner-details-helper")
    }
}
