/*
 * Decides whether the read-receipts paywall nudge should show and publishes the answer as
 * LiveData. Construction starts checkAndShowPaywall through AsyncRunner. It stops early once
 * tracking says the nudge was shown; otherwise it combines the paywall requirement with the
 * pending-nudge state. Every subscription goes into the caller's compositeDisposable, so disposing
 * that ends the updates.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import to.go.ixvatra.TrackingInfoService
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.addTo

class NudgeShownUseCase(
    private val trackingInfoService: TrackingInfoService,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val compositeDisposable: CompositeDisposable
) {

    /**
     * Typed read-only but created mutable; the subscriber casts it back to post values.
     */
    private val nudgeShownLiveData: LiveData<Boolean> = MutableLiveData()

    init {
        val disposable = AsyncRunner.run {
            checkAndShowPaywall()
        }

        disposable.addTo(compositeDisposable)
    }

    // Publishes true only while both the feature check and the pending nudge state hold.
    fun checkAndShowPaywall() {
        // Already shown: nothing subscribes, so the LiveData never gets a value.
        if (trackingInfoService.currentState == NudgeShown.SHOWN) {
            return
        }

        val freeAvailableFeatureObservable =
            featurePaywallHelper.observePaywallRequired(FeatureType.READ_RECEIPTS)
        val globalNudgeShownObservable = trackingInfoService.hiddenSubject.map { it == NudgeShown.TO_BE_SHOWN }
        // Emits only after both sources have emitted once, and again on each change: paywall
        // required plus TO_BE_SHOWN gives true, any other state gives false. postValue lets values
        // arrive off the main thread.
        val disposable = Observable.combineLatest(freeAvailableFeatureObservable, globalNudgeShownObservable) { a , b -> a and b }
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    (getNudgeShownLiveData() as MutableLiveData<Boolean>).postValue(it)
                    logger.logInfo("Show Global Receipts Paywall: $it")
                },
                {
                    // An error ends the subscription, and the LiveData keeps its last value.
                    logger.logInfo("Failed to merge observables $it")
                }
            )
        disposable.addTo(compositeDisposable)
    }

    fun getNudgeShownLiveData(): LiveData<Boolean> {
        return nudgeShownLiveData
    }

    private companion object {
        private val logger: Logger =
            LoggerFactory.getLogger(NudgeShownUseCase::class.java, "nudge-shown-use-case")
    }
}
