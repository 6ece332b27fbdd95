/*
 * Shows the settings screen: it injects SessionsManager, sets up the toolbar with back navigation,
 * and adds a settings fragment chosen by the current session type. The fragment is added only on
 * first creation; after recreation the fragment manager restores it. With an EmptySelection,
 * onCreate returns before adding anything, so the container stays empty.
 */
package to.go.bratanix

import android.os.Bundle
import android.view.View

import email.titan.app.R

import javax.inject.Inject

import to.go.bratanix.session.SessionSelection
import to.go.bratanix.session.SessionsManager
import to.go.bratanix.settings.CustomerSettingsFragment
import to.go.bratanix.settings.MailSettingsFragment

import androidx.databinding.DataBindingUtil
import unnamed.injector
import unnamed.SettingsActivityBinding

class SettingsActivity : BaseActivity(), ConfirmationDialogFragment.Listener {
    @Inject
    lateinit var sessionsManager: SessionsManager

    lateinit var binding: SettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injector().repository.inject(this)

        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitle(R.string.settings)
        // The navigation icon goes through the back dispatcher, so any registered back callbacks
        // run before the default handling.
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick)

        if (savedInstanceState == null) {
            val fragment = when(sessionsManager.currentSession) {
                is SessionSelection.CustomerSelection -> {
                    CustomerSettingsFragment()
                }
                is SessionSelection.MailSelection -> {
                    MailSettingsFragment()
                }
                SessionSelection.EmptySelection -> return
            }
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit()
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
}
