/*
 * Drives a plan-upgrade screen through the UpgradeStage values INITIATE, CLIENT_TRIAL, REDIRECT
 * and SUCCESSFUL, all held in the single `stage` value. The ObservableBoolean and MutableLiveValue
 * members are derived from `stage` (and `featureEnabled`), so the bound layout switches sections
 * when transitionTo, startClientTrial or resetToInitiate sets a new stage. Feature settings are
 * not cached: `currentSettings` reads `featureSettingsService.storedSettings` on every access, so
 * the feature list, plan names and titles reflect the latest refresh. A refresh arriving while in
 * REDIRECT moves the screen to SUCCESSFUL if the account's current plan is one that was upgradable
 * before. Analytics calls go to medusaEventManager when the screen is shown, when the user is
 * redirected and when the upgrade succeeds.
 */
package to.go.bratanix.upgradePlan

import android.content.Context
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.annotation.DrawableRes
import email.titan.app.R
import java.util.Date
import to.go.bratanix.feature_settings.FeatureSettingsService
import unnamed.AppBuildConfig
import unnamed.SmartWriteService
import unnamed.AppProduct
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import androidx.core.content.ContextCompat
import unnamed.DateFormatter
import unnamed.FeatureItem
import unnamed.FeaturePaywallHelper
import unnamed.FeatureSettingsInfo
import unnamed.FeatureType
import unnamed.HashUtils
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import unnamed.MutableLiveValue
import unnamed.Navigator
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import unnamed.ProductType
import unnamed.UpgradeStage
import io.reactivex.rxkotlin.addTo
import unnamed.applySpans
import unnamed.replacePlaceholder

/**
 * Per-screen arguments come first in the constructor; those are the same values
 * UpgradePlanFactory.create takes.
 */
