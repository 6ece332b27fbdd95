package unnamed

import androidx.compose.runtime.MutableState

class ToneOptionToggle(val length: WritingLength, val selected: MutableState<WritingLength?>) : () -> Unit {

    // Selecting the already selected length clears the selection
    override fun invoke() {
        val current = readLength(selected)
        // A null selection never matches length, so the first tap selects it.
        writeLength(selected, if (current === length) null else length)
    }
}
