package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether the app is in the foreground, as the app reports it to the calendar SDK
 * (CalendarFragmentViewModel, from BackgroundMonitor); DeltaService syncs while it is. Background
 * until the first report.
 */
object AppLifecycle {
    enum class State { FOREGROUND, BACKGROUND }

    private val state = MutableStateFlow(State.BACKGROUND)

    fun onStateChanged(newState: State) {
        state.value = newState
    }

    /** The state now and each change after it. */
    fun observeState(): Flow<State> = state

    fun isForeground(): Boolean = state.value == State.FOREGROUND
}
