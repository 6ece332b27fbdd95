// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.request;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** The options of a load (fields read by the loading engine); {@link #apply} takes the options the other one set. */
@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    /**
     * The fields are public here, while Glide keeps them private behind getters.
     */
    public Drawable placeholderDrawable;
    public int placeholderId;
    public Drawable errorDrawable;
    public int errorId;
    public Boolean skipMemoryCache;
    public Boolean circleCrop;
    public DecodeFormat format;
    public DiskCacheStrategy diskCacheStrategy;

    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return (T) this;
    }

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return (T) this;
    }

    public T error(Drawable drawable) {
        errorDrawable = drawable;
        errorId = 0;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        errorDrawable = null;
        return (T) this;
    }

    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return (T) this;
    }

    /**
     * Only a flag is set here, while Glide adds a CircleCrop transformation.
     */
    public T circleCrop() {
        circleCrop = true;
        return (T) this;
    }

    public T format(DecodeFormat format) {
        this.format = format;
        return (T) this;
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return (T) this;
    }

    public T apply(BaseRequestOptions<?> other) {
        if (other.placeholderDrawable != null || other.placeholderId != 0) {
            placeholderDrawable = other.placeholderDrawable;
            placeholderId = other.placeholderId;
        }
        if (other.errorDrawable != null || other.errorId != 0) {
            errorDrawable = other.errorDrawable;
            errorId = other.errorId;
        }
        if (other.skipMemoryCache != null) {
            skipMemoryCache = other.skipMemoryCache;
        }
        if (other.circleCrop != null) {
            circleCrop = other.circleCrop;
        }
        if (other.format != null) {
            format = other.format;
        }
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        return (T) this;
    }
}
