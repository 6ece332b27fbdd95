package to.go.bratanix.feature_paywall

import android.view.View
import android.widget.TextView
import email.titan.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import to.go.bratanix.ComposerActivity
import to.go.bratanix.signInAsAlice
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import to.go.bratanix.waitFor
import unnamed.ApiEndpoints

/** On alice's free plan the composer's templates button brings up the templates paywall, whose Upgrade opens the upgrade screen. */
@RunWith(RobolectricTestRunner::class)
class FeaturePaywallTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        server = BackendServer().start()
        System.setProperty(ApiEndpoints.BACKEND_URL_PROPERTY, server.url)
    }

    @After
    fun stopBackend() {
        System.clearProperty(ApiEndpoints.BACKEND_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun aLockedTemplatesButtonShowsThePaywallAndItsUpgradeOpensTheUpgradeScreen() {
        signInAsAlice()
        val composer = Robolectric.buildActivity(ComposerActivity::class.java, ComposerActivity.newMailIntent(RuntimeEnvironment.getApplication())).setup().get()
        waitFor("the composer") { composer.findViewById<View>(R.id.emailTemplate) != null }
        composer.findViewById<View>(R.id.emailTemplate).performClick()
        var paywall: FeaturePaywallDialogFragment? = null
        waitFor("the paywall") { (composer.supportFragmentManager.findFragmentByTag("feature_paywall_dialog") as? FeaturePaywallDialogFragment)?.also { paywall = it }?.view != null }
        val view = paywall!!.requireView()
        assertEquals(composer.getString(R.string.email_template_paywall_subheading), view.findViewById<TextView>(R.id.subtitle).text.toString())

        view.findViewById<View>(R.id.upgrade_button).performClick()
        var next: android.content.Intent? = null
        waitFor("the upgrade screen") { shadowOf(composer).nextStartedActivity?.also { next = it } != null }
        assertEquals(UpgradePlanActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.getBooleanExtra("triggered_from_paywall", false))
    }
}
