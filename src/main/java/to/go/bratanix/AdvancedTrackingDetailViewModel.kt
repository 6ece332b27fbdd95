/*
 * Loads the activity receipts for one message from the local store, fills gaps by paging tracking
 * info from the server into that store, and turns synced receipts into a grouped, newest-first
 * list of per-recipient rows for the UI. Each load goes through handleTrackInfoList, which either
 * starts a server fetch or shows the list. A fetch ends by reloading from the store, so
 * fetchedOnce and emptyPageReceived are what stop the load-fetch cycle. Construction also works
 * out the read-receipt quota and the advanced-tracking paywall state, and every subscription is
 * held in one CompositeDisposable released in onCleared.
 */
package to.go.bratanix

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import email.titan.app.R
import java.util.concurrent.TimeUnit
import to.go.ixvatra.TrackingInfoService
import unnamed.ActivityReceipt
import unnamed.ActivityTrackingInfoData
import unnamed.AnnotationTag
import unnamed.AtlasClient
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable
import unnamed.ContactSyncer
import unnamed.FeaturePaywallHelper
import unnamed.LoggerFactory
import unnamed.MessageTrackingInfoData
import unnamed.MutableLiveValue
import unnamed.FeatureType
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableInt
import unnamed.TrackingInfoGroup
import unnamed.UiActivity
import io.reactivex.rxkotlin.addTo
import unnamed.applySpans
import unnamed.applyStyleMap
import unnamed.replacePlaceholder
import unnamed.toTrackedMessage

