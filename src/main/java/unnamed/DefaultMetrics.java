/*
 * Returns Dp.fromRaw(0) for any dimension; the argument is ignored.
 */
package unnamed;

public final class DefaultMetrics {

    public static float getDefaultDimension(DimensionTypes.Dimension dimension) {
        return Dp.fromRaw(0);
    }
}
