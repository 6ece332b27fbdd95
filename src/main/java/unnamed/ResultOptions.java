/*
 * Returns the context key held statically on Key.
 */
package unnamed;

public final class ResultOptions {
    public static CoroutineContext.ContextKey getOption(Key data) {
        CoroutineContext.ContextKey key = Key.contextKey;
        return key;
    }

}
