// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;
import java.io.File;

/** Files of fetched data, named by their keys. */
public interface DiskCache {
    interface Factory {
        DiskCache build();
    }

    interface Writer {
        /** Writes the data to {@code file}; false when it could not. */
        boolean write(File file);
    }

    /** The file for {@code key}, or null when it is not cached. */
    File get(Key key);

    void put(Key key, Writer writer);
}
