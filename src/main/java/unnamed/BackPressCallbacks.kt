package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.addCallback

/**
 * Lets an activity decide each back press: a check added here runs on back, and only when it
 * answers true does the press go on to its usual handling (finishing the activity).
 */
class BackPressCallbacks private constructor(private val activity: ComponentActivity) {

    fun add(allowBack: () -> Boolean) {
        activity.onBackPressedDispatcher.addCallback(activity) {
            if (allowBack()) {
                // Let the press through once, to the handlers below this one.
                isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    companion object {
        fun forActivity(activity: ComponentActivity) = BackPressCallbacks(activity)
    }
}
