// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load;

/** Where loaded data came from. */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    MEMORY_CACHE
}
