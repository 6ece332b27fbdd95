/*
 * Returns zero Dp spacing for any horizontal arrangement and ignores its argument.
 */
package unnamed;

public final class FloatDefaults {
    public static float getSpacing(Arrangement.Horizontal horizontal) {
        return Dp.of(0);
    }
}
