/*
 * Handles tracked-activity deltas for one thread. The JSON is decoded into TrackInfoDetails, whose
 * message, link and file maps are each passed to subscribeTrackInfos with the matching FolderRef.
 * For every activity an asynchronous check asks whether its track id already exists. If it does,
 * the activity is added to that receipt; if not, a first activity creates a new ActivityReceipt,
 * and any other activity enqueues a sync worker. The nudge status is set once the checks have been
 * started, not after they finish.
 */
package to.go.dalvetec.service.delta.processors

import unnamed.addWhileRunning
import com.google.gson.Gson
import to.go.ixvatra.TrackingInfoService
import unnamed.ActivityReceipt
import unnamed.FolderRef
import unnamed.LoggerFactory
import unnamed.NudgeShown
import unnamed.TrackInfo
import unnamed.TrackInfoDetails
import unnamed.TrackedActivity
import unnamed.TrackingStatusStore
import unnamed.fromJson
import io.reactivex.disposables.CompositeDisposable

class TrackedReceiptDeltaProcessor(
    private val trackingInfoService: TrackingInfoService,
    private val trackingInfoStore: TrackingStatusStore
)
{
    /**
     * Holds the existence-check subscriptions; addWhileRunning supplies the ended callback that
     * each chain runs in doFinally.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object
    {
        private val gson = Gson()
        private val logger = LoggerFactory.getLogger(TrackedReceiptDeltaProcessor::class.java, "tracked-receipt-delta-processor")
    }

    /**
     * Track id, header id prefix and recipient email must be non-null or !! throws. The receipt
     * starts with one recipient timestamp, and trackingInfoSynced is true only for a first
     * activity.
     */
    private fun TrackedActivity.toTrackInfo(trackType: FolderRef, messageId: String, threadId: Long): ActivityReceipt =
        ActivityReceipt(
            trackId = getTrackId()!!,
            trackType = trackType.value,
            messageHeaderIdPrefix = getMessageHeaderIdPrefix()!!,
            messageId = messageId,
            threadId = threadId,
            subject = getSubject().orEmpty(),
            snippet = getSnippet().orEmpty(),
            recipientTimestamps = listOfNotNull(TrackInfo(getRecipientEmail()!!, getTimestamp())),
            trackedFileName = getFileName(),
            latestActivityTimestamp = getTimestamp(),
            trackingInfoSynced = isFirstActivity()
        )

    private fun getTrackInfoDetails(data: String) = gson.fromJson<TrackInfoDetails>(data)

    private fun subscribeTrackInfos(
        threadId: Long,
        trackInfos: Map<String, TrackedActivity>,
        trackType: FolderRef
    )
    {
        // Each map key is the message id, which is used for the new receipt and for the sync
        // worker.
        trackInfos.forEach { (key, trackInfo) ->
            compositeDisposable.addWhileRunning { ended -> trackingInfoService.trackIdExists(trackInfo.getTrackId()!!)
                .doFinally(ended)
                .subscribe({
                    // it is the result of trackIdExists for this activity's track id.
                    if (it)
                    {
                        logger.debug("track info inserted = ${trackInfo.getTrackId()}")
                        trackingInfoService.addTrackInfoToReceipt(
                                trackInfo.getTrackId()!!,
                                trackInfo.getTimestamp(),
                                trackInfo.getRecipientEmail()!!,
                                trackInfo.isFirstActivity()
                        )
                    }
                    else
                    {
                        // Only a first activity carries enough to build a receipt locally; a later
                        // activity for an unknown track id is left to the sync worker.
                        if (trackInfo.isFirstActivity()) {
                            logger.debug("track info not inserted yet = ${trackInfo.getTrackId()}")
                            trackingInfoService.insertActivityReceipt(trackInfo.toTrackInfo(trackType, key, threadId))
                        }
                        else
                        {
                            logger.debug("track info not synced")
                            trackingInfoService.enqueueSyncWorker(
                                    threadId = threadId,
                                    messageHeaderIdPrefix = trackInfo.getMessageHeaderIdPrefix()!!,
                                    messageId = key
                            )
                        }
                    }
                }, {
                    // A failed lookup is only logged, so that activity is neither added nor
                    // inserted.
                    logger.error("Failed to check if track info exits in db for ${trackInfo.getTrackId()}", it)
                })
            }
        }
    }

    /**
     * Each of messages, links and files is skipped when null. A malformed details string fails in
     * getTrackInfoDetails before any subscription or nudge update happens.
     */
    fun processDelta(threadId: Long, details: String)
    {
        logger.debug("track info delta $details")
        getTrackInfoDetails(details).let {
            it.messages?.let { trackInfos ->
                subscribeTrackInfos(
                    threadId = threadId,
                    trackInfos = trackInfos,
                    trackType = FolderRef.Message
                )
            }

            it.links?.let { trackInfos ->
                subscribeTrackInfos(
                    threadId = threadId,
                    trackInfos = trackInfos,
                    trackType = FolderRef.Link
                )
            }

            it.files?.let { trackInfos ->
                subscribeTrackInfos(
                    threadId = threadId,
                    trackInfos = trackInfos,
                    trackType = FolderRef.File
                )
            }

            // Runs whenever the details decode, even if every map is null.
            trackingInfoStore.updateNudgeStatus(NudgeShown.TO_BE_SHOWN)
        }
    }
}
