/*
 * Accepts an activity to check but performs no work on it.
 */
package unnamed

import android.app.Activity

object ActivityGuard {
    fun checkActivity(activity: Activity) {
        // No-op.
    }
}
