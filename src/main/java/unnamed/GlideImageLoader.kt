/*
 * Wraps Glide requests in RxJava Completables: on each subscription a factory builds a request,
 * attaches a listener bound to that subscriber's emitter and submits it. The listener maps failure
 * to onError and readiness to onComplete, so callers get only a signal, never the image.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Downloads an image from the given URL using Glide.
 *
 * @param context valid [Context] instance to be used by Glide for loading image.
 * @param url image address to be downloaded.
 */
fun downloadImage(context: Context, url: String?): Completable {
  // Loads into a file with DATA disk caching so the original bytes stay in Glide's disk cache.
  return Completable.create { emitter ->
    Glide.with(context).asFile()
      .load(url)
      .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
      .listener(createGlideListener(emitter))
      .submit()
  }
}

fun loadImage(context: Context, url: String?): Completable {
  // Bypasses Glide's memory cache for this request.
  return Completable.create { emitter ->
    Glide.with(context)
      .load(url)
      .skipMemoryCache(true)
      .listener(createGlideListener(emitter))
      .submit()
  }
}

private fun createGlideListener(emitter: CompletableEmitter) = object : RequestListener<Any> {
  override fun onLoadFailed(
    e: GlideException?,
    model: Any?,
    target: Target<Any>,
    isFirstResource: Boolean
  ): Boolean {
    e?.logRootCauses("Glide")

    // Falls back to a bare Throwable when e is null or lists no causes, so the emitter always
    // receives an error.
    val throwable = e?.causes?.firstOrNull() ?: Throwable()
    emitter.onError(throwable)

    return false
  }

  override fun onResourceReady(
    resource: Any,
    model: Any,
    target: Target<Any>,
    dataSource: DataSource,
    isFirstResource: Boolean
  ): Boolean {
    emitter.onComplete()
    return false
  }
}
