// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.request.RequestOptions;

/** Settings the app's module gives before Glide is built. */
public final class GlideBuilder {
    DiskCache.Factory diskCacheFactory;
    RequestOptions defaultRequestOptions = new RequestOptions();

    public GlideBuilder setDiskCache(DiskCache.Factory diskCacheFactory) {
        this.diskCacheFactory = diskCacheFactory;
        return this;
    }

    public GlideBuilder setDefaultRequestOptions(RequestOptions requestOptions) {
        this.defaultRequestOptions = requestOptions;
        return this;
    }
}
