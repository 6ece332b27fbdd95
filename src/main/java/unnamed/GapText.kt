/*
 * Edits a string through one gap buffer that covers a window of the text, so repeated edits near
 * the same spot do not rebuild the string. charAt, length and toString join three parts: text
 * before gapStart, the buffer's contents, and text from gapEnd on.
 */
package unnamed

class GapText(private var text: String) {
    private var gapBuffer: GapBuffer? = null
    /**
     * gapStart and gapEnd mark the range of text that the buffer stands in for, and both stay -1
     * while there is no buffer.
     */
    private var gapStart = -1
    private var gapEnd = -1

    fun charAt(index: Int): Char {
        val gapBuffer = gapBuffer
        return when {
            gapBuffer == null -> text[index]
            index < gapStart -> text[index]
            // Example: with gapStart 10, gapEnd 20 and buffer length 15, index 12 reads buffer
            // position 2, and index 30 reads text[30 - (10 + 15 - 20)] = text[25].
            index < gapStart + gapBuffer.length() -> gapBuffer.charAt(index - gapStart)
            else -> text[index - (gapStart + (gapBuffer.length() - gapEnd))]
        }
    }

    fun length(): Int {
        val gapBuffer = gapBuffer
        return if (gapBuffer == null) {
            text.length
        } else {
            text.length - (gapEnd - gapStart) + gapBuffer.length()
        }
    }

    fun replace(start: Int, end: Int, replacement: String) {
        require(start <= end) {
            "start index must be less than or equal to end index: $start > $end"
        }
        require(start >= 0) { "start must be non-negative, but was $start" }
        val gapBuffer = gapBuffer
        if (gapBuffer == null) {
            // The buffer holds at least 255 chars, or the replacement plus 128, with up to 64
            // chars of text copied in on each side of the edit.
            val bufferLength = Integer.max(255, replacement.length + 128)
            val chars = CharArray(bufferLength)
            // Near the ends of the text fewer chars are copied, so an edit starting at 10 copies
            // only 10 chars before it.
            val startGapLength = 64.coerceAtMost(start)
            val endGapLength = 64.coerceAtMost(text.length - end)
            TextCopy.copyRange(text, chars, 0, start - startGapLength, start)
            TextCopy.copyRange(text, chars, bufferLength - endGapLength, end, endGapLength + end)
            TextInsert.copyInto(replacement, chars, startGapLength)
            this.gapBuffer = GapBuffer(
                buffer = chars,
                start = startGapLength + replacement.length,
                end = bufferLength - endGapLength
            )
            gapStart = start - startGapLength
            gapEnd = end + endGapLength
            return
        }
        val actualStart = start - gapStart
        val actualEnd = end - gapStart
        // Offsets are shifted into buffer space, and only edits that fall inside the current
        // window are sent to the buffer.
        if (actualStart >= 0 && actualEnd <= gapBuffer.length()) {
            gapBuffer.replace(actualStart, actualEnd, replacement)
            return
        }
        // Any other edit flattens everything back into text and drops the buffer, and the
        // recursive call builds a new window around it.
        text = toString()
        this.gapBuffer = null
        gapStart = -1
        gapEnd = -1
        replace(start, end, replacement)
    }

    override fun toString(): String {
        val gapBuffer = gapBuffer
        if (gapBuffer == null) {
            return text
        }
        val builder = StringBuilder()
        builder.append(text, 0, gapStart)
        gapBuffer.appendTo(builder)
        return builder.append(this.text, gapEnd, this.text.length).toString()
    }

    companion object
}
