/*
 * Exposes read-receipt state for data binding: a receipts switch, the unread count as text, and a
 * badge flag derived from that text. At construction, AsyncRunner runs a subscription to the
 * threaded view delay. Each delay value replaces the count subscription with a new one from
 * TrackingInfoService. Every subscription joins one CompositeDisposable, which onCleared disposes.
 */
package unnamed

import to.go.ixvatra.TrackingInfoService
import to.go.zennenex.AccountPreferencesService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class ReadReceiptsViewModel(
    private val trackingInfoService: TrackingInfoService,
    private val accountPreferencesService: AccountPreferencesService,
    private val featurePaywallHelper: FeaturePaywallHelper
) : ViewModel() {

    val receiptsEnabled = ObservableBoolean(false)
    val unreadCount = ObservableField("0")
    val unreadBadgeVisible: ObservableBoolean

    private var unreadCountSubscription: Disposable? = null

    private val disposables = CompositeDisposable()


    init {
        
            // The handle from AsyncRunner.run is added to disposables, so onCleared stops it along
            // with the subscriptions.
            AsyncRunner.run { this.subscribeUnreadCount() }.addTo(disposables)

        // Visible whenever the unread count differs from "0"
        unreadBadgeVisible = object : ObservableBoolean(*arrayOf(unreadCount)) {
            // The value is computed on each get, not stored. Listing unreadCount as a dependency
            // makes bindings re-read it whenever the count text changes.
            override fun get(): Boolean {
                return unreadCount.get() != "0"
            }
        }
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    fun canShowReceipts(): Boolean {
        return featurePaywallHelper.canShowReceipts()
    }

    fun canToggleReceipts(): Boolean {
        return featurePaywallHelper.canToggleReceipts()
    }

    fun setReceiptsEnabled(enabled: Boolean) {
        receiptsEnabled.set(enabled)
    }

    private fun subscribeUnreadCount() {
        (
            accountPreferencesService.threadedViewDelay.subscribe { viewDelay ->
                logger.logInfo("unread count subscription started $viewDelay")
                // Disposes the subscription for the previous delay, so only the latest delay's
                // count updates the text.
                val dispose = unreadCountSubscription

                if (dispose != null) {
                    dispose.dispose()
                }

                val observeCount =
                    trackingInfoService.countActivitiesViewed(viewDelay)

                unreadCountSubscription = 
                    observeCount.subscribe({ integer ->
                        logger.logInfo("unread count = $integer")
                        // Caps the text at three characters: 150 becomes "99+", while 99 stays
                        // "99".
                        val count = if (integer > 99) "99+" else integer.toString()
                        // A delay of 0 leaves the previous text in place.
                        if (viewDelay != 0L) {
                            unreadCount.set(count)
                        }
                    }, Consumer<Throwable> { logger.logInfo("unable to get global receipts unread count") }).addTo(disposables)
            }
        ).addTo(disposables)
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ReadReceiptsViewModel::class.java, "read-receipts")
    }
}
