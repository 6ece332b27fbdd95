/*
 * Single-method predicate that reports whether the given object matches.
 */
package unnamed;

public interface Matcher2 {
    boolean matches(Object matchable);
}