class AdvancedTrackingDetailViewModel(
    private val context: Context,
    private val trackingInfoService: TrackingInfoService,
    private val contactsService: ContactSyncer,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val atlasService: AtlasClient,
    val messageId: String,
    private val isSourceMessageLevel: Boolean,
    private val messageHeaderId: String?,
) : ViewModel() {

    /**
     * Takes only the per-message values; the services and context passed to the constructor are
     * left to the implementation.
     */
    interface Factory {
        fun create(messageId: String, isSourceMessageLevel: Boolean, messageHeaderId: String?): AdvancedTrackingDetailViewModel
    }

    private val disposables = CompositeDisposable()
    /**
     * Exposed read-only; showTrackingItems casts it back to MutableLiveData to publish the header,
     * tracking and divider rows.
     */
    val receiptItems: LiveData<List<TrackingItem>> = MutableLiveData()
    val paywallText = MutableLiveValue<Spannable>()
    val advancedTrackingEnabled = ObservableBoolean(false)
    private val emptyStateLiveData = MutableLiveData(false)
    val emptyState: LiveData<Boolean> = emptyStateLiveData

    val noActivityText = MutableLiveValue(context.getString(R.string.no_activity_here))
    val readReceiptsLeftText = MutableLiveValue<Spannable>()

    val hasReadReceiptsLeft = ObservableBoolean()
    private val lowOnReadReceipts = ObservableBoolean()
    /**
     * Built with lowOnReadReceipts as a dependency, so bound views are notified whenever that flag
     * changes and get() returns the matching drawable.
     */
    val readReceiptIcon = object : ObservableInt(*arrayOf(lowOnReadReceipts)) {
        override fun get(): Int = if (lowOnReadReceipts.get()) {
            R.drawable.background_read_receipt_80_per
        } else {
            R.drawable.background_read_receipt_rectangle
        }
    }

    /**
     * Set on the first empty local load at source-message level, so the full server fetch runs at
     * most once per view model.
     */
    private var fetchedOnce = false
    /**
     * Set once the server returns an empty page; after that, unsynced receipts are shown instead
     * of being fetched again.
     */
    private var emptyPageReceived = false
    var hasRecentItems = false
        private set

    /**
     * updateReadReceipts must run before updateAdvancedTracking, which reads hasReadReceiptsLeft.
     * With no scheduler given, the action runs on the subscribing thread while the view model is
     * built.
     */
    init {
        Completable.fromAction {
            loadTrackInfoFromDb()
            updateReadReceipts()
            updateAdvancedTracking()
        }.subscribe().addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Every load hands its result to handleTrackInfoList on the main thread; a failed read shows
     * the empty state.
     */
    private fun loadTrackInfoFromDb() {
        trackingInfoService.getActivityReceiptsByMessageId(messageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleTrackInfoList) {
                emptyStateLiveData.value = true
                LOGGER.error("Failed to get track info from local db for $messageId ", it)
            }
            .addTo(disposables)
    }

    /**
     * Styles the text inside the resource's annotations: 'highlight' becomes blue and 'bold'
     * becomes bold.
     */
    private fun buildPaywallText(): Spannable {
        val text = context.getText(R.string.advanced_tracking_paywall_text) as SpannedString
        val spannable = SpannableString(text)
        val color = ContextCompat.getColor(context, R.color.text_color_blue)
        return spannable.applyStyleMap(
            mapOf(
                AnnotationTag("highlight") to listOf(ForegroundColorSpan(color)),
                AnnotationTag("bold") to listOf(StyleSpan(Typeface.BOLD)),
            )
        )
    }

    private fun handleTrackInfoList(items: List<ActivityReceipt>) {
        when {
            // Nothing is stored yet for a source-level message, so everything is fetched from the
            // server once and the empty state stays hidden meanwhile. The header id is cut at its
            // last dot and then before the first '<', e.g. 'abc<mail.example' becomes 'abc<mail'
            // and then 'abc'.
            items.isEmpty() && isSourceMessageLevel && !fetchedOnce -> {
                emptyStateLiveData.value = false
                fetchedOnce = true
                val trimmedMessageHeaderId = messageHeaderId?.substringBeforeLast(".")
                val headerId = trimmedMessageHeaderId?.substringBefore("<")
                requestTrackInfo(emptyList(), headerId!!)
            }
            // Reached when a load is still empty after the one fetch, or when the message is not
            // at source level.
            items.isEmpty() -> {
                emptyStateLiveData.value = true
            }
            else -> {
                // Already-synced receipts are passed as excluded ids, so the server sends only
                // what is missing; the header prefix is taken from the first receipt.
                val excludedIds = (items.filter { it.trackingInfoSynced })
                    .map { it.trackId }
                val areAllItemsTrackingInfoSynced = items.all { it.trackingInfoSynced }
                emptyStateLiveData.value = false
                val headerId = items.first().messageHeaderIdPrefix
                // Any unsynced receipt triggers a fetch unless an empty page already came back, in
                // which case the list is shown as it is.
                if (areAllItemsTrackingInfoSynced.not() && !emptyPageReceived) {
                    LOGGER.debug("track info not synced, fetching track info")
                    requestTrackInfo(excludedIds, headerId)
                } else {
                    LOGGER.debug("track info synced, displaying list $items")
                    showTrackingItems(items)
                }
            }
        }
    }

    /**
     * Resolves every recipient email to a display name off the main thread, then publishes rows
     * and updates hasRecentItems. An empty row list or a failed contact lookup shows the empty
     * state.
     */
    private fun showTrackingItems(receipts: List<ActivityReceipt>) {
        val emailIds = receipts.flatMap { receipt -> receipt.recipientTimestamps.map { it.email } }
        contactsService.findContactsByEmails(emailIds)
            .subscribeOn(Schedulers.io())
            .map(ContactNameMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ emailToNameMap ->
                val items = receipts.buildTrackingItems(emailToNameMap)
                if (items.isEmpty()) {
                    emptyStateLiveData.value = true
                } else {
                    receipts.checkRecentItems()
                    (receiptItems as MutableLiveData<List<TrackingItem>>).value = items
                }
            }, {
                emptyStateLiveData.value = true
                LOGGER.debug("Failed to get contacts for emailIds $emailIds $it")
            }).addTo(disposables)
    }

    /**
     * Flattens receipts into one activity per recipient and groups them by email. Each group's
     * receipts are ordered newest first and the groups by their newest time; each group then emits
     * a User header, one Tracking row per receipt and a Divider. Example: receipt A read by bob at
     * 5 and amy at 3, and receipt B read by bob at 9, give bob(9): B, A and then amy(3): A.
     */
    private fun List<ActivityReceipt>.buildTrackingItems(emailNameMap: Map<String, String>): List<TrackingItem> {
        return flatMap { trackingInfo ->
            trackingInfo.recipientTimestamps.map {
                UiActivity(
                    it.email,
                    emailNameMap[it.email],
                    it.timestamp,
                    trackingInfo
                )
            }
        }
            .groupBy { it.getEmail() }
            .map {
                val email = it.key
                val groupTimeStamp = it.value.maxOf { uiActivity -> uiActivity.getTimestamp() }
                val items = it.value
                    .sortedWith(ReceiptTimeComparator())
                    .map { uiActivity -> uiActivity.getActivityTrackingInfo() }
                TrackingInfoGroup(email, groupTimeStamp, items)
            }
            .sortedWith(ReceiptGroupComparator())
            .flatMap {
                val trackingItems = mutableListOf<TrackingItem>()
                // The name is null when the contact lookup returned no entry for this email.
                trackingItems.add(TrackingItem.User(it.email, emailNameMap[it.email]))
                trackingItems.addAll(it.trackingInfoList.toTrackingItemsForEmail(it.email))
                trackingItems.add(TrackingItem.Divider)
                trackingItems
            }
    }

    /**
     * Every receipt here was grouped under this email, so a matching recipient entry exists; the
     * first match supplies the row's timestamp.
     */
    private fun List<ActivityReceipt>.toTrackingItemsForEmail(email: String): List<TrackingItem> {
        return map { activityTrackingInfo ->
            val timeStamp = activityTrackingInfo.recipientTimestamps.first { it.email == email }.timestamp
            TrackingItem.Tracking(
                activityTrackingInfo,
                timeStamp
            )
        }
    }

    /**
     * Fetches one page per call. A non-null cursor requests the next page right away, before the
     * current one is stored, and only the final page's insert triggers the reload from the store.
     */
    private fun requestTrackInfo(excludedIds: List<String>, messageHeaderId: String, cursor: Long? = null) {
        trackingInfoService.fetchMessageBatch(messageHeaderId, excludedIds, cursor)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                LOGGER.debug("Tracking info response = $response")
                LOGGER.debug("Tracking info excludedIds = $excludedIds")
                if (response.messageTrackingInfos.isEmpty()) {
                    LOGGER.debug("Tracking info list empty")
                    // An empty page marks the excluded receipts synced and records that the server
                    // has nothing more, so the reload reaches the display branch.
                    emptyPageReceived = true
                    trackingInfoService.setTrackInfoSyncedFor(excludedIds)
                    loadTrackInfoFromDb()
                } else {
                    val items = response.messageTrackingInfos.toTrackingItems(messageHeaderId)
                    // Stored receipts are marked synced so the reload does not fetch them again.
                    items.forEach { it.trackingInfoSynced = true }
                    val hasCursor = response.cursor != null
                    if (hasCursor) {
                        requestTrackInfo(excludedIds, messageHeaderId, response.cursor)
                    }
                    trackingInfoService.insertReceipts(items)
                        .subscribe({
                            LOGGER.debug("Track info insert successful $response")
                            if (!hasCursor) {
                                // Only load from DB after the last page has been inserted
                                loadTrackInfoFromDb()
                            }
                        }, {
                            LOGGER.error("Failed to insert track info $response", it)
                        })
                        .addTo(disposables)
                }
            }, {
                // A server failure shows the empty state and is not retried.
                emptyStateLiveData.value = true
                LOGGER.error("Failed to get track info from server for $messageId with excludedIds $excludedIds", it)
            })
            .addTo(disposables)
    }

    /**
     * Maps server entries to storable receipts tied to this view model's messageId and the given
     * header id.
     */
    private fun List<MessageTrackingInfoData>.toTrackingItems(messageHeaderId: String): List<ActivityTrackingInfoData> {
        return map { it.toTrackedMessage(messageId, messageHeaderId, 0L, true) }
    }

    private fun List<ActivityReceipt>.checkRecentItems() {
        // True if any receipt's latest activity is less than seven days old.
        hasRecentItems = any { it.latestActivityTimestamp.isWithinLastWeek() }
    }

    private fun updateAdvancedTracking() {
        // hasLeft holds the negation of hasReadReceiptsLeft, so advanced tracking is enabled only
        // when no receipts remain (or no limit was found) and the paywall is both enabled and
        // required.
        val hasLeft = hasReadReceiptsLeft.get().not()
        val hasFeature = hasLeft &&
            featurePaywallHelper.isPaywallEnabled(FeatureType.ADVANCED_TRACKING) &&
            featurePaywallHelper.isPaywallRequired(FeatureType.ADVANCED_TRACKING)
        advancedTrackingEnabled.set(hasFeature)
        paywallText.value = buildPaywallText()
    }

    /**
     * Does nothing when no read-receipt limit is configured, which leaves hasReadReceiptsLeft
     * false. Low means at most a fifth remains: with a limit of 100, 20 remaining gives 100 <= 100
     * and the low-quota icon, while 21 gives 105 and does not.
     */
    private fun updateReadReceipts() {
        getReadReceiptLimit()?.let { maxLimit ->
            val remaining = computeRemainingReceipts(maxLimit)
            hasReadReceiptsLeft.set(remaining > 0)
            readReceiptsLeftText.value = buildReadReceiptsLeftText(remaining)
            lowOnReadReceipts.set(remaining * 5 <= maxLimit)
        }
    }

    private fun Long.isWithinLastWeek(): Boolean {
        // Seven days is 604,800,000 ms. Timestamps in the future give a negative difference and
        // also count as recent.
        return (System.currentTimeMillis() - this) < TimeUnit.DAYS.toMillis(7)
    }

    /**
     * Fills the '%d' placeholder with the count and colors blue the text of every annotation whose
     * key is 'style' and whose value is 'link'.
     */
    private fun buildReadReceiptsLeftText(remainingReadReceipts: Int): Spannable {
        val text = context.getText(R.string.read_receipt_left_count) as SpannedString
        return SpannableStringBuilder(text).apply {
            replacePlaceholder("%d", remainingReadReceipts.toString())
            val spans = getSpans(0, length, Annotation::class.java)
            spans.filter { it.key == "style" && it.value == "link" }.forEach { spanValue ->
                val color = ContextCompat.getColor(context, R.color.text_color_blue)
                val spansToApply = listOf(ForegroundColorSpan(color))
                applySpans(spanValue, spansToApply)
            }
        }
    }

    private fun getReadReceiptLimit(): Int? {
        return featurePaywallHelper.getFeatureLimit(FeatureType.READ_RECEIPTS)?.toInt()
    }

    /**
     * The result is negative when the used count exceeds the limit, which hasReadReceiptsLeft
     * treats as none left.
     */
    private fun computeRemainingReceipts(readReceiptLimit: Int): Int {
        val usedCount = atlasService.getUsedReadReceiptCount()
        return readReceiptLimit - usedCount
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(AdvancedTrackingDetailViewModel::class.java, "advanced-tracking-detail-view-model")
    }
}
