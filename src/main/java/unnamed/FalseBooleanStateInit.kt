/*
 * Supplies a new MutableState holding false on each call, so sharing the one INSTANCE never shares
 * state between callers.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class FalseBooleanStateInit : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }

    companion object {
        @JvmField
        val INSTANCE = FalseBooleanStateInit()
    }
}
