package unnamed

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import to.go.bratanix.account.MenuSource

/**
 * What every home tab's drawer shows beside the tab's own rows: the referral reward, the partner's
 * change-password page and the labs link. A partner update asks the tab to rebuild its drawer.
 */
class HomeViewModel(
    private val partnerInfo: PartnerInfoManager,
    private val celloService: CelloService,
    private val menuActionHandler: MenuActionHandler,
    private val suiteEventManager: SuiteEventManager,
) : ViewModel() {
    private val refreshEvent = MutableLiveData<ConsumableValue<Boolean>>()

    init {
        viewModelScope.launch {
            partnerInfo.getStateSubject().collect { refreshEvent.postEvent(true) }
        }
    }

    fun refreshEvent(): LiveData<ConsumableValue<Boolean>> = refreshEvent

    fun isReferralEnabled(): Boolean = partnerInfo.shouldShowPartnerInfo()

    /** The reward a referral earns, and its currency symbol. */
    fun referralAmount(): Int = celloService.getRewardDays()

    fun currencySymbol(): String = celloService.getPartnerId()

    /**
     * The partner's own change-password page; empty when the app's own screen is used, and before the partner's
     * details were first fetched (PartnerInfoWorker), when the store holds none (null despite the type).
     */
    fun changePasswordUrl(): String = (partnerInfo.getStoredId() as String?).orEmpty()

    fun onChangePasswordOpened() = suiteEventManager.logEvent("Change password opened")

    fun onRewardsOpened(source: RewardsSource) = suiteEventManager.logEvent("Rewards opened ${source.value}")

    /** Opens the labs page for the product of [tab]. */
    fun openLabs(activity: Activity, tab: AccountTab) {
        val source = when (tab) {
            AccountTab.MAIL -> MenuSource.Mail
            AccountTab.CALENDAR -> MenuSource.Calendar
            AccountTab.SITE -> MenuSource.NeoSite
            AccountTab.MAIL_PITCH -> MenuSource.MailPitch
        }
        menuActionHandler.openMenu(activity, source)
    }
}
