package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether the composer shows the signature-designer nudge: at most [MAX_NUDGES] times, and not
 * again within [NUDGE_INTERVAL_MS] of the last one (counted in SignatureNudgeStore).
 */
class SignatureDesignerUseCase(
    private val nudgeStore: SignatureNudgeStore,
    private val clock: () -> Long = System::currentTimeMillis,
) {
    suspend fun shouldShowNudge(): Boolean = withContext(Dispatchers.IO) {
        nudgeStore.noOfNudgesShown < MAX_NUDGES && clock() - nudgeStore.nudgeLastShown >= NUDGE_INTERVAL_MS
    }

    suspend fun markNudgeShown() = withContext(Dispatchers.IO) {
        nudgeStore.nudgeLastShown = clock()
        nudgeStore.noOfNudgesShown = nudgeStore.noOfNudgesShown + 1
    }

    private companion object {
        const val MAX_NUDGES = 3
        val NUDGE_INTERVAL_MS = TimeUnit.DAYS.toMillis(7)
    }
}
