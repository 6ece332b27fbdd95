/*
 * Hosts the swipe-action settings screen, built from a preferences XML resource.
 * onCreatePreferences fills both swipe lists with the same options and seeds any unset value from
 * the configured per-direction option. It then attaches a change listener to each list. Each
 * listener forwards a newly chosen String value to the event reporter and always accepts the
 * change. The reporter is injected in onCreateView and is read only from those listeners.
 */
package to.go.bratanix.settings.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager

import email.titan.app.R

import javax.inject.Inject

import unnamed.MailEventReporter
import unnamed.SwipeOptions
import unnamed.injector

class SwipeSettingsFragment : PreferenceFragmentCompat() {

  @Inject
  lateinit var medusaEventManager: MailEventReporter

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The change listeners read the lateinit reporter, so they rely on this injection having run;
    // it is silently skipped when no injector or dispatcher is available.
    injector()?.dispatcher?.injectSwipeSettingsFragment(this)
    val activity = requireActivity()
    (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.swipe_actions)
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
    setPreferencesFromResource(R.xml.swipe_preferences, rootKey)
    // With readAgain false, the XML defaults are applied only if this has not already been done,
    // so later runs leave stored choices alone.
    PreferenceManager.setDefaultValues(requireContext(), R.xml.swipe_preferences, false)

    // Entries are filled before the fallback value so that setValueIndex can index into the entry
    // values. A null result, meaning the key is absent from the XML, skips all setup.
    val rightSwipePreference = findPreference<RightSwipeListPreference>(getString(R.string.settings_right_swipe_key))
    if (rightSwipePreference != null) {
      populateSwipeOptions(rightSwipePreference)
      // When getValue() is null, setValueIndex gets the position of rightSwipeOption in SwipeOptions.options;
      // indexOf yields -1 if it is absent.
      if (rightSwipePreference.getValue() == null) {
        rightSwipePreference.setValueIndex(SwipeOptions.options.indexOf(SwipeOptions.rightSwipeOption))
      }
      rightSwipePreference.setOnPreferenceChangeListener(this::onRightSwipeSelected)
    }

    // Mirrors the right-swipe setup, using the left-swipe option and listener.
    val leftSwipePreference = findPreference<LeftSwipeListPreference>(getString(R.string.settings_left_swipe_key))
    if (leftSwipePreference != null) {
      populateSwipeOptions(leftSwipePreference)
      if (leftSwipePreference.getValue() == null) {
        leftSwipePreference.setValueIndex(SwipeOptions.options.indexOf(SwipeOptions.leftSwipeOption))
      }
      leftSwipePreference.setOnPreferenceChangeListener(this::onLeftSwipeSelected)
    }
  }

  /**
   * Returning true lets the preference store the new value. Non-String values are stored without
   * being tracked.
   */
  private fun onRightSwipeSelected(preference: Preference, value: Any?): Boolean {
    if (value is String) {
      medusaEventManager.trackRightSwipeActionSelected(value)
    }
    return true
  }

  private fun onLeftSwipeSelected(preference: Preference, value: Any?): Boolean {
    if (value is String) {
      medusaEventManager.trackLeftSwipeActionSelected(value)
    }
    return true
  }

  /**
   * Labels and values come from the same options list in the same order, so entry i and value i
   * describe the same action, and an index into the options is also an index into the entry
   * values.
   */
  private fun populateSwipeOptions(preference: ListPreference) {
    preference.setEntries(SwipeOptions.options.map { action -> SwipeOptions.getSwipeActionLabel(action, requireContext()) }.toTypedArray())
    preference.setEntryValues(SwipeOptions.options.map { action -> action.value }.toTypedArray())
  }
}
