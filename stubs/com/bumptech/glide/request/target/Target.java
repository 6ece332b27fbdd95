// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/** Where a load's result goes. */
public interface Target<R> {
    void onLoadStarted(Drawable placeholder);

    void onResourceReady(R resource);

    void onLoadFailed(Drawable errorDrawable);
}
