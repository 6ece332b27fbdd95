/*
 * Decides which domain-renewal banner, if any, to show for the signed-in account, and builds its
 * text, icon, button and tracking name. Construction subscribes to the account info stream on the
 * io scheduler. Each emission is stored in accountInfo and passed to updateBanner, which picks a
 * type through the partner or non-partner rules and pushes it to the banner store. The public
 * builders read the stored accountInfo, so they must run after the first emission. Button clicks
 * go through fetchAndShowBanner, which may refetch account info before opening the payment link,
 * and dismissals record a date that updateBanner checks before pushing.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.Annotation
import android.text.SpannableStringBuilder
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import email.titan.app.R
import java.util.Date
import to.go.melberio.DomainStatus
import to.go.melberio.NeoOffering
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.databinding.ObservableBoolean

/**
 * Every subscription made here is added to the shared disposable, so disposing it from outside
 * stops both the account stream and any refetch still running.
 */
class AutoRenewBannerHelper(
    private val accountService: AccountSyncManager,
    private val context: Context,
    private val email: String,
    private val bannerStore: BannerStore,
    private val autoRenewBannerStore: AutoRenewBannerPrefs,
    private val partnerInfoService: PartnerInfoManager,
    private val medusaEventManager: MailEventReporter,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val disposable: CompositeDisposable,
    private val token: String
) {

    companion object {
        private val logger = LoggerFactory.getLogger(AutoRenewBannerHelper::class.java, "autoRenewBannerHelper")
    }

    /**
     * Read once at construction and never refreshed. It selects between the partner and
     * non-partner rules for banner type, message text and button label.
     */
    private val isPartner: Boolean = partnerInfoService.isOwnBrand()

    /**
     * Last type computed by updateBanner, where null means no banner. Each new result is compared
     * with it, so an emission that yields the same type does nothing.
     */
    private var currentBannerType: BannerType? = null
    /**
     * Assigned on every stream emission. Public methods that read it throw
     * UninitializedPropertyAccessException if they are called before the first emission.
     */
    private lateinit var accountInfo: AccountInfo

    /**
     * Shared with every BannerButton built here. fetchAndShowBanner sets it true while its refetch
     * is subscribed and false once that refetch ends.
     */
    private val bannerVisibility = ObservableBoolean(false)

    init {
        
            // An error terminates this subscription, so after one failure no later account updates
            // reach updateBanner.
            accountService.getAccountInfoStream().subscribeOn(Schedulers.io()).subscribe({ accountInfo ->
                this.accountInfo = accountInfo
                updateBanner(accountInfo)
            }, {
                logger.error("Failed to get accountInfo : ${it.message}")
            }).addTo(disposable)
    }

    /**
     * Near and distant expiry are always allowed. Grace and suspended need auto renew on, a domain
     * that is not suspended, and isPartner. Any other type gives false.
     */
    fun shouldShowBanner(bannerType: BannerType): Boolean {
        return when (bannerType) {

            BannerType.RENEW_NEAR_EXPIRY -> true

            BannerType.RENEW_DISTANT_EXPIRY -> true

            BannerType.RENEW_EXPIRY_GRACE,
            BannerType.RENEW_SUSPENDED -> accountInfo.domainAutoRenew && accountInfo.domainStatus != DomainStatus.SUSPENDED && isPartner

            else -> false
        }
    }

    /**
     * Uses the isPartner flag cached at construction, not anything in the given accountInfo, to
     * choose the rule set.
     */
    private fun computeBannerTypeFor(accountInfo: AccountInfo): BannerType? {
        return if (isPartner) {
            computePartnerBannerType(accountInfo)
        } else {
            computeNonPartnerBannerType(accountInfo)
        }
    }

    /**
     * Used only by the non-partner rules. A banner before expiry needs partner mode enabled, an
     * admin user and auto renew off.
     */
    private fun isRenewalEligible(accountInfo: AccountInfo): Boolean {
        return hasPartnerPlan() && accountInfo.isAdmin && !accountInfo.domainAutoRenew
    }

    /**
     * With partner mode enabled, the plain expiry date is compared. Without it, the grace period
     * is added first.
     */
    private fun isDomainExpired(domainExpiryDate: Date): Boolean {
        return if (hasPartnerPlan()) {
            isExpired(domainExpiryDate)
        } else {
            // Without a partner plan the domain only counts as expired once the grace period is over
            val gracePeriodEndTime = DateFormatter.addGracePeriod(domainExpiryDate)
            isExpired(gracePeriodEndTime)
        }
    }

    private fun isCustomDomainTrial(): Boolean {
        return isCustomDomain() && isTrialProduct()
    }

    /**
     * Logs nothing when the expiry date cannot be parsed. Otherwise it sends the tracking name,
     * the auto renew flag, the days until expiry, the offering field (null when there is no
     * offering) and the event type.
     */
    private fun trackBannerEvent(bannerType: BannerType, eventType: String) {
        val domainExpiryDate = accountInfo.parseDomainExpiryDate() ?: return
        medusaEventManager.logRenewBannerAction(getBannerTrackingName(bannerType), accountInfo.domainAutoRenew, daysUntil(domainExpiryDate), accountInfo.neoOffering?.medusaField, eventType)
    }

    fun trackBannerShown(bannerType: BannerType) {
        val domainExpiryDate = accountInfo.parseDomainExpiryDate() ?: return
        medusaEventManager.logRenewBannerShown(getBannerTrackingName(bannerType), accountInfo.domainAutoRenew, daysUntil(domainExpiryDate), accountInfo.neoOffering?.medusaField)
    }

    /**
     * Default click path: log the click, then hand the store a CtaClicked action with no URL.
     */
    private fun onCtaClicked(bannerType: BannerType) {
        trackBannerEvent(bannerType, "cta_clicked")
        bannerStore.submitBannerAction(BannerAction.CtaClicked(getBannerTrackingName(bannerType), null))
    }

    /**
     * When isPartner is true, the build's product flag is off and auto renew is on, account info
     * is refetched before acting. If the fresh type still equals the clicked one, the CTA carries
     * a payment URL. If no banner applies any more, the banner is dismissed. If the type changed
     * to another one, nothing is submitted. In every other case the click is handled at once
     * through onCtaClicked.
     */
    fun fetchAndShowBanner(bannerType: BannerType) {
        if (isPartner && !AppBuildConfig.getProduct().isTitan && accountInfo.domainAutoRenew) {
            
                accountService.fetchAccountInfo(false)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // doFinally clears this flag on success, on error and on disposal, so the
                        // busy state cannot stick.
                        bannerVisibility.set(true)
                    }
                    .doFinally {
                        bannerVisibility.set(false)
                    }
                    .subscribe({ accountInfo ->
                        val newBannerType = computeBannerTypeFor(accountInfo)
                        logger.info("Fetched account info for payment banner, new banner type: $newBannerType")
                        // The comparison uses a type computed from the fetched info. The stored
                        // accountInfo and currentBannerType are left unchanged here.
                        if (bannerType == newBannerType) {
                            bannerStore.submitBannerAction(BannerAction.CtaClicked(getBannerTrackingName(bannerType), buildPaymentUrl(accountInfo.renewUrl)))
                        } else if (newBannerType == null) {
                            bannerStore.submitBannerAction(BannerAction.Dismiss)
                        }
                    }, { throwable ->
                        logger.warn("Failed to fetch account info for payment banner: $throwable")
                    }).addTo(disposable)
            // This path submits its own action, so the cta_clicked event from onCtaClicked is not
            // logged.
            return
        }
        onCtaClicked(bannerType)
    }

    /**
     * First logs the event with the current accountInfo, then saves the date for
     * isBannerShownToday, then removes the banner from the store. currentBannerType is left as it
     * is, so updateBanner will not push the same type again until the type changes.
     */
    fun dismissBanner(bannerType: BannerType) {
        trackBannerEvent(bannerType, "dismiss")
        autoRenewBannerStore.setRenewBannerShownDate(Date())
        bannerStore.handleAutomaticBannerAction(bannerType)
    }

    /**
     * Example: the type moves from RENEW_DISTANT_EXPIRY to RENEW_NEAR_EXPIRY. The old banner is
     * removed through handleAutomaticBannerAction, the new type is stored, and it is pushed only
     * if isBannerShownToday is false. When the new type is null, the old banner is just removed.
     */
    private fun updateBanner(accountInfo: AccountInfo) {
        val oldBannerType = currentBannerType
        val newBannerType = computeBannerTypeFor(accountInfo)

        if (oldBannerType == newBannerType) {
            return
        }

        if (oldBannerType != null) {
            bannerStore.handleAutomaticBannerAction(oldBannerType)
        }

        // Stored even when the push below is skipped. A later emission with the same type then
        // returns early and does not push it.
        currentBannerType = newBannerType

        if (newBannerType != null && !isBannerShownToday()) {
            bannerStore.pushBanner(newBannerType)
        }
    }

    /**
     * A null builder gives empty text; the message builders return null for an unparseable date or
     * an unhandled type. Only Annotation spans are read, so any other span on the text is dropped.
     */
    private fun toBannerModel(messageBuilder: SpannableStringBuilder?): AnnotatedString {
        if (messageBuilder == null) return AnnotatedString("")
        val annotatedString = AnnotatedString.Builder(messageBuilder.toString())

        val spans = messageBuilder.getSpans(0, messageBuilder.length, Annotation::class.java)

        // Every annotated span is rendered with font weight 600
        spans.forEach { span ->
            annotatedString.addStyle(SpanStyle(fontWeight = FontWeight(600)), messageBuilder.getSpanStart(span), messageBuilder.getSpanEnd(span))
        }
        return annotatedString.toAnnotatedString()
    }

    /**
     * Appends domain, email, token and source as query parameters after any the base URL already
     * has. appendQueryParameter encodes each value.
     */
    private fun buildPaymentUrl(baseUrl: String?): String {
        return Uri.parse(baseUrl).buildUpon().apply {
            appendQueryParameter("domain", EmailUtils.getDomain(email))
            appendQueryParameter("email", email)
            appendQueryParameter("token", token)
            appendQueryParameter("sourceHook", "mobile")
        }.build().toString()
    }

    /**
     * The day count both selects the plural form (for example the one form for 1, the other form
     * for 3) and replaces %d. The domain then replaces %s. getQuantityText returns styled text, so
     * annotation spans from the resource can reach toBannerModel.
     */
    private fun buildPluralMessage(@PluralsRes messageRes: Int, daysUntilExpiry: Int, domainName: String): SpannableStringBuilder {
        val messageBuilder = SpannableStringBuilder(context.resources.getQuantityText(messageRes, daysUntilExpiry))
        messageBuilder.replacePlaceholder("%d", daysUntilExpiry.toString())
        messageBuilder.replacePlaceholder("%s", domainName)
        return messageBuilder
    }

    /**
     * Same as buildPluralMessage, but with no quantity and only the %s domain placeholder.
     */
    private fun buildStringMessage(@StringRes messageRes: Int, domainName: String): SpannableStringBuilder {
        val messageBuilder = SpannableStringBuilder(context.resources.getText(messageRes))
        messageBuilder.replacePlaceholder("%s", domainName)
        return messageBuilder
    }

    /**
     * The two pre-expiry warnings share one icon. The expiry-day, grace and suspended types, and
     * any other type, use the white renew icon.
     */
    fun getBannerIconRes(bannerType: BannerType) = when (bannerType) {
        BannerType.RENEW_NEAR_EXPIRY,
        BannerType.RENEW_DISTANT_EXPIRY -> R.drawable.banner_icon
        else -> R.drawable.renew_banner_icon_white
    }

    /**
     * True only when the stored date equals DateFormatter.startOfDay of the current time. Any
     * other stored value counts as not shown.
     */
    fun isBannerShownToday(): Boolean {
        val storedBannerShownDate = autoRenewBannerStore.getRenewBannerShownDate()
        val today = DateFormatter.startOfDay(Date())
        return today == storedBannerShownDate
    }

    /**
     * Each name encodes the day window its type covers. Near expiry reports the 5-day window for
     * partner custom-domain trials, because computePartnerBannerType gives them no banner at 6 to
     * 7 days. Types not listed get an empty string.
     */
    fun getBannerTrackingName(bannerType: BannerType): String {
        return when (bannerType) {
            BannerType.RENEW_NEAR_EXPIRY -> {
                if (isPartner && isCustomDomainTrial()) {
                    "active_5d_2d"
                } else {
                    "active_7d_2d"
                }
            }
            BannerType.RENEW_DISTANT_EXPIRY -> {
                "active_14d_8d"
            }
            BannerType.RENEW_EXPIRY_GRACE -> {
                "active_expired"
            }
            BannerType.RENEW_EXPIRY_DAY -> {
                "active_1d_0d"
            }
            BannerType.RENEW_SUSPENDED -> {
                "suspended_expired"
            }
            else -> {
                ""
            }

        }
    }

    /**
     * True only when an active plan exists, its type is PRODUCT and it has not expired. No plan
     * gives false.
     */
    private fun isPaidProduct() = featurePaywallHelper.getActivePlan()?.let { it.getType() == ProductType.PRODUCT && !it.isExpired() } == true

    /**
     * Unlike isPartner, this is read again on every call.
     */
    private fun hasPartnerPlan(): Boolean {
        return partnerInfoService.isPartnerEnabled()
    }

    private fun isTrialProduct() = featurePaywallHelper.getActivePlan()?.let { it.getType() == ProductType.PRODUCT_TRIAL && !it.isExpired() } == true

    /**
     * Reads the stored accountInfo field, not an argument. Inside computePartnerBannerType it
     * therefore reflects the last stream emission, even when a fetched AccountInfo is being
     * evaluated.
     */
    private fun isCustomDomain() = accountInfo.neoOffering == NeoOffering.CUSTOM_DOMAIN

    /**
     * Needs both conditions: the current time is past the date, and daysUntil is not 0. A date
     * that daysBetween still reports as 0 days away is not yet expired.
     */
    private fun isExpired(expiryDate: Date): Boolean {
        return Date().compareTo(expiryDate) > 0 &&
            daysUntil(expiryDate) != 0
    }

    /**
     * Arguments go in as expiry date, then now. The compute methods treat the result as days left,
     * with 0 or more meaning before expiry.
     */
    private fun daysUntil(expiryDate: Date): Int {
        return DateFormatter.daysBetween(expiryDate, Date())
    }

    /**
     * bannerEmail holds only the domain part of the account email and fills %s. The grace and
     * suspended texts depend on auto renew. An unparseable expiry date or an unlisted type gives
     * null.
     */
    fun buildCoSiteMessage(bannerType: BannerType): SpannableStringBuilder? {
        val bannerEmail = EmailUtils.getDomain(accountInfo.email)
        val domainExpiryDate = accountInfo.parseDomainExpiryDate() ?: return null
        val daysUntil = daysUntil(domainExpiryDate)

        return when (bannerType) {
            BannerType.RENEW_NEAR_EXPIRY -> {
                buildPluralMessage(messageRes = R.plurals.renew_banner_near_message_co_site, daysUntilExpiry = daysUntil, domainName = bannerEmail)
            }
            BannerType.RENEW_DISTANT_EXPIRY -> {
                buildPluralMessage(messageRes = R.plurals.neo_renew_banner_distant_co_site, daysUntilExpiry = daysUntil, domainName = bannerEmail)
            }
            BannerType.RENEW_EXPIRY_GRACE -> {
                if (accountInfo.domainAutoRenew) {
                    buildStringMessage(R.string.renew_banner_grace_auto_renew_on_cs, bannerEmail)
                } else {
                    buildStringMessage(R.string.renew_banner_grace_auto_renew_off_cs, bannerEmail)
                }
            }
            BannerType.RENEW_SUSPENDED -> {
                if (accountInfo.domainAutoRenew) {
                    buildStringMessage(R.string.renew_banner_suspended_message_auto_renew_on_cs, bannerEmail)
                } else {
                    buildStringMessage(R.string.renew_banner_suspended_message_cs, bannerEmail)
                }
            }
            BannerType.RENEW_EXPIRY_DAY -> {
                buildPluralMessage(messageRes = R.plurals.renew_banner_expiry_message_co_site, daysUntilExpiry = daysUntil, domainName = bannerEmail)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Same layout as the co-site messages, except that distant expiry uses the paid text only when
     * isPaidProduct is true. A trial plan, or no plan at all, gets the trial text.
     */
    fun buildCustomDomainMessage(bannerType: BannerType): SpannableStringBuilder? {
        val bannerEmail = EmailUtils.getDomain(accountInfo.email)
        val domainExpiryDate = accountInfo.parseDomainExpiryDate() ?: return null
        val daysUntil = daysUntil(domainExpiryDate)

        return when (bannerType) {
            BannerType.RENEW_NEAR_EXPIRY -> {
                buildPluralMessage(messageRes = R.plurals.renew_banner_near_message_custom_domain, daysUntilExpiry = daysUntil, domainName = bannerEmail)
            }
            BannerType.RENEW_DISTANT_EXPIRY -> {
                if (isPaidProduct()) {
                    buildPluralMessage(messageRes = R.plurals.neo_renew_banner_distant_paid_message, daysUntilExpiry = daysUntil, domainName = bannerEmail)
                } else {
                    buildPluralMessage(messageRes = R.plurals.neo_renew_banner_distant_trial_message, daysUntilExpiry = daysUntil, domainName = bannerEmail)
                }
            }
            BannerType.RENEW_EXPIRY_GRACE -> {
                if (accountInfo.domainAutoRenew) {
                    buildStringMessage(R.string.renew_banner_grace_auto_renew_on_cd, bannerEmail)
                } else {
                    buildStringMessage(R.string.renew_banner_grace_auto_renew_off_cd, bannerEmail)
                }
            }
            BannerType.RENEW_SUSPENDED -> {
                if (accountInfo.domainAutoRenew) {
                    buildStringMessage(R.string.renew_banner_suspended_message_auto_renew_on_cd, bannerEmail)
                } else {
                    buildStringMessage(R.string.renew_banner_suspended_message_cd, bannerEmail)
                }
            }
            BannerType.RENEW_EXPIRY_DAY -> {
                buildPluralMessage(messageRes = R.plurals.renew_banner_expiry_message_custom_domain, daysUntilExpiry = daysUntil, domainName = bannerEmail)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Near, distant and expiry-day texts get the day count from daysUntil. Grace and suspended use
     * one text each, whatever the auto renew setting.
     */
    fun buildNonPartnerMessage(bannerType: BannerType): SpannableStringBuilder? {
        val bannerEmail = EmailUtils.getDomain(accountInfo.email)
        val domainExpiryDate = accountInfo.parseDomainExpiryDate() ?: return null

        return when (bannerType) {
            BannerType.RENEW_NEAR_EXPIRY -> {
                buildPluralMessage(messageRes = R.plurals.renew_banner_near_message, daysUntilExpiry = daysUntil(domainExpiryDate), domainName = bannerEmail)
            }
            BannerType.RENEW_DISTANT_EXPIRY -> {
                if (isPaidProduct()) {
                    buildPluralMessage(messageRes = R.plurals.renew_banner_distant_paid_message, daysUntilExpiry = daysUntil(domainExpiryDate), domainName = bannerEmail)
                } else {
                    buildPluralMessage(messageRes = R.plurals.renew_banner_distant_trial_message, daysUntilExpiry = daysUntil(domainExpiryDate), domainName = bannerEmail)
                }
            }
            BannerType.RENEW_EXPIRY_GRACE -> {
                buildStringMessage(R.string.renew_banner_grace_auto_renew_off, bannerEmail)
            }
            BannerType.RENEW_SUSPENDED -> {
                buildStringMessage(R.string.renew_banner_suspended_message, bannerEmail)
            }
            BannerType.RENEW_EXPIRY_DAY -> {
                buildPluralMessage(messageRes = R.plurals.renew_banner_expiry_message, daysUntilExpiry = daysUntil(domainExpiryDate), domainName = bannerEmail)
            }
            else -> {
                null
            }
        }
    }

    /**
     * A non-partner account without a renew URL gets no button. Distant expiry has a button only
     * with an active paid plan. For example, a trial account 10 days from expiry gets a distant
     * banner with no button. Every button's action runs fetchAndShowBanner for its type.
     */
    fun buildActionButton(bannerType: BannerType): BannerButton? {
        if (!isPartner && accountInfo.renewUrl.isNullOrEmpty()) {
            return null
        }

        val labelId = when (bannerType) {
            BannerType.RENEW_NEAR_EXPIRY,
            BannerType.RENEW_EXPIRY_GRACE,
            BannerType.RENEW_SUSPENDED,
            BannerType.RENEW_EXPIRY_DAY -> {
                if (isPartner) {
                    R.string.renew_now
                } else {
                    R.string.renew_email
                }
            }
            BannerType.RENEW_DISTANT_EXPIRY -> {
                if (isPaidProduct()) {
                    if (isPartner) {
                        R.string.renew_email_plan
                    } else {
                        R.string.renew_email
                    }
                } else {
                    null
                }
            }
            else -> null
        }

        if (labelId != null) {
            return BannerButton(
                context.getString(labelId),
                action = { fetchAndShowBanner(bannerType) },
                bannerVisibility
            )
        }
        return null
    }

    /**
     * Picks the partner or non-partner text by the cached isPartner flag and converts it for
     * display. A null text becomes an empty string.
     */
    fun createBannerData(bannerType: BannerType): AnnotatedString {
        val banner = if (isPartner) {
            buildPartnerMessage(bannerType)
        } else {
            buildNonPartnerMessage(bannerType)
        }
        return toBannerModel(banner)
    }

    /**
     * For partner accounts the offering must be set. The !! throws NullPointerException when it is
     * null, and only the two listed offerings are handled.
     */
    fun buildPartnerMessage(bannerType: BannerType) = when (accountInfo.neoOffering!!) {
        NeoOffering.CUSTOM_DOMAIN -> buildCustomDomainMessage(bannerType)
        NeoOffering.CO_SITE -> buildCoSiteMessage(bannerType)
    }

    /**
     * Returns null unless partner mode is enabled and the user is an admin. An active domain past
     * expiry gets the grace type even with auto renew on; otherwise auto renew on gives null. The
     * days left then pick the type: 0 to 1 expiry day, 2 to 7 near, 8 to 14 distant. Custom-domain
     * trials get nothing from 6 to 14. Example: 7 days left on a custom-domain trial gives null. A
     * suspended domain gets a banner only once expired.
     */
    @SuppressWarnings("WhenExhaustive")
    private fun computePartnerBannerType(accountInfo: AccountInfo): BannerType? {
        val domainExpiryDate = accountInfo.parseDomainExpiryDate() ?: return null
        if (!hasPartnerPlan() || !accountInfo.isAdmin) {
            return null
        }

        when (accountInfo.domainStatus) {
            DomainStatus.ACTIVE -> {

                if (isExpired(domainExpiryDate)) {
                    return BannerType.RENEW_EXPIRY_GRACE
                }

                if (accountInfo.domainAutoRenew) {
                    return null
                }

                val daysUntil = daysUntil(domainExpiryDate)

                return when {
                    daysUntil in 0..1 -> {
                        BannerType.RENEW_EXPIRY_DAY
                    }
                    daysUntil in 2..5 -> {
                        BannerType.RENEW_NEAR_EXPIRY
                    }
                    daysUntil in 6..7 -> {
                        if (!isCustomDomainTrial()) {
                            BannerType.RENEW_NEAR_EXPIRY
                        } else {
                            null
                        }
                    }
                    daysUntil in 8..14 -> {
                        if (!isCustomDomainTrial()) {
                            BannerType.RENEW_DISTANT_EXPIRY
                        } else {
                            null
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
            DomainStatus.SUSPENDED -> {
                return if (isExpired(domainExpiryDate)) {
                    BannerType.RENEW_SUSPENDED
                } else {
                    null
                }
            }
            // An unknown status shows no banner on the partner path.
            DomainStatus.UNKNOWN -> return null
        }
    }

    /**
     * Expiry is judged by isDomainExpired, which adds the grace period when partner mode is off.
     * The grace type is returned before the eligibility check, so it appears even for non-admins
     * or with auto renew on. Pre-expiry types need isRenewalEligible and use the ranges 0 to 1
     * expiry day, 2 to 7 near and 8 to 14 distant; more than 14 days gives none.
     */
    @SuppressWarnings("WhenExhaustive")
    private fun computeNonPartnerBannerType(accountInfo: AccountInfo): BannerType? {
        val domainExpiryDate = accountInfo.parseDomainExpiryDate() ?: return null
        when (accountInfo.domainStatus) {
            DomainStatus.ACTIVE -> {

                if (isDomainExpired(domainExpiryDate)) {
                    return BannerType.RENEW_EXPIRY_GRACE
                } else if (!isRenewalEligible(accountInfo)) {
                    return null
                }

                val daysUntil = daysUntil(domainExpiryDate)

                return when {
                    daysUntil in 0..1 -> BannerType.RENEW_EXPIRY_DAY
                    daysUntil in 2..7 -> BannerType.RENEW_NEAR_EXPIRY
                    daysUntil in 8..14 -> BannerType.RENEW_DISTANT_EXPIRY
                    else -> null
                }
            }
            DomainStatus.SUSPENDED -> {

                // A suspended domain shows the suspended banner only once isDomainExpired is true,
                // grace period included.
                return if (isDomainExpired(domainExpiryDate)) {
                    BannerType.RENEW_SUSPENDED
                } else {
                    return null
                }
            }
            DomainStatus.UNKNOWN -> {
                return null
            }
        }
    }
}
