/*
 * Supplies no classes: the static getClasses always returns the shared immutable empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EmptyClassList implements ClassListProvider {
    /**
     * @return an empty list
     */
    public static List<Class<?>> getClasses() {
        return Collections.emptyList();
    }
}
