// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** One load: its model, options and listener, run by {@link #into} or {@link #submit}. */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    final Glide glide;
    final Class<TranscodeType> transcodeClass;
    Object model;
    RequestListener<? super TranscodeType> listener;

    RequestBuilder(Glide glide, Class<TranscodeType> transcodeClass) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        apply(glide.defaultRequestOptions);
    }

    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<? super TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
        return this;
    }

    /** Shows the placeholder now and the loaded image (or the error drawable) when the load ends. */
    @SuppressWarnings("unchecked")
    public Target<TranscodeType> into(ImageView view) {
        if (transcodeClass != Drawable.class) {
            throw new IllegalArgumentException("Only drawables go into an ImageView");
        }
        Target<TranscodeType> target = (Target<TranscodeType>) new Glide.ImageViewTarget(view);
        glide.start(this, target, true);
        return target;
    }

    /** Loads in the background; the listener hears the result on the loading thread. */
    public FutureTarget<TranscodeType> submit() {
        Glide.FutureResult<TranscodeType> target = new Glide.FutureResult<>();
        glide.start(this, target, false);
        return target;
    }
}
