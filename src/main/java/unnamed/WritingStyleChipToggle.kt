package unnamed

import androidx.compose.runtime.MutableState

class WritingStyleChipToggle(val style: Tone, val selected: MutableState<Tone?>) : () -> Unit {

    // Selecting the already selected style clears the selection
    override fun invoke() {
        val current = readTone(selected)
        // A null selection never matches style, so the first tap selects it.
        writeTone(selected, if (current === style) null else style)
    }
}
