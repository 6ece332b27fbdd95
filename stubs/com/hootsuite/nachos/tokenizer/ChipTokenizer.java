// Stand-in for Nachos (com.hootsuite.android:nachos), the chip text field: called members only.
package com.hootsuite.nachos.tokenizer;

import android.text.Spanned;
import android.util.Pair;
import com.hootsuite.nachos.chip.Chip;
import java.util.List;

/** Finds tokens (text not yet in a chip) and chips, and turns a token into a chip. */
public interface ChipTokenizer {
    /** The start and end of every token in {@code text}, in order. */
    List<Pair<Integer, Integer>> findAllTokens(CharSequence text);

    /** {@code text} as a chip standing for {@code data}, with the space that ends it. */
    CharSequence terminateToken(CharSequence text, Object data);

    /** The chips between {@code start} and {@code end}, in order. */
    Chip[] findAllChips(int start, int end, Spanned text);
}
