/*
 * Immutable multimap whose values for each key are held as sorted sets. The builder can order
 * entries by key; fromEntries then turns each value collection into a sorted set with the value
 * comparator, drops keys whose set is empty and counts the total values. The same comparator picks
 * the empty set kept in emptyValueSet.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

public class ImmutableSortedSetMultimap<K, V> extends ImmutableMultimap<K, V> implements Serializable2 {
    /**
     * Empty set ordered by the value comparator, or by natural order when it is null. It is
     * transient, so it is not serialized.
     */
    public final transient ImmutableSortedSet<V> emptyValueSet;

    public static final class Builder<K, V> extends ImmutableMultimap.Builder<K, V> {
        public ImmutableSortedSetMultimap<K, V> build() {
            Collection entrySet = this.builderMap.entrySet();
            Comparator<? super K> comparator = this.keyComparator;
            // Entries are ordered by key only when a key comparator is set
            if (comparator != null) {
                entrySet = Ordering.from(comparator).onKeys().sortedCopy(entrySet);
            }
            return ImmutableSortedSetMultimap.fromEntries(entrySet, this.valueComparator);
        }
    }

    public ImmutableSortedSetMultimap(ImmutableMap<K, ImmutableSortedSet<V>> immutableMap, int i, Comparator<? super V> comparator) {
        super(immutableMap, i);
        this.emptyValueSet = valueSetFor(comparator);
    }

    public static <V> ImmutableSortedSet<V> valueSetFor(Comparator<? super V> comparator) {
        return comparator == null ? ImmutableSortedSet.of() : RegularImmutableSortedSet.emptySet(comparator);
    }

    public static <K, V> ImmutableSortedSetMultimap<K, V> fromEntries(Collection<? extends Map.Entry<? extends K, ? extends Collection<? extends V>>> collection, Comparator<? super V> comparator) {
        // An empty input returns the shared empty instance instead of building a new map.
        if (collection.isEmpty()) {
            return empty();
        }
        // Sized to the entry count, which is an upper bound because keys with no values are
        // skipped below.
        ImmutableMap.Builder builder = new ImmutableMap.Builder(collection.size());
        int i = 0;
        for (Map.Entry<? extends K, ? extends Collection<? extends V>> entry : collection) {
            K key = entry.getKey();
            Collection collection2 = (Collection) entry.getValue();
            ImmutableSortedSet immutableSortedSet = copyOfValues(comparator, collection2);
            // Example with a null comparator: a→[3,1,3] becomes {1,3} and adds 2 to i, while b→[]
            // is skipped, so the result has one key and size 2. Duplicates count once.
            if (!immutableSortedSet.isEmpty()) {
                builder.put(key, immutableSortedSet);
                i += immutableSortedSet.size();
            }
        }
        // i is the total number of values across all keys and is passed to the superclass as the
        // multimap size.
        return new ImmutableSortedSetMultimap(builder.build(), i, comparator);
    }

    public static <K, V> ImmutableSortedSetMultimap<K, V> empty() {
        return (ImmutableSortedSetMultimap<K, V>) _ImmutableSortedSetMultimap_Factory.INSTANCE;
    }

    public static <V> ImmutableSortedSet<V> copyOfValues(Comparator<? super V> comparator, Collection<? extends V> collection) {
        // A null comparator falls back to natural ordering, so the values must then be mutually
        // Comparable.
        return comparator == null ? ImmutableSortedSet.copyOf(collection) : RegularImmutableSortedSet.copyOf(comparator, collection);
    }
}
