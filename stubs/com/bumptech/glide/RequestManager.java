// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import java.io.File;

/** Starts loads: as a drawable to show, or as a file in the disk cache. */
public class RequestManager {
    private final Glide glide;

    RequestManager(Glide glide) {
        this.glide = glide;
    }

    /** A drawable from a URL or path (String), Uri, File, URL, resource id, Bitmap, Drawable or a registered model. */
    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<>(glide, Drawable.class).load(model);
    }

    public RequestBuilder<File> asFile() {
        return new RequestBuilder<>(glide, File.class);
    }
}
