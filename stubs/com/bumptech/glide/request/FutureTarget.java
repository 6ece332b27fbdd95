// Stand-in for Glide (com.github.bumptech.glide:glide): called members only.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;
import java.util.concurrent.Future;

/** A target whose result is waited for with {@link Future#get()}. */
public interface FutureTarget<R> extends Future<R>, Target<R> {
}
