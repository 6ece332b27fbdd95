package unnamed

import retrofit2.HttpException

/** How long to wait before trying a failed upload again. */
object RetryDelay {
    /** The server's Retry-After (seconds) when it sent one, else [baseSeconds]. */
    fun delaySeconds(error: Throwable, baseSeconds: Long): Long =
        (error as? HttpException)?.response()?.headers()?.get("Retry-After")?.toLongOrNull() ?: baseSeconds
}
