// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.TransitionOptions;

public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    public static DrawableTransitionOptions withCrossFade() {
        // Sets no cross-fade here, unlike Glide.
        return new DrawableTransitionOptions();
    }
}
