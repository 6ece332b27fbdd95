// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load.engine;

/** Which fetched data goes to the disk cache: remote data (the default), any data, or none. */
public enum DiskCacheStrategy {
    NONE,
    DATA,
    AUTOMATIC;

    /** True when data from {@code remote} or local sources is to be kept on disk. */
    public boolean cachesData(boolean remote) {
        return this == DATA || (this == AUTOMATIC && remote);
    }
}
