package unnamed

import android.content.Context

/**
 * A simple wrapper around [WorkStoreHelper].
 *
 * This class is used to store work state, such as the last executed time and the frequency in which
 * a work should be executed.
 */
class WorkStore(
    context: Context,
    prefix: String,
) {

    /**
     * Keys are the work name plus a _frequency or _last_executed suffix.
     */
    private val store = WorkStoreHelper(context, prefix)

    fun getFrequency(workName: String): Long {
        // -1 means no frequency has been stored for this work.
        return store.getLong("${workName}_frequency", -1L)
    }

    fun getLastExecuted(workName: String): Long {
        return store.getLong("${workName}_last_executed")
    }

    fun setFrequency(workName: String, frequency: Long) {
        return store.putLong("${workName}_frequency", frequency)
    }

    fun setLastExecuted(workName: String, lastExecuted: Long) {
        return store.putLong("${workName}_last_executed", lastExecuted)
    }

    companion object
}
