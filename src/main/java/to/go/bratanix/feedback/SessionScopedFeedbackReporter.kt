/*
 * Opens a bug report for the current session. When a mail component exists and its partner info
 * manager has a non-empty pending value, it records a report-bug event and opens that value as a
 * URL. Otherwise it launches the feedback activity through the given launcher, passing true.
 */
package to.go.bratanix.feedback

import android.app.Activity
import android.content.Intent
import to.go.bratanix.session.SessionsManager
import unnamed.LoggerFactory
import unnamed.Navigator
import androidx.activity.result.ActivityResultLauncher
import unnamed.SuiteEventManager

class SessionScopedFeedbackReporter(
    private val sessionsManager: SessionsManager,
    private val suiteEventManager: SuiteEventManager
) {

    companion object {
        private val LOG = LoggerFactory.getLogger(SessionScopedFeedbackReporter::class.java, "session-scoped-feedback-reporter")
    }

    fun reportBug(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        val component = sessionsManager.getCurrentMailComponent()
        // Stays true when there is no mail component or the URL is empty.
        var showFallback = true
        if (component != null) {
            val url = component.getPartnerInfoManager().getPendingValue()
            LOG.debug("Report bug url: $url")
            if (url.isNotEmpty()) {
                suiteEventManager.onReportBug()
                Navigator.openUrl(activity, url)
                showFallback = false
            }
        }

        if (showFallback) {
            launcher.launch(FeedbackActivity.createIntent(activity, true))
        }
    }
}
