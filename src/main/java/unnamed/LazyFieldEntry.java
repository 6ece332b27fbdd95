/*
 * Map entry adapter over an entry holding a LazyField. getValue resolves the field, getLazyValue
 * returns it unresolved, and getKey passes through.
 */
package unnamed;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, LazyField> entry;


    public LazyFieldEntry(Map.Entry<K, LazyField> entry) {
        this.entry = entry;
    }

    public final LazyField getLazyValue() {
        return entry.getValue();
    }


    @Override
    public K getKey() {
        return entry.getKey();
    }

    @Override
    public Object getValue() {
        LazyField lazy = entry.getValue();
        // A missing LazyField yields null instead of a NullPointerException.
        return lazy == null ? null : lazy.getValue();
    }

    @Override
    public Object setValue(Object value) {
        // A null value also fails instanceof, so null is rejected here before the entry is
        // touched.
        if (!(value instanceof MessageLite)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, " +
                    "and the value of MessageSet must be an instance of MessageLite");
        }
        return entry.getValue().setValue((MessageLite) value);
    }
}
