package unnamed

import android.app.Activity
import android.content.Intent
import to.go.bratanix.login.LoginActivity

private val logger = LoggerFactory.getLogger("missing-component")

/**
 * [activity] asked for the signed-in session's graph and there is none: nobody is signed in, or
 * the session is gone. The user is sent to sign in, which then stands alone in the task, and
 * [activity] finishes. An activity that is already finishing was sent there before.
 */
fun reportMissingComponent(activity: Activity) {
    if (activity.isFinishing) return
    logger.warn("No session component for ${activity.javaClass.simpleName}, opening sign-in")
    activity.startHomeWithLogin(false, Intent(activity, LoginActivity::class.java))
    activity.finish()
}
