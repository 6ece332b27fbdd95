/*
 * Backs the global read receipts screen: it loads tracked receipts, turns each into a display item
 * with styled text, and tracks how much of the read receipt quota is left and whether the advanced
 * tracking paywall shows. On construction, one background task reports the icon click, starts a
 * receipt load, records the viewed time, then computes the quota and the paywall state. The load
 * fetches receipts on the io scheduler, looks up contact names for all recipient emails, and posts
 * the finished items to LiveData. Every subscription goes into one CompositeDisposable, which is
 * disposed in onCleared.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import email.titan.app.R
import to.go.ixvatra.TrackingInfoService
import to.go.zennenex.AccountPreferencesService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import androidx.core.content.ContextCompat
import io.reactivex.rxkotlin.addTo
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class GlobalReadReceiptsViewModel(
    private val context: Context,
    private val accountPreferences: AccountPreferencesService,
    medusaEventManager: MailEventReporter,
    private val trackingInfoService: TrackingInfoService,
    private val paywallHelper: FeaturePaywallHelper,
    private val atlasService: AtlasClient,
    private val contactsService: ContactSyncer,
    private val selfEmail: String
) : ViewModel() {

    /**
     * Assigned inside the load chain each time a fetch succeeds; being lateinit, reading it before
     * the first fetch throws.
     */
    private lateinit var receipts: List<ActivityReceipt>
    private val disposables = CompositeDisposable()

    /**
     * Created as MutableLiveData but exposed read-only; loadActivityReceipts casts it back to post
     * values.
     */
    val receiptItems: LiveData<List<TrackedReceiptItem>> = MutableLiveData()
    val remainingCountText = ObservableField<Spannable>()
    val paywallText = ObservableField<Spannable>()
    val hasRemainingReceipts = ObservableBoolean()
    /**
     * Only feeds backgroundDrawable, so the view switches background when the quota runs low.
     */
    private val lowReceiptsFlag = ObservableBoolean()
    val showAdvancedTrackingPaywall = ObservableBoolean()
    val loading: LiveData<Boolean> = MutableLiveData(false)
    private val emptyReceiptsState = MutableLiveData(false)
    val emptyState: LiveData<Boolean> = emptyReceiptsState
    val noNewNotificationsText =
        ObservableField(context.getString(R.string.no_new_notifications))

    /**
     * Passing lowReceiptsFlag as a dependency makes a change to the flag notify observers of this
     * field, which then re-read get() and pick the matching drawable.
     */
    val backgroundDrawable = object : ObservableInt(lowReceiptsFlag) {
        override fun get() = if (lowReceiptsFlag.get()) {
            R.drawable.background_read_receipt_80_per
        } else {
            R.drawable.background_read_receipt_rectangle
        }
    }

    private fun buildPaywallText(): Spannable {
        // The cast requires the string resource to hold styled text with annotations, not a plain
        // string.
        val paywallText = context.getText(R.string.advanced_tracking_paywall_text) as SpannedString
        val spanned = SpannableString(paywallText)
        val colorTint = ContextCompat.getColor(context, R.color.text_color_blue)
        // Text under a "highlight" annotation is tinted blue and text under a "bold" annotation is
        // made bold.
        val styleMap = mapOf<AnnotationTag, Iterable<Any>>(
            AnnotationTag.of("highlight") to listOf(
                ForegroundColorSpan(colorTint)
            ),
            AnnotationTag.of("bold") to listOf(
                StyleSpan(Typeface.BOLD)
            )
        )
        return spanned.applyStyleMap(styleMap)
    }

    private fun updatePaywallState() {
        // The paywall shows only when no receipts remain and the advanced tracking feature is both
        // covered by the plan data and closed to the account.
        showAdvancedTrackingPaywall.set(!hasRemainingReceipts.get() &&
            paywallHelper.isPaywallEnabled(FeatureType.ADVANCED_TRACKING) &&
            paywallHelper.isPaywallRequired(FeatureType.ADVANCED_TRACKING))
        // The text is rebuilt even when the paywall stays hidden.
        paywallText.set(buildPaywallText())
    }

    private fun buildRemainingCountText(remainingReadReceipts: Int): Spannable {
        val remainingCountText = context.getText(R.string.read_receipt_left_count) as SpannedString
        val msg = SpannableStringBuilder(remainingCountText)
        // For example, with a limit of 50 and 12 used, the placeholder becomes "38".
        msg.replacePlaceholder("%d", remainingReadReceipts.toString())
        // Only annotations with key "style" and value "link" get the blue tint; any other
        // annotation is left unstyled.
        val links = msg.getSpans(0, msg.length, Annotation::class.java).filter { it.key == "style" && it.value == "link" }
        links.forEach { annotation ->
            val colorTint = ContextCompat.getColor(context, R.color.text_color_blue)
            val textStyles = listOf(ForegroundColorSpan(colorTint))
            msg.applySpans(annotation, textStyles)
        }
        return msg
    }

    private fun updateRemainingReceipts() {
        // With no READ_RECEIPTS limit, nothing here changes, so hasRemainingReceipts stays false,
        // and the paywall check that follows treats the quota as used up.
        val limit = getReceiptLimit() ?: return
        val remainingReadReceipts = getRemainingReceipts(limit)
        hasRemainingReceipts.set(remainingReadReceipts > 0)
        remainingCountText.set(buildRemainingCountText(remainingReadReceipts))
        // low when at most a fifth of the limit is left
        lowReceiptsFlag.set(remainingReadReceipts * 5 <= limit)
    }

    private fun getReceiptLimit(): Int? {
        return paywallHelper.getFeatureLimit(FeatureType.READ_RECEIPTS)?.toInt()
    }

    private fun getRemainingReceipts(readReceiptLimit: Int): Int {
        val currentReceipts = atlasService.getUsedReadReceiptCount()
        // Can go below zero when usage passes the limit, which counts as no receipts remaining and
        // a low quota.
        return readReceiptLimit - currentReceipts
    }

    /**
     * The three builders share their naming step: recipients are ordered newest activity first and
     * each email is resolved to a display name through nameMap and selfEmail. A missing file name
     * is passed as an empty string.
     */
    fun buildLinkSpannable(activityReceipt: ActivityReceipt, nameMap: Map<String, String>): Spannable {
        val names = activityReceipt.recipientTimestamps
            .sortedByDescending { it.timestamp }
            .map { with(FormattedNotificationText) { context.resolveDisplayName(nameMap, it.email, selfEmail) } }
        return with(FormattedNotificationText) {
            context.formatClickedText(
                names,
                activityReceipt.subject,
                activityReceipt.trackedFileName ?: ""
            )
        }
    }

    fun buildDefaultSpannable(activityReceipt: ActivityReceipt, nameMap: Map<String, String>): Spannable {
        val names = activityReceipt.recipientTimestamps
            .sortedByDescending { it.timestamp }
            .map { with(FormattedNotificationText) { context.resolveDisplayName(nameMap, it.email, selfEmail) } }
        return with(FormattedNotificationText) {
            context.formatDownloadedText(
                names,
                activityReceipt.subject,
                activityReceipt.trackedFileName ?: ""
            )
        }
    }

    /**
     * Unlike the link and default forms, the opened text takes no file name.
     */
    fun buildMessageSpannable(activityReceipt: ActivityReceipt, nameMap: Map<String, String>): Spannable {
        val names = activityReceipt.recipientTimestamps
            .sortedByDescending { it.timestamp }
            .map { with(FormattedNotificationText) { context.resolveDisplayName(nameMap, it.email, selfEmail) } }
        return with(FormattedNotificationText) { context.formatOpenedText(names, activityReceipt.subject) }
    }

    fun collectReceiptIds(receipts: List<ActivityReceipt>): Set<String> =
        receipts.flatMap { it.recipientTimestamps }.mapTo(mutableSetOf()) { it.email }

    fun loadActivityReceipts() {
        (loading as MutableLiveData<Boolean>).postValue(true)
        val receiptItemsObservable = trackingInfoService.getAllReceipts()
            .subscribeOn(Schedulers.io())
            .flatMapObservable { fetched ->
                logger.debug("track response $fetched")
                receipts = fetched
                val emails = collectReceiptIds(fetched).toMutableList()
                contactsService.findContactsByEmails(emails)
                    .map { contacts ->
                        contacts.associate { it.email!! to (it.name ?: it.email!!) }
                    }
                    .map { emailNameMap ->
                        val lastRecipientActivityTime = accountPreferences.getCachedTimestamp()
                        fetched.map { p ->
                            val formattedTimestamp = with(FormattedNotificationText) { context.formatTimestamp(p.latestActivityTimestamp) }
                            // A receipt is marked unseen only when its latest activity is strictly
                            // newer than the cached timestamp.
                            val unseen = p.latestActivityTimestamp > lastRecipientActivityTime
                            val trackType = FolderRef.fromValue(p.trackType)
                            // Only Message and Link have their own wording; every other track type
                            // falls back to the downloaded text.
                            val spannable = when (trackType) {
                                FolderRef.Message -> buildMessageSpannable(p, emailNameMap)
                                FolderRef.Link -> buildLinkSpannable(p, emailNameMap)
                                else -> buildDefaultSpannable(p, emailNameMap)
                            }
                            TrackedReceiptItem(p.trackId, p.messageId, p.subject, formattedTimestamp, spannable, p.snippet, unseen, trackType)
                        }
                    }
            }

        // With no observeOn, these callbacks run on the io thread, which is why they use postValue
        // rather than setValue.
        val disposable = receiptItemsObservable.subscribe(
            { itemData ->
                (loading as MutableLiveData<Boolean>).postValue(false)
                logger.debug("global read receipt item data = $itemData")
                // An empty result sets emptyState to true.
                emptyReceiptsState.postValue(itemData.isNullOrEmpty())
                (receiptItems as MutableLiveData<List<TrackedReceiptItem>>).postValue(itemData)
            },
            { e ->
                (loading as MutableLiveData<Boolean>).postValue(false)
                // On failure, receiptItems and emptyState keep their previous values.
                logger.debug("Failed to get activity receipts from database $e")
            }
        )
        disposable.addTo(disposables)
    }

    fun markActivityListViewed() {
        val currentTimestamp = System.currentTimeMillis()
        // Sends the current time as the new viewed timestamp; a failure is only logged.
        val timestampUpdate = accountPreferences.updateRemoteTimestamp(currentTimestamp).subscribeOn(Schedulers.io())
        val disposable = timestampUpdate.subscribe(
            { logger.debug("activityListViewed updated: $currentTimestamp") },
            { error -> logger.error("Failed to update activityListViewed preference", error) }
        )
        disposable.addTo(disposables)
    }

    fun subscribeToReceiptUpdates() {
        // Once new receipts are fetched and inserted, the list is reloaded through
        // loadActivityReceipts.
        val disposable = trackingInfoService.fetchAndInsertReceipts().subscribeOn(Schedulers.io()).subscribe(
            { loadActivityReceipts() },
            { e -> logger.debug("unable to fetch more receipts, $e") }
        )
        disposable.addTo(disposables)
    }

    init {
        
            TaskRunner.execute {
                medusaEventManager.trackReadReceiptGlobalCenterIconClicked()
                loadActivityReceipts()
                markActivityListViewed()
                // updatePaywallState reads hasRemainingReceipts, so it has to run after
                // updateRemainingReceipts.
                updateRemainingReceipts()
                updatePaywallState()
            }.addTo(disposables)
    }

    override fun onCleared() {
        // Disposing cancels any load, timestamp update, fetch or init task still running, so none
        // of them posts after the ViewModel is cleared.
        disposables.dispose()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(GlobalReadReceiptsViewModel::class.java, "global-read-receipts-view-model")
    }
}
