/*
 * Formats a calendar date as a month label, a space and the year. The month label comes from a
 * caller-supplied array, which the constructor checks is non-null with at least twelve entries.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public class LabelFormatter implements DateLabelFormatter {

    public final CharSequence[] labels;

    public LabelFormatter(final CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(final CalendarDate pickerOption) {
        // getMonth is treated as 1-based: month 3 reads labels[2], and a month of 0 or above the
        // array length throws.
        return new SpannableStringBuilder()
                .append(labels[pickerOption.getMonth() - 1])
                .append(" ")
                .append(String.valueOf(pickerOption.getYear()));
    }
}
