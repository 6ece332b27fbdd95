/*
 * Looks up a string in a two-level map: the outer key selects an inner map, and the name, with an
 * optional prefix, selects the value.
 */
package unnamed;

import android.net.Uri;

public final class CachedValueLookup implements ValueLookup {
    public final KeyedMap<String, KeyedMap<String, String>> cache;

    public CachedValueLookup(KeyedMap<String, KeyedMap<String, String>> cache) {
        this.cache = cache;
    }

    @Override
    public final String lookupValue(Uri uri, String key, String prefix, String name) {
        KeyedMap<String, String> values;
        KeyedMap<String, KeyedMap<String, String>> cache = this.cache;
        if (uri != null) {
            key = uri.toString();
        }
        if (key != null && cache != null) {
            values = cache.get(key);
        } else {
            values = null;
        }
        if (values == null) {
            return null;
        }
        if (prefix != null) {
            name = prefix + name;
        }
        return values.get(name);
    }
}
