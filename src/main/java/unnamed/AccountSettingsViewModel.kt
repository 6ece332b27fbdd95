/*
 * Exposes settings state to the UI through three LiveData fields that are typed read-only but
 * created as MutableLiveData, which the class casts back in order to post values. The init block
 * mirrors each readReceiptFlow value into preferenceState. A failed remote update posts true to
 * errorState, and a successful disableThirdPartyLogin posts a one-shot event to eventState. Most
 * other methods forward straight to the event reporters or the preference service. Every
 * subscription is added to one CompositeDisposable, which onCleared disposes.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import to.go.zennenex.AccountPreferencesService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModel
import io.reactivex.rxkotlin.addTo

/**
 * ViewModel for the general and account settings.
 */
class AccountSettingsViewModel(
    private val accountPreferencesService: AccountPreferencesService,
    private val partnerInfoService: PartnerInfoManager,
    private val accountService: AccountSyncManager,
    private val contactsService: ContactSyncer,
    private val medusaEventManager: MailEventReporter,
    private val suiteEventManager: SuiteEventManager
) : ViewModel() {


    /**
     * Becomes true only when updateThreadedViewRemote fails.
     */
    private val errorState: LiveData<Boolean> = MutableLiveData()
    private val preferenceState: LiveData<Boolean> = MutableLiveData()
    /**
     * The Unit is wrapped in ConsumableValue so an observer can handle the completion event once.
     */
    private val eventState: LiveData<ConsumableValue<Unit>> = MutableLiveData()

    private val disposables = CompositeDisposable()

    init {
        // This stays subscribed for the life of the ViewModel, and postValue lets emissions from
        // any thread reach observers.
        accountPreferencesService.readReceiptFlow
            .subscribe { (getPreferenceState() as MutableLiveData<Boolean>).postValue(it) }
            .addTo(disposables)

    }

    fun getPreferenceState() = preferenceState

    fun getErrorState() = errorState

    fun getEventState() = eventState

    fun getRemoteFlags() = accountService.getAlternateEmails()


    fun isThreadingEnabled(): Boolean {
        return accountPreferencesService.isReadReceiptsEnabled()
    }

    fun shouldShowPartnerPrompt(): Boolean {
        return !partnerInfoService.isFlagged() && accountService.hasSiteBundle()
    }

    fun saveThreadingPreference(isEnabled: Boolean) {

        // threadType is read before the update starts, so the event carries the stored setting at
        // the moment of the click.
        medusaEventManager.trackThirdPartyAppsEnableClicked(threadType())
        // The remote call receives the inverse of isEnabled. Success is ignored and only an error
        // is surfaced.
        accountPreferencesService.updateThreadedViewRemote(!isEnabled)
            .observeOn(Schedulers.io())
            .subscribe({ }, { (getErrorState() as MutableLiveData<Boolean>).postValue(true) })
            .addTo(disposables)
    }

    fun isThirdPartyLoginDisabled(): Boolean {
        // True only when the flag is off and the alternate-email list contains that exact string.
        return !partnerInfoService.isFlagged() && "DISABLE_THIRD_PARTY_LOGIN" in getRemoteFlags()
    }

    fun trackSignOut() {
        // signOut only reports an event, and it runs before the remote call starts.
        signOut()
        // Errors are dropped, so eventState fires only on completion.
        accountService.disableThirdPartyLogin()
            .observeOn(Schedulers.io())
            .subscribe(
                { (eventState as MutableLiveData<ConsumableValue<Unit>>).postEvent(Unit) },
                { }
            ).addTo(disposables)
    }

    fun trackScreenExit() {
        medusaEventManager.trackFirstReadReceiptPaywallNudgeSeen()
    }

    fun signOut() {
        medusaEventManager.trackOnOtherAppsEnableClicked()
    }

    fun logLoginType(loginType: String) {
        medusaEventManager.logLoginType(loginType)
    }

    fun trackGeneralSetting(enabled: Boolean, contactsCount: Int) {
        medusaEventManager.trackMobileContactsPermissionActionTaken(
            actionTaken = enabled,
            source = "general_settings",
            contactsCount = contactsCount
        )
    }

    fun trackPreference(preferenceKey: String) {
        medusaEventManager.trackMobileContactImportBannerClicked(preferenceKey)
    }

    fun onRefresh() {
        medusaEventManager.trackMobileContactSyncSuccessful()
    }

    /**
     * With read receipts off this gives "conversation_thread", and with them on it gives
     * "single_thread".
     */
    private fun threadType() =
        if (!accountPreferencesService.isReadReceiptsEnabled()) "conversation_thread" else "single_thread"


    fun isPrivacyModeEnabled(): Boolean {
        return accountPreferencesService.isSyncEnabled()
    }

    fun setConversationThreading(enabled: Boolean) {
        accountPreferencesService.setReadReceipts(enabled)
        medusaEventManager.trackShowPinnedEmailsOnTopToggled(enabled)
    }

    fun getContactsCount(context: Context): Int {
        // blockingGet holds the calling thread until the count arrives.
        return contactsService.countContacts().blockingGet()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends the init subscription and any pending remote calls, so nothing posts
        // after the ViewModel is gone.
        disposables.dispose()
    }

    fun applyTheme(themeString: String) {
        suiteEventManager.trackThemeSelected(themeString)
    }

    fun trackHelpOpened() {
        medusaEventManager.trackKeepUsingAppClicked()
    }

    fun onSettingsOpened() {
        medusaEventManager.trackMobileSettingsImportContactsClicked()
    }

    fun onBackPressed() {
        medusaEventManager.trackSettingsClosed()
    }

}
