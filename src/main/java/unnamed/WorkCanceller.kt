package unnamed

import android.content.Context
import androidx.work.WorkManager
import java.util.UUID

/**
 * Cancels background work of the app: all the work of one owner (by the key that [WorkQueue]
 * tags it with), or one piece by its id.
 */
class WorkCanceller private constructor(private val workManager: WorkManager) {
    fun cancelForKey(key: String) {
        workManager.cancelAllWorkByTag(key)
    }

    fun cancelWork(id: UUID) {
        workManager.cancelWorkById(id)
    }

    /** Gives the canceller over the app's WorkManager. */
    class Source internal constructor() {
        fun get(context: Context) = WorkCanceller(WorkManager.getInstance(context))
    }

    companion object {
        val instance = Source()
    }
}
