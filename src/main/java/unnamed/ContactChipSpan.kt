package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import com.hootsuite.nachos.chip.ChipSpan

/** A recipient chip in a ContactsCompletionView: the address it stands for, with the picked contact as its data. */
class ContactChipSpan(context: Context, text: CharSequence, icon: Drawable?, data: Any?) :
    ChipSpan(context, text, icon, data)
