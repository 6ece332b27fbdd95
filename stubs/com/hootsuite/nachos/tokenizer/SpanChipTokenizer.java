// Stand-in for Nachos (com.hootsuite.android:nachos), the chip text field: called members only.
package com.hootsuite.nachos.tokenizer;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;
import com.hootsuite.nachos.chip.Chip;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps each chip as a span of class {@code C} over its text and the space after it; a token is a
 * run of text outside chips that holds more than blanks.
 */
public class SpanChipTokenizer<C extends Chip> implements ChipTokenizer {
    private final Context context;
    private final ChipCreator<C> chipCreator;
    private final Class<C> chipClass;

    public SpanChipTokenizer(Context context, ChipCreator<C> chipCreator, Class<C> chipClass) {
        this.context = context;
        this.chipCreator = chipCreator;
        this.chipClass = chipClass;
    }

    @Override
    public List<Pair<Integer, Integer>> findAllTokens(CharSequence text) {
        List<Pair<Integer, Integer>> tokens = new ArrayList<>();
        int position = 0;
        List<Integer[]> chips = new ArrayList<>();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (C chip : sortedChips(0, text.length(), spanned)) {
                chips.add(new Integer[] {spanned.getSpanStart(chip), spanned.getSpanEnd(chip)});
            }
        }
        chips.add(new Integer[] {text.length(), text.length()});
        for (Integer[] chip : chips) {
            int start = position;
            while (start < chip[0] && Character.isWhitespace(text.charAt(start))) {
                start++;
            }
            if (start < chip[0]) {
                tokens.add(new Pair<>(start, chip[0]));
            }
            position = Math.max(position, chip[1]);
        }
        return tokens;
    }

    @Override
    public CharSequence terminateToken(CharSequence text, Object data) {
        String trimmed = text.toString().trim();
        SpannableString chipText = new SpannableString(trimmed + " ");
        chipText.setSpan(chipCreator.createChip(context, trimmed, data), 0, chipText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return chipText;
    }

    @Override
    public Chip[] findAllChips(int start, int end, Spanned text) {
        return sortedChips(start, end, text).toArray(new Chip[0]);
    }

    private List<C> sortedChips(int start, int end, Spanned text) {
        List<C> chips = new ArrayList<>(Arrays.asList(text.getSpans(start, end, chipClass)));
        chips.sort((a, b) -> Integer.compare(text.getSpanStart(a), text.getSpanStart(b)));
        return chips;
    }
}
