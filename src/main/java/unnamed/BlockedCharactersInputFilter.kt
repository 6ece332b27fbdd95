package unnamed

import android.text.InputFilter
import android.text.Spanned

/** Drops the [blocked] characters from what is typed or pasted; the rest of the input stays. */
class BlockedCharactersInputFilter(private vararg val blocked: Char) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = source.subSequence(start, end).filterNot { it in blocked }
        // null keeps the input as it is.
        return if (kept.length == end - start) null else kept
    }
}
