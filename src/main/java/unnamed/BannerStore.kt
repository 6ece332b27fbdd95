package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * This class manages the queue of banners and emits the one with the highest priority.
 */
class BannerStore() {

    /**
     * Ordering uses each banner's priority, so the head of the queue is the banner that gets
     * shown.
     */
    private val bannerQueue: BannerPriorityQueue<BannerType> =
        BannerPriorityQueue({ bannerType -> bannerType.priority })

    /**
     * Every push or dismiss emits the queue's current head, which may not be the banner just
     * pushed. A subscriber that comes later gets the current head at once.
     */
    private var bannerSubject: Subject<BannerType> = BehaviorSubject.create()
    private val logger = LoggerFactory.getLogger(BannerStore::class.java, "banner-store")
    /**
     * Subscribers get a view created by hide(), so they cannot call onNext themselves.
     */
    private val bannerStream: Observable<BannerType> = bannerSubject.hide()

    /**
     * Declared read-only but created as MutableLiveData, which the cast in submitBannerAction
     * depends on.
     */
    private val bannerActionLiveData: LiveData<ConsumableValue<BannerAction>> = MutableLiveData()

    fun getBannerActionLiveData(): LiveData<ConsumableValue<BannerAction>> = bannerActionLiveData

    fun getBannerStream(): Observable<BannerType> = bannerStream

    /**
     * This will function "peek" at the highest priority [BannerType].
     * The highest priority [BannerType] is not decided here, it is handled by a PriorityQueue.
     */
    private fun peekBanner(): BannerType? = bannerQueue.peek()

    /**
     * Pushes a banner to the queue and emits the current banner.
     *
     * @param bannerType the banner you'd like to push
     */
    fun pushBanner(bannerType: BannerType) {
        logger.debug("Inserting banner $bannerType")
        bannerQueue.add(bannerType)
        emitCurrentBanner()
    }

    private fun emitCurrentBanner() {
        // An empty queue emits NONE, so subscribers can clear any banner they are showing.
        val currentBannerType = peekBanner() ?: BannerType.NONE
        bannerSubject.onNext(currentBannerType)
    }

    /**
     * Removes  a [BannerType] from the queue.
     */
    private fun removeBanner(id: BannerType) {
        logger.debug("Removing banner $id")
        // This does not emit. Callers must call emitCurrentBanner afterwards, as
        // handleAutomaticBannerAction does.
        bannerQueue.remove(id)
    }

    /**
     * This is called after specific banner actions that will auto dismiss.
     * The fact that it's removed from the [bannerQueue] classifies it as dismissed.
     */
    fun handleAutomaticBannerAction(bannerType: BannerType) {
        logger.debug("Automatic banner action received")
        // Removal comes before emitting, so the dismissed banner is never sent as the current one.
        removeBanner(bannerType)
        emitCurrentBanner()
    }

    /**
     * This will submit the user tapped action to the appropriate subscriber.
     */
    fun submitBannerAction(action: BannerAction) {
        logger.debug("Submitting banner action $action")
        (bannerActionLiveData as MutableLiveData<ConsumableValue<BannerAction>>).postEvent(action)
    }
}
