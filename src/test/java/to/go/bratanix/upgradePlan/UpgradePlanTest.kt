package to.go.bratanix.upgradePlan

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import email.titan.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import to.go.bratanix.StandInBackend
import to.go.bratanix.feature_settings.FeatureSettingsService
import to.go.bratanix.signInAsAlice
import unnamed.injector

/**
 * The upgrade screen on alice's free plan: Upgrade sends her to the plan's page in the browser, and once
 * the backend has her on the bought plan, the refreshed settings turn the screen to its thank-you.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradePlanTest {
    @get:Rule val server = StandInBackend()

    /** Fetches the plan as the settings worker does, and waits until it is stored and handed out. */
    private fun FeatureSettingsService.refresh() {
        val refreshed = refreshObservable.firstOrError().test()
        fetchSettings().subscribe()
        refreshed.await().assertComplete()
    }

    @Test
    fun upgradeOpensThePlanPageAndTheBoughtPlanShowsAsDone() {
        signInAsAlice()
        val app = RuntimeEnvironment.getApplication()
        val settings = app.injector().dispatcher!!.getFeatureSettingsService()
        settings.refresh()
        val screen = Robolectric.buildActivity(
            UpgradePlanActivity::class.java, UpgradePlanActivity.createIntentForSource(app, "mobile_jumplist", false, false),
        ).setup().get()

        screen.findViewById<View>(R.id.upgrade_section).findViewById<View>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val browser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("${server.url}/billing/plans/pro", browser.data.toString().substringBefore('?'))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.dismiss_section).visibility)

        server.state.setPlan("alice@example.test", "pro")
        settings.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        val done = screen.findViewById<View>(R.id.close_section)
        assertEquals(View.VISIBLE, done.visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.upgrade_section).visibility)
        assertEquals(app.getString(R.string.thank_you_for_upgrading_to, "Pro"), done.findViewById<TextView>(R.id.title).text.toString())
    }
}
