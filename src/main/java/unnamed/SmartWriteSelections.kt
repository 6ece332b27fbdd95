package unnamed

import androidx.compose.runtime.MutableState

// Reads and writes of the Smart Write screen's style selections (ToneOptionToggle,
// WritingStyleChipToggle, WritingStyleChipRow).

fun readTone(selected: MutableState<Tone?>): Tone? = selected.value

fun writeTone(selected: MutableState<Tone?>, tone: Tone?) {
    selected.value = tone
}

fun readLength(selected: MutableState<WritingLength?>): WritingLength? = selected.value

fun writeLength(selected: MutableState<WritingLength?>, length: WritingLength?) {
    selected.value = length
}
