// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A key made from an object's equality and its text. */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(Object object) {
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ObjectKey && object.equals(((ObjectKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + object + "}";
    }
}
