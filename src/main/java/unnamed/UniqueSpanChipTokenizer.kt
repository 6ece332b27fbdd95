package unnamed

import android.content.Context
import android.text.Spanned
import android.util.Pair
import com.hootsuite.nachos.chip.Chip
import com.hootsuite.nachos.tokenizer.ChipCreator
import com.hootsuite.nachos.tokenizer.SpanChipTokenizer
import java.util.Locale

/**
 * A chip tokenizer that keeps each recipient once: a token whose text (ignoring case and blanks) is
 * already a chip in the field turns into nothing instead of a second chip.
 */
class UniqueSpanChipTokenizer<C : Chip>(context: Context, chipCreator: ChipCreator<C>, chipClass: Class<C>) :
    SpanChipTokenizer<C>(context, chipCreator, chipClass) {

    /** The values of the chips in the field, as last seen by [findAllTokens], and those chipped since. */
    private val chipValues = mutableSetOf<String>()

    override fun findAllTokens(text: CharSequence): List<Pair<Int, Int>> {
        // The field asks for its tokens before it chips any of them, so this sees chips the user deleted too.
        if (text is Spanned) {
            chipValues.clear()
            findAllChips(0, text.length, text).mapTo(chipValues) { key(it.text) }
        }
        return super.findAllTokens(text)
    }

    override fun terminateToken(text: CharSequence, data: Any?): CharSequence =
        if (chipValues.add(key(text))) super.terminateToken(text, data) else ""

    /** Forgets the chips seen, before the field's text is replaced by a new set of chips. */
    fun reset() {
        chipValues.clear()
    }

    private fun key(text: CharSequence): String = text.toString().trim().lowercase(Locale.ROOT)
}
