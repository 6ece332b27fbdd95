/*
 * Formats a day of the week as its short display name in the JVM default locale, which is read
 * again on every call.
 */
package unnamed;

import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

public final class DayOfWeekShortFormatter implements DayOfWeekFormatter {

    @Override
    public CharSequence getShortDayName(DayOfWeek dayOfWeek) {
        return dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }
}
