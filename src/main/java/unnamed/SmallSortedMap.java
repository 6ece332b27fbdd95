package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sorted map that keeps up to {@code arraySize} entries in a sorted list and the remaining entries
 * in an overflow map.
 */
public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
  /**
   * Creates a map that wraps the list values of flagged keys in unmodifiable lists when it is made
   * immutable.
   */
  public static <FieldDescriptorType extends aw3.b<FieldDescriptorType>>
      SmallSortedMap<FieldDescriptorType, Object> newFieldMap(int arraySize) {
    // Keys whose r() is true must map to List values, or the cast below throws ClassCastException.
    return new SmallSortedMap<FieldDescriptorType, Object>(arraySize) {
      @Override
      public void makeImmutable() {
        if (!isImmutable()) {
          // Wrap the list values in unmodifiable lists before the map becomes unmodifiable.
          for (int i = 0; i < getArrayEntryCount(); i++) {
            final Map.Entry<FieldDescriptorType, Object> entry = getArrayEntry(i);
            if (entry.getKey().r()) {
              entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
            }
          }
          for (final Map.Entry<FieldDescriptorType, Object> entry : getOverflowEntries()) {
            if (entry.getKey().r()) {
              entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
            }
          }
        }
        // Must come last. Afterwards setValue on array entries throws
        // UnsupportedOperationException, and overflow entries sit behind an unmodifiable map.
        super.makeImmutable();
      }
    };
  }

  /**
   * At most this many entries stay in entryList. The list is sorted ascending, and each of its
   * keys is smaller than every overflow key.
   */
  public final int arraySize;
  public List<SmallSortedMap<K, V>.Entry> entryList;
  public Map<K, V> overflowMap;
  public boolean immutable;
  public volatile EntrySet lazyEntrySet;

  public SmallSortedMap(int arraySize) {
    this.arraySize = arraySize;
    // Both start as shared empty collections and are swapped for an ArrayList and a TreeMap on the
    // first insert that needs them.
    this.entryList = Collections.emptyList();
    this.overflowMap = Collections.emptyMap();
  }

  /** Make this map immutable from this point forward. */
  public void makeImmutable() {
    if (!immutable) {
      // Only the overflow map is wrapped. The entry list stays as is, and every mutator checks
      // ensureMutable instead.
      overflowMap =
          overflowMap.isEmpty() ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(overflowMap);
      immutable = true;
    }
  }

  /** @return Whether makeImmutable() has been called on this map. */
  public boolean isImmutable() {
    return immutable;
  }

  /**
   * @return The number of entries in the entry array.
   */
  public int getArrayEntryCount() {
    return entryList.size();
  }

  /** @return The array entry at the given {@code index}. */
  public Map.Entry<K, V> getArrayEntry(int index) {
    return entryList.get(index);
  }

  /** @return An iterable over the overflow entries. */
  public Iterable<Map.Entry<K, V>> getOverflowEntries() {
    return overflowMap.isEmpty()
        ? EmptyIterables.<Map.Entry<K, V>>emptyIterable()
        : overflowMap.entrySet();
  }

  @Override
  public int size() {
    return entryList.size() + overflowMap.size();
  }

  /**
   * The implementation throws a ClassCastException if o is not an object of type K.
   */
  @Override
  public boolean containsKey(Object o) {
    @SuppressWarnings("unchecked")
    final Comparable<K> key = (Comparable<K>) o;
    return binarySearchInArray((K) key) >= 0 || overflowMap.containsKey(key);
  }

  /**
   * The implementation throws a ClassCastException if o is not an object of type K.
   */
  @Override
  public V get(Object o) {
    @SuppressWarnings("unchecked")
    final Comparable<K> key = (Comparable<K>) o;
    final int index = binarySearchInArray((K) key);
    if (index >= 0) {
      return entryList.get(index).getValue();
    }
    return overflowMap.get(key);
  }

  @Override
  public V put(K key, V value) {
    ensureMutable();
    final int index = binarySearchInArray(key);
    if (index >= 0) {
      // Replace existing array entry.
      return entryList.get(index).setValue(value);
    }
    prepareEntryList();
    // Decodes the search result. For example, index -3 gives insertion point 2.
    final int insertionPoint = -(index + 1);
    // This only happens when the list is full and the key is larger than every list key.
    if (insertionPoint >= arraySize) {
      // Put directly in overflow.
      return ensureOverflowMap().put(key, value);
    }
    // Insert a new array entry at insertionPoint and shift the last array entry into the overflow if needed.
    if (entryList.size() == arraySize) {
      // The largest list key is smaller than all overflow keys, so moving it keeps the ordering.
      // Example: with arraySize 2 and list [1, 3], put(2) gives list [1, 2] and moves 3 to the
      // overflow.
      final SmallSortedMap<K, V>.Entry lastEntryInArray = entryList.remove(arraySize - 1);
      ensureOverflowMap().put(lastEntryInArray.getKey(), lastEntryInArray.getValue());
    }
    entryList.add(insertionPoint, new Entry(key, value));
    return null;
  }

  @Override
  public void clear() {
    ensureMutable();
    // Skipped when empty, so the shared empty collections are never touched.
    if (!entryList.isEmpty()) {
      entryList.clear();
    }
    if (!overflowMap.isEmpty()) {
      overflowMap.clear();
    }
  }

  /**
   * The implementation throws a ClassCastException if o is not an object of type K.
   */
  @Override
  public V remove(Object o) {
    ensureMutable();
    @SuppressWarnings("unchecked")
    final Comparable<K> key = (Comparable<K>) o;
    final int index = binarySearchInArray((K) key);
    if (index >= 0) {
      return removeArrayEntryAt(index);
    }
    if (overflowMap.isEmpty()) {
      return null;
    }
    return overflowMap.remove(key);
  }

  /**
   * Gets a cached entry set or creates one if necessary.
   */
  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    // Not synchronized. Two threads may each create one, but both are views of the same map.
    if (lazyEntrySet == null) {
      lazyEntrySet = new EntrySet();
    }
    return lazyEntrySet;
  }

  /**
   * Throws an {@link UnsupportedOperationException} if {@link #makeImmutable} has been called.
   */
  public final void ensureMutable() {
    if (immutable) {
      throw new UnsupportedOperationException();
    }
  }

  // Returns the index of the key in the entry list, or -(insertion point + 1) if it is absent.
  public final int binarySearchInArray(final K key) {
    int left = 0;
    int right = entryList.size() - 1;

    // Check the last entry first.
    if (right >= 0) {
      // Checking the last entry first means keys added in ascending order cost one comparison
      // each.
      int cmp = key.compareTo(entryList.get(right).getKey());
      if (cmp > 0) {
        return -(right + 2); // Insert point is after "right".
      } else if (cmp == 0) {
        return right;
      }
    }

    while (left <= right) {
      int mid = (left + right) / 2;
      final int cmp = key.compareTo(entryList.get(mid).getKey());
      if (cmp < 0) {
        right = mid - 1;
      } else if (cmp > 0) {
        left = mid + 1;
      } else {
        return mid;
      }
    }
    // Example: for keys [10, 20, 30], key 25 ends with left = 2 and returns -3, and key 40 returns
    // -4 from the check above.
    return -(left + 1);
  }

  /** Lazily creates the entry list. */
  public final void prepareEntryList() {
    ensureMutable();
    // The instanceof test tells the shared empty list apart from an emptied ArrayList, so the
    // ArrayList is allocated only once.
    if (entryList.isEmpty() && !(entryList instanceof ArrayList)) {
      entryList = new ArrayList<SmallSortedMap<K, V>.Entry>(arraySize);
    }
  }

  /**
   * Lazily creates the overflow map.
   */
  public final SortedMap<K, V> ensureOverflowMap() {
    ensureMutable();
    if (overflowMap.isEmpty() && !(overflowMap instanceof TreeMap)) {
      overflowMap = new TreeMap<K, V>();
    }
    // The cast holds because a mutable map's overflow is either replaced above or is already the
    // TreeMap.
    return (SortedMap<K, V>) overflowMap;
  }

  /**
   * Removes the entry at the given {@code index} in entryList. Also moves the first overflow entry
   * into entryList if the overflow map is not empty.
   */
  public final V removeArrayEntryAt(final int index) {
    ensureMutable();
    final V removed = entryList.remove(index).getValue();
    // The smallest overflow key (TreeMap iterates in ascending order) is appended, which keeps the
    // list full and still sorted. Example: with list [1, 2], overflow {3, 4}, removing 1 gives
    // list [2, 3] and overflow {4}.
    if (!overflowMap.isEmpty()) {
      final Iterator<Map.Entry<K, V>> iterator = ensureOverflowMap().entrySet().iterator();
      entryList.add(new Entry(iterator.next()));
      iterator.remove();
    }
    return removed;
  }

  /** Map entry stored in the entry list. */
  public class Entry implements Comparable<SmallSortedMap<K, V>.Entry>, Map.Entry<K, V> {
    public final K key;
    public V value;

    public Entry(Map.Entry<K, V> copy) {
      this(copy.getKey(), copy.getValue());
    }

    public Entry(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public V getValue() {
      return value;
    }

    @Override
    public int compareTo(SmallSortedMap<K, V>.Entry other) {
      return getKey().compareTo(other.getKey());
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
      // Equal to any Map.Entry with equal key and value. hashCode below follows the same Map.Entry
      // rule.
      return objectsEqual(key, other.getKey()) && objectsEqual(value, other.getValue());
    }

    @Override
    public int hashCode() {
      return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public V setValue(V newValue) {
      // Goes through the owning map's check, so entries cannot change after makeImmutable.
      ensureMutableOf(SmallSortedMap.this);
      final V oldValue = value;
      value = newValue;
      return oldValue;
    }

    @Override
    public String toString() {
      final String keyString = String.valueOf(key);
      final String valueString = String.valueOf(value);
      return new StringBuilder(1 + keyString.length() + valueString.length()).append(keyString).append("=").append(valueString).toString();
    }

    /** Compares two objects for equality. */
    public final boolean objectsEqual(Object a, Object b) {
      return a == null ? b == null : a.equals(b);
    }
  }

  /**
   * Iterator implementation that switches from the entries list and the overflow list seamlessly.
   */
  public class MergedIterator implements Iterator<Map.Entry<K, V>> {
    public int pos;
    public Iterator<Map.Entry<K, V>> lazyOverflowIterator;
    /** Lazily creates the overflow iterator. */
    public final Iterator<Map.Entry<K, V>> getOverflowIterator() {
      if (lazyOverflowIterator == null) {
        lazyOverflowIterator = getOverflowMap(SmallSortedMap.this).entrySet().iterator();
      }
      return lazyOverflowIterator;
    }

    public boolean canRemove;

    public MergedIterator() {
      // Starts before index 0, so the first next() reads entry 0.
      pos = -1;
    }

    @Override
    public boolean hasNext() {
      return (pos + 1) < getEntryList(SmallSortedMap.this).size()
        || getOverflowIterator().hasNext();
    }

    @Override
    public Map.Entry<K, V> next() {
      canRemove = true;
      pos++;
      // List entries come before overflow entries, so iteration is in ascending key order.
      if (pos < getEntryList(SmallSortedMap.this).size()) {
        return (Map.Entry<K, V>) getEntryList(SmallSortedMap.this).get(pos);
      }
      return getOverflowIterator().next();
    }

    @Override
    public void remove() {
      if (!canRemove) {
        throw new IllegalStateException("remove() was called before next()");
      }
      canRemove = false;
      ensureMutableOf(SmallSortedMap.this);

      if (pos < getEntryList(SmallSortedMap.this).size()) {
        // Post-decrement: removal shifts later entries left and may append an overflow entry, so
        // the next next() must read the same pos again.
        removeEntryAt(SmallSortedMap.this, pos--);
      } else {
        getOverflowIterator().remove();
      }
    }
  }

  /** Shared empty iterator and iterable. */
  public static class EmptyIterables {
    public static final Iterator<Object> EMPTY_ITERATOR =
        new Iterator<Object>() {
          @Override
          public boolean hasNext() {
            return false;
          }

          @Override
          public Object next() {
            throw new NoSuchElementException();
          }

          @Override
          public void remove() {
            throw new UnsupportedOperationException();
          }
        };

    public static final Iterable<Object> EMPTY_ITERABLE =
        new Iterable<Object>() {
          @Override
          public Iterator<Object> iterator() {
            return emptyIterator();
          }
        };

    public static Iterator emptyIterator() {
      return EMPTY_ITERATOR;
    }

    @SuppressWarnings("unchecked")
    public static <T> Iterable<T> emptyIterable() {
      return (Iterable<T>) EMPTY_ITERABLE;
    }
  }

  /** Entry set implementation that uses the {@link MergedIterator}. */
  public class EntrySet extends AbstractSet<Map.Entry<K, V>> {

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
      return new MergedIterator();
    }

    @Override
    public int size() {
      return SmallSortedMap.this.size();
    }

    @Override
    public boolean contains(Object o) {
      // The identity check also covers a null value stored in the map.
      Map.Entry<K, V> entry = (Map.Entry<K, V>) o;
      final Object existing = get(entry.getKey());
      final Object value = entry.getValue();
      return existing == value || (existing != null && existing.equals(value));
    }

    @Override
    public boolean add(Map.Entry<K, V> entry) {
      // Returns false only when the key already maps to an equal value. Otherwise an existing
      // value for the key is replaced.
      if (!contains(entry)) {
        put(entry.getKey(), entry.getValue());
        return true;
      }

      return false;
    }

    @Override
    public boolean remove(Object o) {
      final Map.Entry<K, V> entry = (Map.Entry<K, V>) o;
      if (contains(entry)) {
        SmallSortedMap.this.remove(entry.getKey());
        return true;
      }
      return false;
    }

    @Override
    public void clear() {
      SmallSortedMap.this.clear();
    }
  }

  public static void ensureMutableOf(SmallSortedMap sortedMap) {
    sortedMap.ensureMutable();
  }

  public static List getEntryList(SmallSortedMap sortedMap) {
    return sortedMap.entryList;
  }

  public static Object removeEntryAt(SmallSortedMap sortedMap, int i) {
    return sortedMap.removeArrayEntryAt(i);
  }

  public static Map getOverflowMap(SmallSortedMap sortedMap) {
    return sortedMap.overflowMap;
  }
}
