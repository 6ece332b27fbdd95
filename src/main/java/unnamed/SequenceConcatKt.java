/*
 * Returns the other argument unchanged when first or second is empty. Otherwise it wraps both in a
 * new tr1.
 */
package unnamed;

public final class SequenceConcatKt {
    public static final sr concat(sr first, sr second) {
        mi5.g(first, "first");
        mi5.g(second, "second");
        if (first.isEmpty()) {
            return second;
        }
        return second.isEmpty() ? first : new tr1(first, second);
    }
}
