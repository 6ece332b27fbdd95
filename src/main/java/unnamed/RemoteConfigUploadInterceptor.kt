package unnamed

import java.io.IOException
import to.go.velrelia.RemoteConfigManager

/**
 * A body is moved out of a request only when its path is in the remote config list and its length
 * exceeds the configured limit. The body goes to an upload URL, and the request is sent on with an
 * empty body plus the key.
 */
class RemoteConfigUploadInterceptor(
    private val remoteConfigManagerProvider: n16<RemoteConfigManager>,
    private val getS3LinkAPIProvider: n16<ContentApi>,
    private val uploadRequestBodyUrls: n16<BodyUploadApi>,
) : hh5 {
    companion object {
        private val EMPTY_BODY: n99 =
            n99.Companion.f("", lt6.e.b("application/json"))
    }

    override fun a(chain: hh5.a): wc9 {
        try {
            val original: k99 = chain.L()
            // Requests without a body pass through unchanged.
            val body: n99 = original.a() ?: return chain.a(original)
            val path: String = original.j().d()
            if (!matchesPath(path)) {
                return chain.a(original)
            }
            val remoteConfigManager: RemoteConfigManager = remoteConfigManagerProvider.get()

            val contentLength: Long = body.a()
            // The check is strictly greater, so a body exactly at the limit is still sent inline.
            val shouldUseS3: Boolean = contentLength > remoteConfigManager.uploadBodySizeLimit()
            if (!shouldUseS3) {
                return chain.a(original)
            }
            val key: String = uploadAndGetKey(
                requestBody = body,
                contentLength = contentLength
            )
            return proceedWithS3Key(
                chain = chain,
                original = original,
                s3Key = key
            )
        } catch (e: Exception) {
            // Every other exception is wrapped, so callers only ever see IOException.
            if (e is IOException) throw e
            throw IOException(e)
        }
    }

    private fun uploadAndGetKey(
        requestBody: n99,
        contentLength: Long,
    ): String {
        // The link must be fetched first because it supplies both the upload URL and the key that
        // replaces the body.
        val s3LinkResponse = fetchS3Link(contentLength = contentLength)
        uploadBody(
            url = s3LinkResponse.uploadUrl,
            requestBody = requestBody
        )
        return s3LinkResponse.key
    }

    private fun fetchS3Link(contentLength: Long): ContentResponse {
        return getS3LinkAPIProvider.get()
            .fetchContent(contentLength = contentLength)
            .d()
    }

    private fun uploadBody(
        url: String,
        requestBody: n99,
    ) {
        uploadRequestBodyUrls.get().upload(url, requestBody).g()
    }

    private fun proceedWithS3Key(
        chain: hh5.a,
        original: k99,
        s3Key: String,
    ) = chain.a(
        original.h()
            .e(original.g(), EMPTY_BODY)
            .a("X-S3-Req-Key", s3Key)
            .b(),
    )

    /**
     * With no configured paths nothing matches, so nothing is redirected.
     */
    private fun matchesPath(path: String): Boolean =
        remoteConfigManagerProvider.get().getUploadRequestBodyUrls()?.paths
            ?.any { reqPath -> spa.v(path, reqPath, false) } ?: false
}
