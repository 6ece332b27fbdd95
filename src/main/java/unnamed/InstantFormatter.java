/*
 * Formats instants as compact UTC timestamps with one shared formatter.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public final class InstantFormatter {

    /**
     * Gives fourteen digits from year to second with no separators; the UTC zone is required
     * because an Instant carries no zone of its own.
     */
    public static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC);

    public static String format(Instant instant) {
        return formatter.format(instant);
    }
}
