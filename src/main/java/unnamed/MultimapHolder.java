/*
 * Holds a supplier of an empty ImmutableSortedSetMultimap, wrapped by LazySuppliers.memoize.
 */
package unnamed;

public final class MultimapHolder {
    public static final Supplier<ImmutableSortedSetMultimap<String, String>> multimapSupplier = LazySuppliers.memoize(() -> new ImmutableSortedSetMultimap.Builder<>().build());
}
