/*
 * Prepares the text, button state and events for a paywall screen about one feature type, and
 * reports that the paywall was viewed. The init block does four things in order: it subscribes so
 * the screen is dismissed once the paywall is no longer required, sends the view event with the
 * smart write quota fetched on an io thread, fills heading, subheading and button state from
 * featureType and source, and marks the tracking service as shown for tracking features. Every Rx
 * subscription goes into one CompositeDisposable, which is disposed in onCleared. The view reads
 * state through the getters, and the two events are exposed as read-only LiveData but cast back to
 * MutableLiveData when posted.
 */
package to.go.bratanix.feature_paywall

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import email.titan.app.R
import java.util.Locale
import to.go.ixvatra.TrackingInfoService
import unnamed.AppBuildConfig
import androidx.lifecycle.ViewModel
import unnamed.ConsumableValue
import unnamed.FeaturePaywallHelper
import unnamed.FeatureType
import unnamed.MailEventReporter
import unnamed.MutableLiveValue
import unnamed.NudgeShown
import unnamed.AppProduct
import unnamed.SmartWriteService
import io.reactivex.Single
import unnamed.postEvent
import unnamed.replacePlaceholder
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * featureType and source choose which texts and branches apply, and firstLoginOnTitan is passed on
 * as the milestone of the view event; the nested factory takes only featureType and source.
 */
