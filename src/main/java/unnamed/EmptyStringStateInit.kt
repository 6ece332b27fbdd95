/*
 * Supplies a new MutableState holding an empty string on each call, so sharing the one INSTANCE
 * never shares state between callers.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class EmptyStringStateInit : () -> MutableState<String> {

    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyStringStateInit()
    }
}
