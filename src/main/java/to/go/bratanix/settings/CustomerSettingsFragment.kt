/*
 * Builds the customer settings screen from the customer_preferences XML and opens the About screen
 * when its about entry is tapped.
 */
package to.go.bratanix.settings

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import email.titan.app.R
import to.go.bratanix.AboutActivity
import unnamed.injector

class CustomerSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injector = injector() ?: return
        injector.clock?.injectCustomerSettingsFragment(this)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.customer_preferences, rootKey)

        // Throws if the XML has no preference with this key.
        val aboutKey = findPreference<Preference>(getString(R.string.settings_about_key))!!
        aboutKey.setOnPreferenceClickListener { onAboutPreferenceClick() }
    }

    private fun onAboutPreferenceClick():Boolean {
        // With no attached activity nothing is launched, but returning true still reports the
        // click as handled.
        activity?.let {
            val intent = Intent(it, AboutActivity::class.java)
            it.startActivity(intent)
        }
        return true
    }
}
