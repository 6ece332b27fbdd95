/*
 * Builds a ComponentSpec for ComponentMarker from a fresh anonymous marker instance on every call.
 */
package unnamed;

public class KeyProviders {
    public static ComponentSpec<?> typeKey() {
        return ComponentSpec.of(new ComponentMarker() {
        }, ComponentMarker.class);
    }
}
