/*
 * Signs alice in, opens a new-mail composer and taps its templates button, then polls until the
 * "feature_paywall_dialog" fragment has a view, checks its subtitle and follows its upgrade button
 * to the UpgradePlanActivity Intent the composer starts.
 */
package to.go.bratanix.feature_paywall

import android.view.View
import android.widget.TextView
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import to.go.bratanix.ComposerActivity
import to.go.bratanix.StandInBackend
import to.go.bratanix.signInAsAlice
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import to.go.bratanix.waitFor

/** On alice's free plan the composer's templates button brings up the templates paywall, whose Upgrade opens the upgrade screen. */
@RunWith(RobolectricTestRunner::class)
class FeaturePaywallTest {
    @get:Rule val server = StandInBackend()

    @Test
    fun aLockedTemplatesButtonShowsThePaywallAndItsUpgradeOpensTheUpgradeScreen() {
        signInAsAlice()
        val composer = Robolectric.buildActivity(ComposerActivity::class.java, ComposerActivity.newMailIntent(RuntimeEnvironment.getApplication())).setup().get()
        waitFor("the composer") { composer.findViewById<View>(R.id.emailTemplate) != null }
        composer.findViewById<View>(R.id.emailTemplate).performClick()
        var paywall: FeaturePaywallDialogFragment? = null
        // The fragment is kept in paywall once it is found, but the wait ends only when its view
        // exists, since the fragment can be added before its view is made.
        waitFor("the paywall") { (composer.supportFragmentManager.findFragmentByTag("feature_paywall_dialog") as? FeaturePaywallDialogFragment)?.also { paywall = it }?.view != null }
        val view = paywall!!.requireView()
        assertEquals(composer.getString(R.string.email_template_paywall_subheading), view.findViewById<TextView>(R.id.subtitle).text.toString())

        view.findViewById<View>(R.id.upgrade_button).performClick()
        var next: android.content.Intent? = null
        // The start is only queued on the composer's shadow, so the Intent is read from there.
        waitFor("the upgrade screen") { shadowOf(composer).nextStartedActivity?.also { next = it } != null }
        assertEquals(UpgradePlanActivity::class.java.name, next!!.component!!.className)
        // The extra defaults to false, so the check fails if the Intent does not carry it.
        assertTrue(next!!.getBooleanExtra("triggered_from_paywall", false))
    }
}
