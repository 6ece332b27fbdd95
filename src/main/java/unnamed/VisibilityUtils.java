/*
 * Picks one descriptor of highest visibility as ranked by wy2.d, scanning in the collection's
 * iteration order.
 */
package unnamed;

import java.util.Collection;

public final class VisibilityUtils {
    public static final l01 selectMostVisible(Collection<? extends l01> descriptors) {
        mi5.g(descriptors, "descriptors");
        descriptors.isEmpty();
        l01 max = null;
        for (l01 descriptor : descriptors) {
            if (max != null) {
                Integer comparison = wy2.d(max.getVisibility(), descriptor.getVisibility());
                // max is replaced only on a negative result. A null or non-negative result keeps
                // the earlier descriptor, so on ties the first one seen wins.
                if (comparison == null || comparison.intValue() >= 0) {
                    continue;
                }
            }
            max = descriptor;
        }
        // With an empty collection, max is still null when it reaches this call.
        mi5.d(max);
        return max;
    }
}
