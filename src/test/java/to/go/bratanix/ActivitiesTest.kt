package to.go.bratanix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import to.go.bratanix.calendar.CalendarEventDetailActivity
import to.go.bratanix.upgradePlan.UpgradePlanActivity
import unnamed.LoginRequest
import unnamed.injector

/**
 * Every activity of the manifest is made (created, started, resumed unless it finishes) with a plain intent or its own builder's,
 * first with nobody signed in, then with alice signed in through the app's region lookup, auth API and
 * SessionsManager: none of them may fail on a missing resource, a layout's view or anything else.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {
    @get:Rule val server = StandInBackend()

    private fun failures(): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        return activities.mapNotNull { info ->
            runCatching {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(info.name) as Class<Activity>
                val controller = Robolectric.buildActivity(type, intentFor(app, info.name)).create()
                // One that finishes in onCreate goes straight to onDestroy, as on a device.
                if (!controller.get().isFinishing) {
                    controller.start().postCreate(null).resume().visible()
                    shadowOf(Looper.getMainLooper()).idle()
                    controller.pause().stop()
                }
                controller.destroy()
            }.exceptionOrNull()?.let { "${info.name}: ${it.stackTraceToString().lines().filter { l -> "\tat " !in l || "to.go" in l || "unnamed" in l }.take(20).joinToString("\n")}" }
        }
    }

    /** The screens that need extras get them from their own intent builders, as their callers do. */
    private fun intentFor(app: Context, name: String): Intent = when (name) {
        AdvancedTrackingDetailActivity::class.java.name -> AdvancedTrackingDetailActivity.createIntent(app, "1", "Hello")
        UpgradePlanActivity::class.java.name -> UpgradePlanActivity.createIntentForSource(app, "settings", false, false)
        CalendarEventDetailActivity::class.java.name -> CalendarEventDetailActivity.buildIntent(app, "event-1", "calendar-1", 0L)
        else -> Intent().setClassName(app, name)
    }

    @Test
    fun everyActivityIsMadeSignedOutAndSignedIn() {
        // The autostart screen is opened only on a Xiaomi phone (the only helper with a button label).
        ShadowBuild.setManufacturer("Xiaomi")
        val signedOut = failures()
        val graph = RuntimeEnvironment.getApplication().injector().repository
        val region = graph.regionComponentRepository().fetchRegionComponents(EMAIL).blockingGet()
        val session = region.labelRepository.login(LoginRequest(EMAIL, "alice-pass-1")).blockingFirst()
        graph.sessionsManager.createMailSession(EMAIL, session, region.dataModuleHolder)
        assertEquals("", (signedOut.map { "signed out: $it" } + failures()).joinToString("\n\n"))
    }

    private companion object {
        const val EMAIL = "alice@example.test"
    }
}
