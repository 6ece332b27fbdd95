/*
 * Signals a dependency cycle, keeping the list of components in the cycle and printing them in the
 * message through Arrays.toString.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {
    public final List<ComponentSpec<?>> cycle;

    public DependencyCycleException(List<ComponentSpec<?>> cycle) {
        super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
        this.cycle = cycle;
    }
}
