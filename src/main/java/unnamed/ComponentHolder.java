/*
 * Mutable pair of a component and its initialization completion source; both public fields start
 * null until assigned.
 */
package unnamed;

public final class ComponentHolder {
    public Component<?> component;

    public TaskCompletionSource<Object> initialized;

    public final Component<?> getComponent() {
        return component;
    }

    public final TaskCompletionSource<Object> getInitialized() {
        return initialized;
    }
}
