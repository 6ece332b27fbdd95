/*
 * Loads the account's first booking page and its services through one Rx chain, turns the outcome
 * into a BookingState published as LiveData, and reports analytics for the booking-page state,
 * link clicks and the composer hook entry and exit. Construction starts the load at once. The
 * chain emits FetchInProgress first, then one of FetchSuccess, NoBookingPage or FetchFailed, all
 * on the main thread. Each state goes through publishState for analytics before it is set on the
 * state LiveData, and trackBookingLinkClick later reads that stored value. The subscription is
 * held in a CompositeDisposable that onCleared disposes.
 */
package to.go.bratanix.appointmentBooking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import to.go.appointment_booking.BookingPage
import to.go.bratanix.feature_settings.FeatureSettingsService
import unnamed.AppBuildConfig
import unnamed.AppointmentService
import androidx.lifecycle.ViewModel
import unnamed.EmailHash
import unnamed.FeaturePaywallHelper
import unnamed.FeatureType
import unnamed.LoggerFactory
import unnamed.MailEventReporter
import unnamed.PartnerInfoManager
import unnamed.AppProduct
import unnamed.Service

class AbComposerViewModel(
    private val appointmentService: AppointmentService,
    private val medusaEventManager: MailEventReporter,
    private val partnerInfoService: PartnerInfoManager,
    private val featureSettingsService: FeatureSettingsService,
    private val email: String,
    val accountId: Long,
    val product: AppProduct,
    private val featurePaywallHelper: FeaturePaywallHelper,
    private val firstLoginOnTitan: Long,
) : ViewModel() {

    /**
     * Exposed as read-only LiveData and written only through the value extension, which casts it
     * back to MutableLiveData. It starts at FetchInProgress, so observers see a loading state
     * before the chain emits anything.
     */
    private val state: LiveData<BookingState> = MutableLiveData<BookingState>(BookingState.FetchInProgress)
    /**
     * Flipped only by startLoading and stopLoading, and independent of the booking state.
     */
    private val loading: LiveData<Boolean> = MutableLiveData<Boolean>(false)

    val bookingLinkHost: String = partnerInfoService.buildPartnerInfo().urls.hostUrl?.let {
        it.removePrefix("https://")
    } ?: ""

    /**
     * Resolved on first use, which happens inside the io-thread map of loadBookingPage. It
     * prefixes the booking page URL, which in turn prefixes every service URL.
     */
    val bookingBaseUrl: String by lazy {
        // Partners of other brands book through the secondary host.
        if (!partnerInfoService.isOwnBrand()) {
            AppBuildConfig.getAlternateBookingHost()
        } else {
            AppBuildConfig.getDefaultBookingHost()
        }
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Runs after the property initializers above, so disposables already exists when
     * loadBookingPage adds its subscription. Moving that field below this block would leave it
     * null here.
     */
    init {
        loadBookingPage()
        // The entry event is logged only when the feature is on. trackExistingDomainHookExit has
        // no such check.
        if (isAppointmentBookingEnabled()) {
            trackExistingDomainHookEntry()
        }
    }

    fun getState(): LiveData<BookingState> {
        return state
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * Whether the appointment booking feature is enabled.
     */
    fun isAppointmentBookingEnabled(): Boolean {
        return featureSettingsService.isFeatureEnabled(FeatureType.APPOINTMENT_BOOKING)
    }

    fun trackExistingDomainHookExit() {
        medusaEventManager.logHookExit(
            eventName = "AB_existing_domain_composer_hook",
            firstLoginOnTitan = firstLoginOnTitan,
            paywallRequiresUpgrade = featurePaywallHelper.requiresUpgrade(),
            featurePaywallExperiment = featurePaywallHelper.getExperiment(),
        )
    }

    private fun trackExistingDomainHookEntry() {
        medusaEventManager.logHookEntry(
            eventName = "AB_existing_domain_composer_hook",
            firstLoginOnTitan = firstLoginOnTitan,
            paywallRequiresUpgrade = featurePaywallHelper.requiresUpgrade(),
            featurePaywallExperiment = featurePaywallHelper.getExperiment(),
        )
    }

    /**
     * The defaults describe the no-page case: false, with both counts null.
     */
    fun trackBookingPageState(
        hasBookingPage: Boolean = false,
        serviceCount: Int? = null,
        activeServiceCount: Int? = null,
    ) {
        medusaEventManager.logBookingPageState(
            bookingPageExists = hasBookingPage,
            servicesCount = serviceCount,
            activeServicesCount = activeServiceCount,
            appName = AppBuildConfig.getProduct().appName.lowercase(Locale.ROOT),
            hostId = partnerInfoService.getLastSyncTime(),
            hostAccountId = accountId,
            domainHash = EmailHash.hash(email),
        )
    }

    fun trackBookingLinkClick(bookingLinkType: String) {
        // Does nothing unless the latest published state is FetchSuccess, so clicks made while
        // loading or after a failure are not reported.
        val successState = state.value as? BookingState.FetchSuccess ?: return
        val activeServicesCount = successState.services.count(Service::active)
        medusaEventManager.logBookingLinkClick(
            success = true,
            servicesCount = successState.services.size,
            activeServicesCount = activeServicesCount,
            bookingLinkType = bookingLinkType,
            appName = AppBuildConfig.getProduct().appName.lowercase(Locale.ROOT),
            hostId = partnerInfoService.getLastSyncTime(),
            hostAccountId = accountId,
            domainHash = EmailHash.hash(email),
        )
    }

    /**
     * Only reports analytics and never touches the LiveData; the parameter shadows the state
     * field. FetchFailed and NoBookingPage log the defaults, FetchInProgress logs nothing, and
     * FetchSuccess logs its counts. For example, 3 services with 2 active logs true, 3, 2.
     */
    fun publishState(state: BookingState) {
        if (state == BookingState.FetchFailed || state == BookingState.NoBookingPage) {
            trackBookingPageState()
        } else if (state != BookingState.FetchInProgress) {
            val successState = state as? BookingState.FetchSuccess
            if (successState != null) {
                trackBookingPageState(
                    true,
                    successState.services.size,
                    successState.services.count(Service::active)
                )
            }
        }
    }

    /**
     * Analytics run before the LiveData update, so the event is logged even if an observer reacts
     * by leaving the screen.
     */
    private fun publishStateAndNotify(state: BookingState) {
        publishState(state)
        getState().value(state)
    }

    /**
     * onErrorReturnItem already turns upstream errors into FetchFailed. So this is reached only
     * for errors raised after that point, including an exception thrown by the onNext handler,
     * which RxJava routes here.
     */
    private fun publishFailureAndNotify(throwable: Throwable) {
        publishState(BookingState.FetchFailed)

        val failState = BookingState.FetchFailed
        getState().value(failState)

        logger.error("Unable to get booking data", throwable)
    }

    /** A tap on a service that takes no bookings: the inactive-service dialog opens (getLoading). */
    fun trackServiceSelectionCanceled() {
        startLoading()
    }

    fun startLoading() {
        loading.value(true)
    }

    fun stopLoading() {
        loading.value(false)
    }

    /** Sets the value of a live data that is backed by a [MutableLiveData]. */
    fun <T> LiveData<T>.value(value: T) {
        (this as MutableLiveData<T>).value = value
    }

    /**
     * Loads the first booking page of the account with its services and publishes each state.
     */
    fun loadBookingPage() {
        // Fetches pages on the io scheduler. A response with no pages completes the Maybe empty.
        // Otherwise the first page gets bookingBaseUrl prefixed to its URL, its services are
        // fetched, and the pair is wrapped in FetchSuccess.
        val successOrFail: Maybe<BookingState> = appointmentService.getBookingPages()
            .subscribeOn(Schedulers.io())
            .filter(NonEmptyServicesFilter)
            .map { response ->
                val bookingPage = response.bookingPages.first()
                // first() cannot throw here, because the filter above passes only non-empty page
                // lists.
                bookingPage.copy(url = bookingBaseUrl + bookingPage.url)
            }
            .flatMapSingleElement(ServicesLoader(this))
            .map(FetchSuccessMapper)
            .cast(BookingState::class.java)
        // An empty Maybe becomes NoBookingPage, and any error is logged and becomes FetchFailed.
        // FetchInProgress is emitted ahead of either, so a response with zero pages yields
        // FetchInProgress then NoBookingPage. observeOn keeps the LiveData writes on the main
        // thread.
        val publishState = successOrFail
            .defaultIfEmpty(BookingState.NoBookingPage)
            .doOnError(BookingErrorLogger)
            .onErrorReturnItem(BookingState.FetchFailed)
            .toObservable()
            .startWith(BookingState.FetchInProgress)
            .observeOn(AndroidSchedulers.mainThread())

        val subscription = publishState.subscribe(
            { state ->
                publishStateAndNotify(state)
            },
            { throwable ->
                publishFailureAndNotify(throwable)
            }
        )
        // Registered so that onCleared cancels an in-flight request and any late delivery.
        subscription.addTo(disposables)
    }

    /**
     * The services call result goes through ServicesForPageMapper, which filters the services by
     * accountId, sorts them and builds their URLs.
     */
    fun getServicesForBookingPage(bookingPage: BookingPage): Single<Pair<BookingPage, List<Service>>> {
        return appointmentService.getServices(bookingPage.id)
            .map(ServicesForPageMapper(bookingPage, this))
    }

    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }

    sealed interface BookingState {
        data object FetchInProgress : BookingState

        data object NoBookingPage : BookingState

        data object FetchFailed : BookingState

        data class FetchSuccess(
            val bookingPage: BookingPage,
            val services: List<Service>,
        ) : BookingState
    }

    companion object {
        /**
         * Shared with BookingErrorLogger, which is why it is internal.
         */
        internal val logger = LoggerFactory.getLogger(AbComposerViewModel::class.java, "ab-composer-viewModel")
    }
}
