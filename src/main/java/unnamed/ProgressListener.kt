/*
 * Declares attribute keys for upload and download progress listeners. Also routes a response's
 * content through an observer that passes progress to a listener.
 */
package unnamed

import kotlin.coroutines.Continuation

internal val uploadProgressKey =
    CallAttributeKey<@JvmSuppressWildcards TriFunction<Long, Long, Continuation<Unit>, Any?>>("UploadProgressListenerAttributeKey")

internal val downloadProgressKey =
    CallAttributeKey<@JvmSuppressWildcards TriFunction<Long, Long, Continuation<Unit>, Any?>>("DownloadProgressListenerAttributeKey")

/**
 * The response's content length and coroutine context are passed along with the listener.
 */
fun HttpResponseMessage.attachProgressListener(
    listener: TriFunction<Long, Long, Continuation<Unit>, Any?>
): HttpResponseMessage = withContent(
    this,
    observableContent(
        content,
        coroutineContext,
        contentLength(this),
        listener
    )
)
