package to.go.bratanix.settings

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import email.titan.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import to.go.bratanix.AboutActivity
import to.go.bratanix.settings.swipe.SwipeSettingsFragment
import to.go.zennenex.AccountPreferencesService
import unnamed.LoggerFactory
import unnamed.MailAlertType
import unnamed.StateChangeListener
import unnamed.injector

/**
 * The settings of a mailbox: conversation view (switched after ConversationViewAlertDialogFragment
 * confirms it, on the server and then on the device), swipe actions, the signature (set on the web
 * mail), access by other mail apps, and About.
 */
class MailSettingsFragment : PreferenceFragmentCompat(), StateChangeListener {
    @Inject
    lateinit var accountPreferencesService: AccountPreferencesService

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected first: onCreate builds the rows (onCreatePreferences), which read the service.
        injector()?.dispatcher?.injectMailSettingsFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.mail_preferences, rootKey)
        onClick(R.string.settings_conversation_view_key) {
            ConversationViewAlertDialogFragment.newInstance(isConversationView())
                .show(childFragmentManager, ConversationViewAlertDialogFragment.TAG)
        }
        onClick(R.string.settings_swipe_actions_key) {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SwipeSettingsFragment())
                .addToBackStack(null)
                .commit()
        }
        onClick(R.string.settings_signature_key) {
            WebMailAlertDialogFragment.newInstance(MailAlertType.Other)
                .show(childFragmentManager, WebMailAlertDialogFragment.TAG)
        }
        onClick(R.string.settings_other_mail_apps_key) {
            ThirdPartyEmailAccessEnabledDialogFragment().show(childFragmentManager, "third-party-email-access")
        }
        onClick(R.string.settings_about_key) {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
        showConversationView()
    }

    private fun onClick(keyRes: Int, action: () -> Unit) {
        findPreference<Preference>(getString(keyRes))?.setOnPreferenceClickListener {
            action()
            true
        }
    }

    /** Conversation view is what the account preferences keep as read receipts (see AccountPreferencesStore). */
    private fun isConversationView(): Boolean =
        this::accountPreferencesService.isInitialized && accountPreferencesService.isReadReceiptsEnabled()

    private fun showConversationView() {
        findPreference<Preference>(getString(R.string.settings_conversation_view_key))
            ?.setSummary(getString(if (isConversationView()) R.string.on else R.string.off))
    }

    /** The user confirmed switching conversation view away from [value], its state when the dialog opened. */
    override fun onStateChanged(value: Boolean) {
        val loading = LoadingConversationViewDialogFragment.newInstance(value)
        loading.show(childFragmentManager, LoadingConversationViewDialogFragment.TAG)
        accountPreferencesService.updateThreadedViewRemote(!value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.dismiss()
                showConversationView()
            }, { error ->
                logger.error("Failed to switch conversation view", error)
                loading.dismiss()
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            })
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // The list is Settings again, also after Swipe actions (which names the bar) is left.
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.settings)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(MailSettingsFragment::class.java, "settings")
    }
}
