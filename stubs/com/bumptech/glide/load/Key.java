// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load;

import java.security.MessageDigest;

/** Names loaded data in the caches; equal keys name the same data. */
public interface Key {
    void updateDiskCacheKey(MessageDigest messageDigest);
}