class UpgradePlanViewModel(
    private val sourceHook: String,
    private val clientTrialActive: Boolean,
    private val featureString: String,
    private val storageUsed: Int,
    private val templatesCreated: Int,
    private val triggeredFromPaywall: Boolean?,
    private val context: Context,
    private val email: String,
    private val featureSettingsService: FeatureSettingsService,
    private val medusaEventManager: MailEventReporter,
    private val firstLoginOnTitan: Long,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val smartWriteService: SmartWriteService,
    private val product: AppProduct
) : ViewModel() {
    /**
     * Starts at INITIATE. Every derived flag below lists it as a dependency.
     */
    private val stage = MutableLiveValue(UpgradeStage.INITIATE)

    /**
     * An ObservableBoolean built with dependencies notifies its own listeners when any dependency
     * changes. Overriding get() makes the value recomputed from stage on each read instead of
     * stored.
     */
    private val clientTrialState: ObservableBoolean = object : ObservableBoolean(stage) {
        override fun get() = stage.get() == UpgradeStage.CLIENT_TRIAL
    }
    /**
     * False until set through getFeatureEnabled(). While false, INITIATE with a non-empty feature
     * list shows the initiateWithoutTitanAi section.
     */
    private val featureEnabled = MutableLiveValue(false)
    /**
     * Parsed once at construction. It is null when the helper returns no limit or a non-numeric
     * string, and that null also drops the used-suggestion count from the redirect event.
     */
    private val titanAiLimit =
        featurePaywallHelper.getFeatureLimit(FeatureType.TITAN_AI)?.toIntOrNull()

    /**
     * A numeric Titan AI limit picks the unlimited-suggestions label; a missing one picks the
     * generic Smart Write label.
     */
    fun getSmartWriteStringRes(): Int =
        if (titanAiLimit != null)
            R.string.unlimited_suggestions_smart_write
        else
            R.string.ai_powered_smart_write

    /**
     * availableFeatures is read at get time and is not a dependency. A settings refresh by itself
     * therefore sends no notification; only changes to stage or featureEnabled do.
     */
    private val initiateWithoutTitanAi: ObservableBoolean = object : ObservableBoolean(stage, featureEnabled) {
        override fun get(): Boolean {
            val features = availableFeatures
            return stage.get() == UpgradeStage.INITIATE && features.isNotEmpty() && featureEnabled.get() != true
        }
    }

    private val initiateWithTitanAi: ObservableBoolean = object : ObservableBoolean(stage, featureEnabled) {
        override fun get(): Boolean {
            val features = availableFeatures
            return stage.get() == UpgradeStage.INITIATE && features.isNotEmpty() && featureEnabled.get() == true
        }
    }
    /**
     * True in INITIATE whenever initiateWithoutTitanAi is false, that is when featureEnabled is
     * true or the feature list is empty. For example, INITIATE with no features and featureEnabled
     * false gives true here. Outside INITIATE all three initiate flags are false.
     */
    private val initiateWithFeatures: ObservableBoolean = object : ObservableBoolean(stage, initiateWithoutTitanAi) {
        override fun get() =
            stage.get() == UpgradeStage.INITIATE && !initiateWithoutTitanAi.get()
    }

    private val redirectState: ObservableBoolean = object : ObservableBoolean(stage) {
        override fun get() = stage.get() == UpgradeStage.REDIRECT
    }

    private val successfulState: ObservableBoolean = object : ObservableBoolean(stage) {
        override fun get() = stage.get() == UpgradeStage.SUCCESSFUL
    }


    private val hashedEmail = HashUtils.hash(email)

    /**
     * Holds the settings subscription and each usage lookup from loadUpgradeData. They are
     * disposed together in onCleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Upgradable plan names as of the previous refresh. onSettingsReceived reads this older list
     * before replacing it.
     */
    private val productList = MutableLiveValue<List<String>>()
    /**
     * Empty unless the stage is SUCCESSFUL and the current plan has a product name in the
     * settings. It is recomputed on read and re-notified when stage changes.
     */
    private val successMessage = object : MutableLiveValue<String>(stage) {
        override fun get(): String {
            val planName = currentSettings?.currentPlan ?: ""
            val displayName = currentSettings?.getProductName(planName)

            return if (stage.get() == UpgradeStage.SUCCESSFUL && displayName != null) {
                context.getString(R.string.thank_you_for_upgrading_to, displayName)
            } else {
                ""
            }
        }
    }
    private val trialDaysText = MutableLiveValue<String>()
    private val activationTimeText = MutableLiveValue<String>()

    /**
     * The settings subscription is registered before any stage change. A client trial starts in
     * CLIENT_TRIAL; otherwise the stage stays INITIATE and only the shown event is tracked.
     */
    init {
        featureSettingsService.refreshObservable.subscribe {
            onSettingsReceived(it)
            logger.debug("Received feature settings")
        }.addTo(disposables)

        if (clientTrialActive) {
            startClientTrial()
        } else {
            loadUpgradeData()
        }
    }

    /**
     * The title template must contain a literal "%s". Its index marks the two characters that are
     * coloured and then replaced with the feature text.
     */
    fun buildFeatureSubtitle(): Spannable {
        val subtitleTemplate = buildPlanTitle()
        val spannable = SpannableStringBuilder(subtitleTemplate)

        val startIndex = spannable.indexOf("%s")

        // A feature string equal to the Titan AI label is swapped for the Smart Write label. An
        // empty one falls back to a plan name, and anything else is shown as given.
        val featureStringToUse = when {
            featureString == context.getString(R.string.titan_ai) -> {
                context.getString(getSmartWriteStringRes())
            }
            featureString.isEmpty() -> {
                if (isTitan2()) {
                    context.getString(R.string.business_class_email)
                } else {
                    getPlanDisplayName()
                }
            }
            else -> featureString
        }

        val colorSpan = ForegroundColorSpan(
            ContextCompat.getColor(context, R.color.upgrade_feature_color)
        )

        // The span covers exactly the placeholder's two characters, set before the replace below.
        spannable.setSpan(
            colorSpan,
            startIndex,
            startIndex + 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.replace(startIndex, startIndex + 2, featureStringToUse)

        // Copies the builder into a SpannableString together with its spans.
        return SpannableString.valueOf(spannable)
    }

    /**
     * The when is an exhaustive expression over FeatureType, so a new enum entry needs a branch
     * here and in getFeatureIcon before the code compiles. READ_RECEIPTS and READ_RECEIPTS_OPEN
     * share a name string.
     */
    fun getFeatureNameRes(feature: FeatureType): Int {
        return when (feature) {
            FeatureType.STORAGE -> R.string.storage
            FeatureType.READ_RECEIPTS -> R.string.read_receipts
            FeatureType.EMAIL_TEMPLATES -> R.string.email_templates
            FeatureType.ADVANCED_TRACKING -> R.string.advanced_tracking
            FeatureType.SCHEDULE_SEND -> R.string.send_later
            FeatureType.EMAIL_REMINDERS -> R.string.follow_up_reminder
            FeatureType.CONTACT_GROUPS -> R.string.contact_groups
            FeatureType.ADVANCE_ANTIVIRUS -> R.string.attachment_scan
            FeatureType.TWO_FA -> R.string.two_fa_authentication
            FeatureType.UNDO -> R.string.undo_send
            FeatureType.BLOCK_DOMAIN -> R.string.block_domain
            FeatureType.SEND_AS -> R.string.send_as_alias
            FeatureType.PRIORITY_INBOX -> R.string.priority_inbox
            FeatureType.CUSTOM_HTML -> R.string.custom_html
            FeatureType.EXTERNAL_EMAIL_FORWARDING -> R.string.external_email_forwarding
            FeatureType.ALLOW_SENDERS -> R.string.allowlist
            FeatureType.SIGNATURE_BUILDER -> R.string.signature_designer
            FeatureType.CONDITIONAL_FORWARDING -> R.string.rules_forwarding
            FeatureType.TURBO_SEARCH -> R.string.turbo_search
            FeatureType.MAIL_SEND_LIMIT -> R.string.mail_send_limit
            FeatureType.TITAN_AI -> R.string.titan_ai
            FeatureType.APPOINTMENT_BOOKING -> R.string.appointment_booking
            FeatureType.READ_RECEIPTS_OPEN -> R.string.read_receipts
            FeatureType.EMAIL_MARKETING -> R.string.email_marketing
            FeatureType.GRAMMAR_SPELL_CHECK -> R.string.grammar_spell_check
            FeatureType.EMAIL_LABELS -> R.string.email_labels
        }
    }

    fun buildFeatureItems(): List<FeatureItem> {
        return availableFeatures.map { featureType ->
            val nameRes = getFeatureNameRes(featureType)
            val iconRes = getFeatureIcon(featureType)

            // Branches follow the declaration order of FeatureType
            val nameString = when (featureType.ordinal) {
                // These positions get the "unlimited" wording only when the current plan marks the
                // feature unlimited or gives it a value. Otherwise the plain name is used.
                15, 3, 4, 10 -> {
                    if (isFeatureUnlimited(featureType)) {
                        context.getString(R.string.unlimited_feature, context.getString(nameRes))
                    } else {
                        context.getString(nameRes)
                    }
                }
                1 -> context.getString(getSmartWriteStringRes())
                // This name string takes a number of GB; when no storage limit is found, 30 is
                // used.
                0 -> context.getString(nameRes, getStorageLimitGb() ?: 30)
                2 -> context.getString(nameRes, product.appName)
                8 -> context.getString(nameRes)
                else -> context.getString(nameRes)
            }

            FeatureItem(nameString, iconRes)
        }
    }


    /**
     * Branches on the build's product from AppBuildConfig, not on the `product` constructor
     * argument. Non-jumplist sources get the feature-list title, and jumplist sources get the
     * business-plan title.
     */
    fun buildPlanTitle(): CharSequence {
        return when (AppBuildConfig.getProduct()) {
            AppProduct.Neo -> {
                if (isNonJumplistSource()) {
                    context.getString(R.string.neo_upgrade_plan_feature_list_initiate_title)
                } else {
                    context.getString(R.string.neo_upgrade_to_business_plan_title)
                }
            }
            AppProduct.Titan -> {
                if (isNonJumplistSource()) {
                    // "%d" is replaced textually instead of formatting the string, so any "%s"
                    // stays in place for buildFeatureSubtitle to find. The count chooses the
                    // plural form and is also the inserted number.
                    context.resources.getQuantityString(R.plurals.upgrade_plan_feature_list_initiate_title, getFeatureCount())
                        .replace("%d", getFeatureCount().toString())
                } else {
                    context.resources.getQuantityString(R.plurals.upgrade_to_business_plan_feature_list_title, getFeatureCount())
                        .replace("%d", getFeatureCount().toString())
                }
            }
        }


    }

    /**
     * For non-jumplist sources, one is subtracted from a non-zero count; for example, 5 available
     * features give 4 and 0 stays 0. Jumplist sources get the full size.
     */
    fun getFeatureCount(): Int {
        return availableFeatures.size.let {
            if (isNonJumplistSource() && it > 0) it - 1 else it
        }
    }

    fun buildTitle(): Spannable {
        val titleResId = if (isTitan2()) {
            R.string.upgrade_to_business_plan_title
        } else {
            R.string.neo_upgrade_to_business_plan_title
        }
        // getText keeps the resource's Annotation spans only when the resource carries markup; the
        // cast relies on that.
        val rawTitle = context.getText(titleResId) as SpannedString
        val builder = SpannableStringBuilder(rawTitle)
        val planName = if (isTitan2()) {
            context.getString(R.string.business_class_email)
        } else {
            getPlanDisplayName()
        }
        builder.replacePlaceholder("%s", planName)

        return applyUpgradeFeatureStyle(builder)
    }

    /**
     * Mutates and returns the same builder. Only Annotation spans with key "style" and value
     * "upgrade_feature" are passed to applySpans, each with a new colour span.
     */
    fun applyUpgradeFeatureStyle(builder: SpannableStringBuilder): Spannable {
        val annotations = builder.getSpans(0, builder.length, Annotation::class.java)
        val styles = annotations.filter {
            it.key == "style" && it.value == "upgrade_feature"
        }

        styles.forEach { style ->
            builder.applySpans(
                style,
                listOf(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.upgrade_feature_color
                        )
                    )
                )
            )
        }
        return builder
    }

    fun getButtonFooterText(): String {
        return if (isTitan2()) {
            context.getString(R.string.upgrade_plan_button_footer_text)
        } else {
            context.getString(R.string.neo_upgrade_plan_button_footer_text)
        }
    }

    /**
     * featureSettingsService.cacheExpiry is read as epoch milliseconds and shown as month name,
     * day and year.
     */
    fun updateActivationTime() {
        val trialEndTimeInMillis = this.featureSettingsService.cacheExpiry
        val date = Date(trialEndTimeInMillis)
        activationTimeText.set(
            context.getString(
                R.string.activation_time,
                DateFormatter.format(date, "MMMM dd, yyyy")
            )
        )
    }

    /**
     * The stage is set before the text is filled. daysLeft is truncated to Int and used both as
     * the plural quantity and as the format argument.
     */
    fun startClientTrial() {
        stage.set(UpgradeStage.CLIENT_TRIAL)
        val daysLeft = featureSettingsService.cacheAgeDays
        val daysOnTrial = context.resources.getQuantityString(R.plurals.days_left_on_premium_trial, daysLeft.toInt(), daysLeft.toInt())
        trialDaysText.set(daysOnTrial)

        updateActivationTime()
        // The client-trial jumplist source only reports the trial event. Every other source also
        // goes through loadUpgradeData, which may report the plan-shown event.
        if (sourceHook == "mobile_client_trial_jumplist") {
            medusaEventManager.trackClientTrialShown(sourceHook, daysLeft)
        } else {
            loadUpgradeData()
        }
    }

    /**
     * Looks only at the current plan's product details. Null settings, an unknown plan or a plan
     * without features give false. A feature counts when its type string equals featureType.value
     * and either attrs.unlimited is the string "true" or attrs.value is non-empty.
     */
    fun isFeatureUnlimited(featureType: FeatureType): Boolean {
        val currentSettings = currentSettings ?: return false
        val planInfo = currentSettings.productDetails[currentSettings.currentPlan]
        val features = planInfo?.features ?: return false

        return features.any {
            it.type == featureType.value && (it.attrs?.unlimited == "true" || it.attrs?.value.isNullOrEmpty().not())
        }
    }

    fun isTitan2(): Boolean = AppBuildConfig.getProduct().isTitan

    /**
     * Any sourceHook other than the two jumplist values counts as non-jumplist, including an empty
     * one.
     */
    fun isNonJumplistSource(): Boolean {
        return sourceHook != "mobile_jumplist" && sourceHook != "mobile_client_trial_jumplist"
    }

    /**
     * Only an explicit true triggers tracking; null and false both return without an event.
     */
    fun loadUpgradeData() {
        if (triggeredFromPaywall != true) return

        // The usage lookup runs on the io scheduler, and with no observeOn both callbacks also run
        // on that thread.
        Single.fromCallable {
            smartWriteService.getUsedSuggestions()
        }.subscribeOn(Schedulers.io()).subscribe({ usage ->
            medusaEventManager.trackUpgradePlanShown(
                sourceHook,
                firstLoginOnTitan,
                featurePaywallHelper.getPaywallFeature(),
                featurePaywallHelper.getPaywallCount(),
                storageUsed,
                templatesCreated,
                titanAiLimit,
                usage
            )
        }, {
            // If the usage lookup fails, the same event is still sent, with null usage.
            medusaEventManager.trackUpgradePlanShown(
                sourceHook,
                firstLoginOnTitan,
                featurePaywallHelper.getPaywallFeature(),
                featurePaywallHelper.getPaywallCount(),
                storageUsed,
                templatesCreated,
                titanAiLimit,
                null
            )
        }).addTo(disposables)
    }

    /**
     * The previous plan list is captured before updateProductList overwrites it. This means the
     * new current plan is checked against the plans that were upgradable before this refresh.
     */
    private fun onSettingsReceived(settings: FeatureSettingsInfo) {
        val previousPlanList = productList.get()
        val switchedToNewPlan = settings.currentPlan

        // Only a redirected screen can move to SUCCESSFUL here. For example, with the stage
        // REDIRECT, a previous list ["pro"] and a new currentPlan "pro", the stage changes; a null
        // or unlisted plan leaves the stage unchanged.
        if (stage.get() == UpgradeStage.REDIRECT && switchedToNewPlan != null && previousPlanList?.contains(switchedToNewPlan) == true) {
            logger.debug("Showing confirmation screen")
            transitionTo(UpgradeStage.SUCCESSFUL)
        }

        updateProductList()
    }

    fun updateProductList() {
        val settings = currentSettings
        productList.set(settings?.upgradablePlans)
    }

    /**
     * Tracking happens first, then productList is refreshed, and stage is set last, so listeners
     * reacting to the new stage already see the refreshed list.
     */
    fun transitionTo(newStage: UpgradeStage) {
        when (newStage) {
            UpgradeStage.REDIRECT -> {
                medusaEventManager.trackUpgradeRedirect(
                    sourceHook,
                    storageUsed,
                    templatesCreated,
                    titanAiLimit,
                    when (titanAiLimit) {
                        // Used suggestions are fetched synchronously on the calling thread, and
                        // only when a numeric Titan AI limit exists.
                        null -> null
                        else -> smartWriteService.getUsedSuggestions()
                    }
                )
            }
            UpgradeStage.SUCCESSFUL -> {
                medusaEventManager.trackUpgradeSuccessful(sourceHook)
            }
            else -> { }
        }


        updateProductList()
        stage.set(newStage)
    }

    fun getSubheading(): String {
        return if (isTitan2()) {
            context.getString(R.string.upgrade_to_business_plan_subheading)
        } else {
            context.getString(R.string.neo_upgrade_to_business_plan_subheading)
        }
    }

    /**
     * Skips plan names containing "trial". For example, ["pro_trial", "pro"] gives "pro", and
     * ["pro_trial"] falls back to currentPlan and then to "".
     */
    fun getPrimaryPlanName(): String {
        return currentSettings?.upgradablePlans?.firstOrNull { !it.contains("trial") }
            ?: currentSettings?.currentPlan
            ?: ""
    }


    /**
     * Uses the display name from productDetails when the primary plan name is a key there.
     * Otherwise, including when no settings are stored, the business-class label is returned.
     */
    fun getPlanDisplayName(): String {
        val planName = getPrimaryPlanName()
        return if (currentSettings != null && currentSettings!!.productDetails != null && currentSettings!!.productDetails.containsKey(planName)) {
            currentSettings!!.productDetails[planName]!!.displayName
        } else {
            context.getString(R.string.business_class_email)
        }
    }

    /**
     * Unlike getPrimaryPlanName, this takes the first upgradable plan even if it is a trial, and
     * uses currentPlan only when the list is null or empty.
     */
    fun getStorageLimitGb(): Int? {
        val settings = currentSettings ?: return null

        val planKey = settings.upgradablePlans?.firstOrNull() ?: settings.currentPlan
        val planInfo = settings.productDetails[planKey] ?: return null

        // The storage limit string is converted with toInt and divided by 1,000 as Int, so "50000"
        // gives 50 and "1500" gives 1. A plan without a storage feature or attrs yields null.
        val limit = planInfo.features
            ?.firstOrNull { it.type == "storage" }
            ?.attrs
            ?.limit
            ?.toInt()
            ?.div(1_000)

        return limit
    }


    /**
     * Returning to INITIATE repeats loadUpgradeData, so a paywall-triggered screen reports the
     * shown event again.
     */
    fun resetToInitiate() {
        stage.set(UpgradeStage.INITIATE)
        loadUpgradeData()
    }

    fun getRedirectSubheading(): String {
        return if (isTitan2()) {
            context.getString(R.string.upgrade_redirected_to_control_panel_subheading)
        } else {
            context.getString(R.string.neo_upgrade_redirected_to_control_panel_subheading, getPlanDisplayName())
        }
    }

    fun getRedirectTitle(): String {
        return if (isTitan2()) {
            context.getString(R.string.upgrade_redirected_to_control_panel_title)
        } else {
            context.getString(R.string.neo_upgrade_redirected_to_control_panel_title)
        }
    }

    fun getSuccessSubheading(): String {
        return if (isTitan2()) {
            context.getString(R.string.upgrade_successful_subheading)
        } else {
            context.getString(R.string.neo_upgrade_successful_subheading)
        }
    }

    /**
     * Does nothing without stored settings or upgradable plans. Otherwise it picks the first plan
     * for which getProductUrl returns a URL for this source and build product.
     */
    fun redirectIfNeeded() {
        val upgradableProductNames = currentSettings?.upgradablePlans
        if (currentSettings != null && !upgradableProductNames.isNullOrEmpty()) {
            val upgradeProductName = upgradableProductNames.first { productName ->
                currentSettings?.getProductUrl(productName, sourceHook, AppBuildConfig.getProduct()) != null
            }
            if (upgradeProductName.isNotEmpty()) {
                // The stage moves to REDIRECT, with its tracking event, before the browser is
                // opened. A later refresh can then lead to SUCCESSFUL.
                transitionTo(UpgradeStage.REDIRECT)
                val productUrl = currentSettings?.getProductUrl(upgradeProductName, sourceHook, AppBuildConfig.getProduct())
                productUrl?.let { Navigator.openUrl(context, it) }
            }
        }
    }

    /**
     * Read on every access, so two reads inside one method can observe different settings if a
     * refresh lands in between.
     */
    private val currentSettings: FeatureSettingsInfo?
        get() = featureSettingsService.storedSettings

    /**
     * Recomputed on each read from all FeatureType entries. READ_RECEIPTS_OPEN is always excluded,
     * and the others are filtered through shouldShowFeature.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val availableFeatures: List<FeatureType>
        get() {
            val possibleFeatures = FeatureType.entries.filter { it ->
                it != FeatureType.READ_RECEIPTS_OPEN && shouldShowFeature(it)
            }.toMutableList()

            // If storage is the only feature left, the list becomes empty, which turns off the
            // feature-list layouts.
            val isOnlyStorage = possibleFeatures.size == 1 && possibleFeatures.first().value == "storage"

            return when {
                isOnlyStorage -> emptyList()
                else -> {
                    // This value is only logged; it does not affect the list.
                    val advTrackingUnlimited = isFeatureUnlimited(FeatureType.ADVANCED_TRACKING)
                    logger.debug("feature upgradable advanced $advTrackingUnlimited")
                    // When advanced tracking can be upgraded, READ_RECEIPTS is dropped so both
                    // aren't listed.
                    if (featurePaywallHelper.isFeatureUpgradable(FeatureType.ADVANCED_TRACKING)) {
                        possibleFeatures.remove(FeatureType.READ_RECEIPTS)
                    }
                    possibleFeatures.toList()
                }
            }
        }

    /**
     * Missing settings, or a feature absent from featureSettings, means the feature is shown.
     */
    fun shouldShowFeature(featureType: FeatureType): Boolean {
        val currentSettings = currentSettings ?: return true
        if (!currentSettings.featureSettings.containsKey(featureType.value)) {
            return true
        }
        val feature = currentSettings.featureSettings[featureType.value]!!
        val locked = feature.locked
        val read_only = feature.readOnly
        val subscriptionType = feature.subscriptionType
        val planId = feature.planId
        // A feature is hidden only when all three conditions hold. It must be locked or read-only;
        // it must be on a non-trial subscription or on a planId equal to the current plan; and it
        // must not be unlimited. For example, a locked trial feature whose planId differs from the
        // current plan stays visible.
        return !((locked || read_only) && (!subscriptionType.equals(
            ProductType.PRODUCT_TRIAL.name,
            ignoreCase = true
        ) || planId == currentSettings.currentPlan) && !isFeatureUnlimited(
            featureType
        ))
    }

    fun getFeatureEnabled(): MutableLiveValue<Boolean> {
        return featureEnabled
    }

    fun getSuccessfulState(): ObservableBoolean {
        return successfulState
    }

    /**
     * ADVANCED_TRACKING and READ_RECEIPTS_OPEN reuse the read-receipts icon.
     */
    @DrawableRes
    fun getFeatureIcon(featureType: FeatureType): Int {
        return when (featureType) {
            FeatureType.STORAGE -> R.drawable.storage
            FeatureType.READ_RECEIPTS -> R.drawable.read_receipts
            FeatureType.EMAIL_TEMPLATES -> R.drawable.email_templates
            FeatureType.ADVANCED_TRACKING -> R.drawable.read_receipts
            FeatureType.SCHEDULE_SEND -> R.drawable.send_later
            FeatureType.EMAIL_REMINDERS -> R.drawable.follow_up_reminder
            FeatureType.CONTACT_GROUPS -> R.drawable.contact_groups
            FeatureType.ADVANCE_ANTIVIRUS -> R.drawable.attachment_scan
            FeatureType.TWO_FA -> R.drawable.two_fa
            FeatureType.UNDO -> R.drawable.undo_send
            FeatureType.BLOCK_DOMAIN -> R.drawable.block_domain
            FeatureType.SEND_AS -> R.drawable.send_as_alias
            FeatureType.PRIORITY_INBOX -> R.drawable.priority_inbox
            FeatureType.CUSTOM_HTML -> R.drawable.custom_html
            FeatureType.EXTERNAL_EMAIL_FORWARDING -> R.drawable.email_forwarding
            FeatureType.ALLOW_SENDERS -> R.drawable.allow_senders
            FeatureType.SIGNATURE_BUILDER -> R.drawable.signature_builder
            FeatureType.CONDITIONAL_FORWARDING -> R.drawable.conditional_forwarding
            FeatureType.TURBO_SEARCH -> R.drawable.turbo_search
            FeatureType.MAIL_SEND_LIMIT -> R.drawable.mail_send_limit
            FeatureType.TITAN_AI -> R.drawable.titan_ai
            FeatureType.APPOINTMENT_BOOKING -> R.drawable.ic_appointment_booking
            FeatureType.READ_RECEIPTS_OPEN -> R.drawable.read_receipts
            FeatureType.EMAIL_MARKETING -> R.drawable.email_marketing
            FeatureType.GRAMMAR_SPELL_CHECK -> R.drawable.grammar_spell_check
            FeatureType.EMAIL_LABELS -> R.drawable.label_icon
        }
    }

    fun getTrialDaysText(): MutableLiveValue<String> {
        return trialDaysText
    }

    fun getActivationTimeText(): MutableLiveValue<String> {
        return activationTimeText
    }

    fun getInitiateWithTitanAi(): ObservableBoolean {
        return initiateWithTitanAi
    }

    fun getInitiateWithoutTitanAi(): ObservableBoolean {
        return initiateWithoutTitanAi
    }

    fun getInitiateWithFeatures(): ObservableBoolean {
        return initiateWithFeatures
    }

    fun getClientTrialState(): ObservableBoolean {
        return clientTrialState
    }

    fun getRedirectState(): ObservableBoolean {
        return redirectState
    }

    fun getStage(): MutableLiveValue<UpgradeStage> {
        return stage
    }

    /**
     * Disposing stops the settings subscription and any pending usage lookup.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun getSuccessMessage(): MutableLiveValue<String> {
        return successMessage
    }

    companion object {
        const val MAX_VISIBLE_ITEMS = 8
        private val logger = LoggerFactory.getLogger(UpgradePlanViewModel::class.java, "upgrade-titan-view-model")
    }

    /**
     * create takes only the per-screen arguments; the other constructor parameters are not part of
     * its signature.
     */
    interface UpgradePlanFactory {
        fun create(sourceHook: String, clientTrialActive: Boolean, featureString: String, storageUsed: Int, templatesCreated: Int, triggeredFromPaywall: Boolean?): UpgradePlanViewModel
    }
}
