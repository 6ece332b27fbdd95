package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

object ScheduledExecutorCompat {

    /**
     * Looked up by reflection once. It is null when the lookup throws, and every call then returns
     * false.
     */
    private val setRemoveOnCancelPolicyMethod = try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType
        )
    } catch (t: Throwable) {
        null
    }

    /**
     * Sets the remove on cancel policy for this executor if it is a [ScheduledThreadPoolExecutor].
     *
     * @return true if the policy was successfully set, false otherwise.
     */
    fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean = try {
        if (executor !is ScheduledThreadPoolExecutor) {
            false
        } else {
            val method = setRemoveOnCancelPolicyMethod ?: return false
            // With the policy on, cancelled tasks leave the work queue at once instead of staying
            // until their delay ends.
            method.invoke(executor, true)
            true
        }
    } catch (t: Throwable) {
        false
    }
}
