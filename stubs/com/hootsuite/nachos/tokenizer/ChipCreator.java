// Stand-in for Nachos (com.hootsuite.android:nachos), the chip text field: called members only.
package com.hootsuite.nachos.tokenizer;

import android.content.Context;
import com.hootsuite.nachos.chip.Chip;

/** Makes the chip for a token's text and the object it stands for (null when only typed). */
public interface ChipCreator<C extends Chip> {
    C createChip(Context context, CharSequence text, Object data);
}
