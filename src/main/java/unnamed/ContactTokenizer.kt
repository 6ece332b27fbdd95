package unnamed

import android.content.Context
import com.hootsuite.nachos.tokenizer.ChipCreator

/** Turns a typed or picked recipient into a [ContactChipSpan]. */
class ContactTokenizer : ChipCreator<ContactChipSpan> {
    override fun createChip(context: Context, text: CharSequence, data: Any?): ContactChipSpan =
        ContactChipSpan(context, text, null, data)
}
