/*
 * Provides an initialize hook that does nothing when called.
 */
package unnamed;

public final class EmptyInitializer {
	public static void initialize() {
	}
}