class FeaturePaywallViewModel(
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val context: Context,
    private val firstLoginOnTitan: Long,
    private val product: AppProduct,
    private val medusaEventManager: MailEventReporter,
    private val trackingInfoService: TrackingInfoService,
    private val smartWriteService: SmartWriteService,
    private val featureType: FeatureType,
    private val source: String
) : ViewModel() {

    /**
     * Holds the subscriptions from subscribeDismissal, trackSmartWriteShown and
     * loadOpenReceiptHeading so that onCleared can stop all of them at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Overrides get() so the text is derived from featureType on each call rather than stored.
     * Types not listed here, such as READ_RECEIPTS or UNDO, fall to the email tracking text. The
     * APPOINTMENT_BOOKING cast needs a styled string resource, because getText returns a
     * SpannedString only when the resource carries styling.
     */
    private val headingText: MutableLiveValue<CharSequence> = object : MutableLiveValue<CharSequence>() {
        override fun get(): CharSequence {
            return when (featureType) {
                FeatureType.EMAIL_TEMPLATES -> context.getText(R.string.get_templates)
                FeatureType.SCHEDULE_SEND -> context.getText(R.string.get_send_later)
                FeatureType.EMAIL_REMINDERS -> context.getText(R.string.get_reminders)
                FeatureType.ADVANCE_ANTIVIRUS -> context.getText(R.string.get_advance_antivirus)
                FeatureType.ADVANCED_TRACKING -> context.getText(R.string.upgrade_to_get_advance_tracking)
                FeatureType.SIGNATURE_BUILDER -> context.getText(R.string.get_signature_designer)
                FeatureType.EMAIL_LABELS -> context.getText(R.string.get_email_labels)
                FeatureType.APPOINTMENT_BOOKING ->
                    SpannableStringBuilder(context.getText(R.string.get_appointment_booking) as SpannedString)
                        .replacePlaceholder("%s", product.appName)

                FeatureType.TITAN_AI -> context.getText(R.string.upgrade_to_get_smart_write)
                else -> context.getText(R.string.get_email_tracking)
            }
        }
    }

    /**
     * Set synchronously by applyPaywallContent, or only later from a background callback when
     * loadOpenReceiptHeading runs.
     */
    private val heading = MutableLiveValue<Spannable>()
    private val subheading = MutableLiveValue<String>()
    /**
     * Starts true, and only the SIGNATURE_BUILDER branch turns it false.
     */
    private val buttonEnabled = MutableLiveValue(true)

    private val paywallEvent: LiveData<ConsumableValue<Boolean>> = MutableLiveData()
    private val dismissEvent: LiveData<Unit> = MutableLiveData()

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below the fields it uses; placed above them, disposables and heading would still be null
     * when these calls run.
     */
    init {
        subscribeDismissal()
        trackSmartWriteShown()
        applyPaywallContent()
        notifyTrackingServiceIfNeeded()
    }

    fun getDismissEvent(): LiveData<Unit> = dismissEvent

    fun getHeading(): MutableLiveValue<Spannable> = heading

    fun getPaywallEvent(): LiveData<ConsumableValue<Boolean>> = paywallEvent

    fun getButtonEnabled(): MutableLiveValue<Boolean> = buttonEnabled

    /**
     * Uses resources.getText without a cast, so plain and styled resources both work; with arg
     * null the resource text is returned unchanged.
     */
    fun buildHeadingSpannable(@StringRes value: Int, arg: String? = null): Spannable {
        return SpannableStringBuilder(context.resources.getText(value)).apply {
            if (arg != null) replacePlaceholder("%s", arg)
        }
    }

    /**
     * Hands the subject and the "%s" token to replacePlaceholder on the styled
     * someone_opened_the_email text; the same styled-resource cast rule applies as in headingText.
     */
    fun buildSubjectSpannable(subject: String): Spannable {
        return SpannableStringBuilder(context.getText(R.string.someone_opened_the_email) as SpannedString)
            .replacePlaceholder("%s", subject)
    }

    fun getSubheading(): MutableLiveValue<String> = subheading

    fun getHeadingText(): MutableLiveValue<CharSequence> = headingText

    /**
     * The context and featureType parameters shadow the properties of the same names, but
     * product.appName still comes from the injected product. Both read receipt types share one
     * title, and unlisted types return an empty string.
     */
    fun getFeatureTitle(context: Context, featureType: FeatureType): String {
        return when (featureType) {
            FeatureType.READ_RECEIPTS, FeatureType.READ_RECEIPTS_OPEN -> context.getString(R.string.read_receipts)
            FeatureType.UNDO -> context.getString(R.string.undo_send)
            FeatureType.SEND_AS -> context.getString(R.string.send_as_alias)
            FeatureType.SCHEDULE_SEND -> context.getString(R.string.send_later)
            FeatureType.EMAIL_REMINDERS -> context.getString(R.string.follow_up_reminder)
            FeatureType.APPOINTMENT_BOOKING -> context.getString(R.string.appointment_booking, product.appName)
            FeatureType.ADVANCED_TRACKING -> context.getString(R.string.advanced_tracking)
            FeatureType.SIGNATURE_BUILDER -> context.getString(R.string.signature_designer)
            FeatureType.TITAN_AI -> context.getString(R.string.titan_ai)
            FeatureType.EMAIL_LABELS -> context.getString(R.string.email_labels)
            FeatureType.EMAIL_TEMPLATES -> context.getString(R.string.email_templates)
            FeatureType.ADVANCE_ANTIVIRUS -> context.getString(R.string.attachment_scan)
            else -> ""
        }
    }

    /**
     * The state check runs on an io thread and uses identity (===) against TO_BE_SHOWN. In RxJava
     * 2, if filter drops false, flatMapSingle on the empty Maybe signals NoSuchElementException,
     * so the error branch sets the default heading. There is no observeOn, so both callbacks run
     * off the main thread.
     */
    fun loadOpenReceiptHeading() {
        Single.fromCallable { trackingInfoService.currentState === NudgeShown.TO_BE_SHOWN }
            .subscribeOn(Schedulers.io())
            .filter { it }
            .flatMapSingle { trackingInfoService.getSubjectOfFirstReceipt() }
            .subscribe({ email ->
                val spannable = if (!email.isNullOrEmpty()) {
                    // A non-empty subject, for example "Invoice", becomes the headline; null or ""
                    // falls back to the default heading.
                    buildSubjectSpannable(email)
                } else {
                    buildHeadingSpannable(R.string.read_receipt_open_paywall_heading)
                }
                heading.set(spannable)
            }, {
                // Reached both on real failures and when the state was not TO_BE_SHOWN, so heading
                // is always set once the chain finishes.
                heading.set(buildHeadingSpannable(R.string.read_receipt_open_paywall_heading))
            }).addTo(disposables)
    }

    /**
     * Each listed type sets a heading, and all but SIGNATURE_BUILDER also set a subheading; the
     * else branch leaves everything unset. Calling it again overwrites the values and, for the
     * global read receipts source, starts another subscription.
     */
    fun applyPaywallContent() {
        when (featureType) {
            FeatureType.READ_RECEIPTS -> {
                // A capped usage count switches READ_RECEIPTS to the capped heading, while the
                // subheading stays the same.
                val spannable = if (featurePaywallHelper.isUsageCapped(featureType))
                    buildHeadingSpannable(R.string.read_receipts_capped_heading)
                else buildHeadingSpannable(R.string.read_receipt_paywall_heading)
                heading.set(spannable)
                subheading.set(context.getString(R.string.read_receipt_paywall_subheading))
            }

            FeatureType.READ_RECEIPTS_OPEN -> {
                // An exact string match; any other source, including empty, takes the synchronous
                // heading path.
                if (source == "global_read_receipts") {
                    loadOpenReceiptHeading()
                } else {
                    val spannable = if (featurePaywallHelper.isUsageCapped(featureType))
                        buildHeadingSpannable(R.string.read_receipts_capped_heading)
                    else
                        buildHeadingSpannable(R.string.read_receipt_open_paywall_heading)
                    heading.set(spannable)
                }
                subheading.set(context.getString(R.string.read_receipt_paywall_subheading))
            }

            FeatureType.EMAIL_REMINDERS -> {
                heading.set(buildHeadingSpannable(R.string.email_reminder_paywall_heading))
                subheading.set(context.getString(R.string.email_reminder_paywall_subheading))
            }

            FeatureType.ADVANCED_TRACKING -> {
                if (source == "attachment_tracking") {
                    heading.set(buildHeadingSpannable(R.string.attachment_tracking_paywall_title_text))
                    subheading.set(context.getString(R.string.track_your_files))
                } else {
                    heading.set(buildHeadingSpannable(R.string.upgrade_advance_tracking_title))
                    subheading.set(context.getString(R.string.track_your_emails_files_and_links))
                }
            }

            FeatureType.TITAN_AI -> {
                // Reads the app name from AppBuildConfig instead of the injected product. Kotlin's
                // uppercase() is locale-invariant, so Locale.ROOT here and the bare uppercase() in
                // the appointment branch give the same result.
                heading.set(buildHeadingSpannable(R.string.smart_write_paywall_title, AppBuildConfig.getProduct().appName))
                subheading.set(
                    context.getString(
                        R.string.smart_write_paywall_description,
                        AppBuildConfig.getProduct().appName.uppercase(Locale.ROOT)
                    )
                )
            }

            FeatureType.EMAIL_TEMPLATES -> {
                heading.set(buildHeadingSpannable(R.string.email_template_paywall_heading))
                subheading.set(context.getString(R.string.email_template_paywall_subheading))
            }

            FeatureType.APPOINTMENT_BOOKING -> {
                heading.set(buildHeadingSpannable(R.string.appointment_booking_paywall_heading))
                subheading.set(context.getString(R.string.appointment_booking_subheading, product.appName.uppercase()))
            }

            FeatureType.ADVANCE_ANTIVIRUS -> {
                heading.set(buildHeadingSpannable(R.string.virus_scan_paywall_heading))
                subheading.set(context.getString(R.string.track_your_emails_files_and_links))
            }

            FeatureType.SIGNATURE_BUILDER -> {
                heading.set(buildHeadingSpannable(R.string.signature_designer_paywall_heading))
                // No subheading is set for this type, so subheading keeps whatever value it had
                // before.
                buttonEnabled.set(false)
            }

            FeatureType.SCHEDULE_SEND -> {
                heading.set(buildHeadingSpannable(R.string.schedule_send_paywall_heading))
                subheading.set(context.getString(R.string.schedule_send_paywall_subheading))
            }

            FeatureType.EMAIL_LABELS -> {
                heading.set(buildHeadingSpannable(R.string.email_labels_heading))
                subheading.set(context.getString(R.string.email_label_subheading))
            }

            else -> {}
        }
    }

    /**
     * Limited to the three tracking-related types and called synchronously during construction.
     */
    fun notifyTrackingServiceIfNeeded() {
        val types = listOf(FeatureType.READ_RECEIPTS, FeatureType.READ_RECEIPTS_OPEN, FeatureType.ADVANCED_TRACKING)
        if (types.contains(featureType)) {
            trackingInfoService.markAsShown()
        }
    }

    /**
     * postValue may be called from any thread, which matters because the dismissal subscriber has
     * no observeOn. Several posts made before the main thread runs are delivered as only the last
     * value.
     */
    fun emitDismiss() {
        (dismissEvent as MutableLiveData<Unit>).postValue(Unit)
    }

    /**
     * Wraps true in a ConsumableValue via postEvent, so observers can tell whether the event was
     * already handled.
     */
    fun emitPaywallEvent() {
        (paywallEvent as MutableLiveData<ConsumableValue<Boolean>>).postEvent(true)
    }

    /**
     * Disposing here stops pending io work from setting heading or sending events after the view
     * model is gone.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * For a persistent paywall no subscription is made, so this class never dismisses the screen
     * on its own.
     */
    fun subscribeDismissal() {
        if (featurePaywallHelper.isPaywallPersistent(featureType))
            return
        // Dismiss as soon as the helper reports false for this feature
        featurePaywallHelper.observePaywallRequired(featureType).filter { !it }
            .subscribe { emitDismiss() }.addTo(disposables)
    }

    // Reports the paywall view; the smart write quota is sent only when it could be fetched
    private fun trackSmartWriteShown() {
        // Read synchronously before the io call. A count string of "12" gives 12, while a missing
        // or non-numeric value such as "abc" gives null.
        val usedSmartWriteQuotaCount =
            featurePaywallHelper.getUsageCount(FeatureType.TITAN_AI)?.toIntOrNull()

        // Both branches send the same event; the only difference is that a failed getQuota sends a
        // null quota, so the view is reported even when no quota is available.
        Single.fromCallable { smartWriteService.getQuota() }
            .subscribeOn(Schedulers.io())
            .subscribe({ smartWriteQuota ->
                medusaEventManager.trackPaywallViewed(
                    email = source,
                    milestone = firstLoginOnTitan,
                    featureType = featurePaywallHelper.getPaywallFeature(),
                    paywalId = featurePaywallHelper.getPaywallId(),
                    usedSmartWriteQuotaCount = usedSmartWriteQuotaCount,
                    smartWriteQuota = smartWriteQuota
                )
            }, {
                medusaEventManager.trackPaywallViewed(
                    email = source,
                    milestone = firstLoginOnTitan,
                    featureType = featurePaywallHelper.getPaywallFeature(),
                    paywalId = featurePaywallHelper.getPaywallId(),
                    usedSmartWriteQuotaCount = usedSmartWriteQuotaCount,
                    smartWriteQuota = null
                )
            }).addTo(disposables)
    }

    /**
     * Creates the view model from only a feature type and a source string.
     */
    interface FeaturePaywallFactory {
        fun create(featureType: FeatureType, source: String): FeaturePaywallViewModel
    }
}
