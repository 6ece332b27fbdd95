package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import to.go.bratanix.feedback.FeedbackActivity
import to.go.bratanix.feedback.SessionScopedFeedbackReporter
import to.go.bratanix.session.SessionSelection

/**
 * The home screen of one signed-in session: which product tabs it shows, which one is current,
 * and the drawer's help items (report a bug, request a feature) as the account's partner allows
 * them.
 */
class HomeActivityViewModel(
    private val session: SessionSelection,
    private val tabsSource: ItemsSource<AccountTab>,
    private val partnerInfo: PartnerInfoManager,
    private val feedbackReporter: SessionScopedFeedbackReporter,
    private val suiteEventManager: SuiteEventManager,
    private val accountEmail: String,
    private val celloService: CelloService,
) : ViewModel() {
    private val currentFragmentIndex = ObservableInt(0)
    private val referralEnabled = MutableLiveData(partnerInfo.shouldShowPartnerInfo())
    private val featureRequestInProgress = MutableLiveData(false)

    init {
        // Each partner update may turn the referral programme on or off; the referral token, which the
        // partner's update has fetched after home read it, tells home again so that it sets the client up.
        viewModelScope.launch {
            combine(partnerInfo.getStateSubject(), celloService.getTokenFlowState()) { _, _ -> partnerInfo.shouldShowPartnerInfo() }
                .collect { referralEnabled.value = it }
        }
    }

    /** The position of the tab shown, kept across the activity being recreated. */
    fun currentFragmentIndex(): ObservableInt = currentFragmentIndex

    /**
     * The tabs of this session, each once, in the order of the bottom navigation. A mailbox always
     * has its mail tab first, followed by what its bundle adds (calendar, site); a customer's
     * bundle gives its own products only.
     */
    suspend fun loadTabs(): List<AccountTab> = when (session) {
        is SessionSelection.MailSelection -> (listOf(AccountTab.MAIL) + tabsSource.loadItems()).distinct()
        is SessionSelection.CustomerSelection -> tabsSource.loadItems().distinct()
        SessionSelection.EmptySelection -> emptyList()
    }

    fun accountEmail(): String = accountEmail

    /** Whether a session is open here, so signing in again lands back on home. */
    fun isAnySessionActive(): Boolean = session != SessionSelection.EmptySelection

    fun isBugReportEnabled(): Boolean = partnerInfo.isUnsynced()

    fun isFeatureRequestEnabled(): Boolean = partnerInfo.isOptedIn()

    fun isReferralEnabled(): LiveData<Boolean> = referralEnabled

    fun featureRequestInProgress(): LiveData<Boolean> = featureRequestInProgress

    fun reportBug(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        feedbackReporter.reportBug(activity, launcher)
    }

    /** A feature request is written on the in-app feedback screen. */
    fun requestFeature(activity: Activity) {
        suiteEventManager.logEvent("Feature request")
        activity.startActivity(FeedbackActivity.createIntent(activity, true))
    }

    fun onFeedbackSent() = suiteEventManager.logEvent("Feedback sent")

    /** The feedback round is over: nothing is pending any more. */
    fun resetFeedback() {
        featureRequestInProgress.value = false
    }

    fun onFlexibleUpdateResult(action: FlexibleUpdateAction) =
        suiteEventManager.logEvent("Flexible update ${action.name}")

    fun onDrawerOpened() = suiteEventManager.logEvent("Drawer opened")

    fun onSearchOpened() = suiteEventManager.logEvent("Search opened")

    fun onReferralWidgetOpened(source: String) = suiteEventManager.logEvent("Referral widget opened $source")
}
